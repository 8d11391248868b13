/*
 * Creates SearchBookmarkedDataSource instances around one prepared query and the dao's database.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.Entry;

public class SearchBookmarkedDataSourceFactory extends DataSource.Factory<Integer, Entry> {
    public final RoomSQLiteQuery __query;

    public final EntryDao __dao;

    public SearchBookmarkedDataSourceFactory(EntryDao dao, RoomSQLiteQuery query) {
        this.__dao = dao;
        this.__query = query;
    }

    /**
     * Invoked again after each invalidation; the new source watches entries and entries_fts and
     * loads pages outside a transaction.
     */
    @Override
    public DataSource create() {
        return new SearchBookmarkedDataSource(this, __dao.database, __query, false, "entries", "entries_fts");
    }
}
