/*
 * Holds one reusable SQL statement that clears the recent-read flag across all entries.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class ClearRecentReadStatement extends SharedSQLiteStatement {
    public ClearRecentReadStatement(EntryDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Only rows now at 1 are touched; any other value is left as is.
        final String _query = "UPDATE entries SET is_recent_read = 0 WHERE is_recent_read = 1";
        return _query;
    }
}
