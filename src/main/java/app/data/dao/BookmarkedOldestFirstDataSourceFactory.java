/*
 * Creates paged bookmark sources that all share one DAO database handle and one prepared
 * statement.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.Entry;

public class BookmarkedOldestFirstDataSourceFactory extends DataSource.Factory<Integer, Entry> {
    public final EntryDao dao;
    public final RoomSQLiteQuery statement;

    public BookmarkedOldestFirstDataSourceFactory(EntryDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Each call returns a new source that runs outside a transaction and is invalidated by changes
     * to the entries table alone.
     */
    @Override
    public DataSource create() {
        return new BookmarkedOldestFirstDataSource(this,  dao.database,  statement, false, "entries");
    }
}
