/*
 * Returns a new YoutubeSearchDataSource for each create() call. Each source reuses the stored
 * select statement and the dao's database, and watches youtube_search so that inserts or deletes
 * there invalidate loaded pages.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.entity.VideoItem;

public class YoutubeSearchDataSourceFactory extends DataSource.Factory<Integer,VideoItem> {
  public final RoomSQLiteQuery statement;

	public final YoutubeSearchDao dao;

  public YoutubeSearchDataSourceFactory(YoutubeSearchDao dao, RoomSQLiteQuery statement) {
		this.dao = dao;
    this.statement = statement;
  }

  @Override
  public DataSource create() {
    return new YoutubeSearchDataSource(this,dao.database,statement,false,"youtube_search");
  }
}
