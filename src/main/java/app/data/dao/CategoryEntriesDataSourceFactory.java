/*
 * Makes a new CategoryEntriesDataSource on each request with the stored query, observing both the
 * entries and feed tables so that a change to either invalidates loaded pages.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.Entry;

public class CategoryEntriesDataSourceFactory extends DataSource.Factory<Integer, Entry> {

    public final EntryDao database;
    public final RoomSQLiteQuery query;

    public CategoryEntriesDataSourceFactory(EntryDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public DataSource create() {
        return new CategoryEntriesDataSource(this, database.database, query,
                false, new String[]{"entries", "feed"});
    }
}
