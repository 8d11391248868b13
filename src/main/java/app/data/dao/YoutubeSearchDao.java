package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.data.entity.VideoItem;

public final class YoutubeSearchDao implements TypeRepositoryContract {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<VideoItem> insertAdapter;

  public final SharedSQLiteStatement deleteAllAdapter;

  public YoutubeSearchDao(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new SearchInsertAdapter(this, database);
    this.deleteAllAdapter = new SearchDeleteAllAdapter(this, database);
  }

  public DataSource.Factory<Integer,VideoItem> pagedSearch() {
    final String _sql = "SELECT * FROM youtube_search";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new SearchDataSourceFactory(this, _statement);
  }
}
