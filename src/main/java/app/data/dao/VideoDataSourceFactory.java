/*
 * Builds a VideoDataSource over the stored query each time the paging library asks, and gets the
 * database through VideoDao.getDatabase.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import app.data.entity.CategoryItem;

public class VideoDataSourceFactory extends DataSource.Factory<Integer,CategoryItem> {
  public final RoomSQLiteQuery statement;

	public final VideoDao dao;

  public VideoDataSourceFactory(VideoDao dao, RoomSQLiteQuery statement) {
  	this.dao = dao;
    this.statement = statement;
  }

  @Override
  public DataSource create() {
    // Both youtube_video and youtube_type are watched, so a change to either table invalidates
    // loaded pages.
    return new VideoDataSource(this,VideoDao.getDatabase(this.dao),statement, false, "youtube_video","youtube_type");
  }
}
