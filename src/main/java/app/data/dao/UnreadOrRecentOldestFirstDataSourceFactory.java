/*
 * Supplies UnreadOrRecentOldestFirstDataSource instances that page through one prepared entries
 * query.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.Entry;

public class UnreadOrRecentOldestFirstDataSourceFactory extends DataSource.Factory<Integer, Entry> {
    public final RoomSQLiteQuery __query;

    public final EntryDao __dao;

    public UnreadOrRecentOldestFirstDataSourceFactory(EntryDao dao, RoomSQLiteQuery query) {
        this.__dao = dao;
        this.__query = query;
    }

    /**
     * Called for the first load and after each invalidation; only the entries table is watched,
     * and pages load outside a transaction.
     */
    @Override
    public DataSource create() {
        return new UnreadOrRecentOldestFirstDataSource(this, __dao.database, __query, false, "entries");
    }
}
