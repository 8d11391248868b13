package app.data.dao;

import android.database.Cursor;

import a.a.b.b.c_2;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.data.entity.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsDataSource extends LimitOffsetDataSource<VideoItem> {
  public SearchResultsDataSource(SearchDataSourceFactory this$, RoomDatabase db, RoomSQLiteQuery sql,
      boolean inTransaction, String... tableNames) {
    super(db, sql, inTransaction, tableNames);
  }

  @Override
  public List<VideoItem> convertRows(Cursor cursor) {
    final int _cursorVideoId = c_2.a(cursor, "video_id");
    final int _cursorTitle = c_2.a(cursor, "title");
    final int _cursorChannel = c_2.a(cursor, "channel");
    final int _cursorDate = c_2.a(cursor, "date");
    final int _cursorDateMillis = c_2.a(cursor, "date_millis");
    final int _cursorDuration = c_2.a(cursor, "duration");
    final int _cursorViews = c_2.a(cursor, "views");
    final int _cursorThumbUrl = c_2.a(cursor, "thumb_url");
    final List<VideoItem> _result = new ArrayList<>(cursor.getCount());
    while (cursor.moveToNext()) {
      final VideoItem _item;
      final String _tmpVideoId;
      _tmpVideoId = cursor.getString(_cursorVideoId);
      final String _tmpTitle;
      _tmpTitle = cursor.getString(_cursorTitle);
      final String _tmpChannel;
      _tmpChannel = cursor.getString(_cursorChannel);
      final String _tmpDate;
      _tmpDate = cursor.getString(_cursorDate);
      final long _tmpDateMillis;
      _tmpDateMillis = cursor.getLong(_cursorDateMillis);
      final String _tmpDuration;
      _tmpDuration = cursor.getString(_cursorDuration);
      final String _tmpViews;
      _tmpViews = cursor.getString(_cursorViews);
      final String _tmpThumbUrl;
      _tmpThumbUrl = cursor.getString(_cursorThumbUrl);
      _item = new VideoItem(_tmpVideoId,_tmpTitle,_tmpChannel,_tmpDate,_tmpDateMillis,_tmpDuration,_tmpViews,_tmpThumbUrl);
      _result.add(_item);
    }
    return _result;
  }
}
