/*
 * Hands the paging library a new UnreadOrRecentDataSource on each create() call. Every source
 * shares the one stored query and the dao's database, and changes to the entries table invalidate
 * it.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.Entry;

public class UnreadOrRecentDataSourceFactory extends DataSource.Factory<Integer,Entry> {
  public final RoomSQLiteQuery statement;

	public final EntryDao dao;

  public UnreadOrRecentDataSourceFactory(EntryDao dao, RoomSQLiteQuery statement) {
		this.dao = dao;
    this.statement = statement;
  }

  @Override
  public DataSource create() {
    return new UnreadOrRecentDataSource(this,dao.database,statement,false,"entries");
  }
}
