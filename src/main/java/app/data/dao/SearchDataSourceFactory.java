package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.entity.VideoItem;

public class SearchDataSourceFactory extends DataSource.Factory<Integer,VideoItem> {
  public final RoomSQLiteQuery statement;

	public final YoutubeSearchDao dao;

  public SearchDataSourceFactory(YoutubeSearchDao this$, RoomSQLiteQuery statement) {
		this.dao = this$;
    this.statement = statement;
  }

  @Override
  public DataSource create() {
    return new SearchResultsDataSource(this,dao.database,statement,false,"youtube_search");
  }
}
