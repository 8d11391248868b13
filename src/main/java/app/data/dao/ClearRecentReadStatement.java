package app.data.dao;

public class ClearRecentReadStatement extends b.v.u {
    public ClearRecentReadStatement(EntryDao dao, b.v.r database) {
        super(database);
    }

    @Override
    public String c() {
        final String _query = "UPDATE entries SET is_recent_read = 0 WHERE is_recent_read = 1";
        return _query;
    }
}
