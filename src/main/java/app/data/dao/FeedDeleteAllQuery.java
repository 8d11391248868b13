package app.data.dao;

import androidx.room.RoomDatabase;

public class FeedDeleteAllQuery extends b.v.u {

    public FeedDeleteAllQuery(FeedDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String c() {
        final String query = "DELETE FROM feed";
        return query;
    }
}
