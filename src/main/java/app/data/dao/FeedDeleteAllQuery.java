/*
 * A reusable Room shared statement that removes every feed row. Callers acquire it, execute it,
 * then release it back to the owner.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class FeedDeleteAllQuery extends SharedSQLiteStatement {

    public FeedDeleteAllQuery(FeedDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM feed";
        return query;
    }
}
