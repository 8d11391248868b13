/*
 * Creates category entry sources on demand, reusing one DAO database handle and one prepared
 * statement for every source.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.Entry;

public class CategoryEntriesOldestFirstDataSourceFactory extends DataSource.Factory<Integer, Entry> {
    public final EntryDao dao;
    public final RoomSQLiteQuery statement;

    public CategoryEntriesOldestFirstDataSourceFactory(EntryDao dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Observes both entries and feed, so a change to either table invalidates the current source.
     * The paging library then calls create again.
     */
    @Override
    public DataSource create() {
        return new CategoryEntriesOldestFirstDataSource(this,  dao.database,  statement,  false, "entries", "feed");
    }
}
