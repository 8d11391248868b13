/*
 * Creates AllEntriesDataSource instances that page through one prepared query on entries.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.Entry;

public class AllEntriesDataSourceFactory extends DataSource.Factory<Integer, Entry> {
    public final RoomSQLiteQuery __query;

    public final EntryDao __dao;

    public AllEntriesDataSourceFactory(EntryDao dao, RoomSQLiteQuery query) {
        this.__dao = dao;
        this.__query = query;
    }

    /**
     * Each call returns a fresh source sharing the stored query; only entries is watched, and
     * pages load outside a transaction.
     */
    @Override
    public DataSource create() {
        return new AllEntriesDataSource(this, __dao.database, __query, false, "entries");
    }
}
