package app.data.dao;

import androidx.room.RoomDatabase;

public class ClearRecentReadStatement extends b.v.u {
    public ClearRecentReadStatement(EntryDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String c() {
        final String _query = "UPDATE entries SET is_recent_read = 0 WHERE is_recent_read = 1";
        return _query;
    }
}
