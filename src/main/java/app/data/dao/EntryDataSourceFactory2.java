package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.model.Entry;

public class EntryDataSourceFactory2 extends DataSource.Factory<Integer,Entry> {
  public final RoomSQLiteQuery statement;

	public final EntryDao dao;

  public EntryDataSourceFactory2(EntryDao this$, RoomSQLiteQuery statement) {
		this.dao = this$;
    this.statement = statement;
  }

  @Override
  public DataSource create() {
    return new EntryDataSource2(this,dao.database,statement,false,"entries");
  }
}
