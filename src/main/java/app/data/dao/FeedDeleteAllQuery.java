package app.data.dao;

public class FeedDeleteAllQuery extends b.v.u {

    public FeedDeleteAllQuery(FeedDao dao, b.v.r database) {
        super(database);
    }

    @Override
    public String c() {
        final String query = "DELETE FROM feed";
        return query;
    }
}
