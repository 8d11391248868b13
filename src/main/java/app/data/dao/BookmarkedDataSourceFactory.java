/*
 * Makes a new BookmarkedDataSource each time paging asks for one, reusing the stored query and the
 * Room database held by the EntryDao, and observing only the entries table.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.Entry;

public class BookmarkedDataSourceFactory extends DataSource.Factory<Integer, Entry> {

    public final EntryDao database;
    public final RoomSQLiteQuery query;

    public BookmarkedDataSourceFactory(EntryDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public DataSource create() {
        return new BookmarkedDataSource(this, database.database, query,
                false, new String[] {"entries"});
    }
}
