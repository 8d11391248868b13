/*
 * Produces a new entries data source whenever the paging library needs one, sharing a single DAO
 * and prepared statement.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.Entry;

public class AllEntriesOldestFirstDataSourceFactory extends DataSource.Factory<Integer, Entry> {
    public final EntryDao dao;
    public final RoomSQLiteQuery statement;

    public AllEntriesOldestFirstDataSourceFactory(EntryDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Called again after each invalidation. Every source reuses the same statement, runs outside a
     * transaction (false) and observes only the entries table.
     */
    @Override
    public DataSource create() {
        return new AllEntriesOldestFirstDataSource(this,  dao.database,  statement, false, "entries");
    }
}
