/*
 * Converts each page of a Room LimitOffsetDataSource query into VideoItem objects. The base class
 * applies a limit and offset per page and passes the cursor to convertRows. The tables given to
 * the constructor are watched so that changes there invalidate loaded pages. The factory argument
 * is not stored.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.data.entity.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class YoutubeSearchDataSource extends LimitOffsetDataSource<VideoItem> {
  public YoutubeSearchDataSource(YoutubeSearchDataSourceFactory factory, RoomDatabase db, RoomSQLiteQuery sql,
      boolean inTransaction, String... tableNames) {
    super(db, sql, inTransaction, tableNames);
  }

  @Override
  public List<VideoItem> convertRows(Cursor cursor) {
    final int _cursorVideoId = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
    final int _cursorTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorChannel = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
    final int _cursorDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final int _cursorDateMillis = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
    final int _cursorDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int _cursorViews = CursorUtil.getColumnIndexOrThrow(cursor, "views");
    final int _cursorThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
    // The list is presized to the page's row count and filled in cursor order.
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
      // VideoItem is built through its constructor rather than by field assignment. The eight
      // values must therefore be passed in this order: video id, title, channel, date, dateMillis,
      // duration, views, thumbnail url.
      _item = new VideoItem(_tmpVideoId,_tmpTitle,_tmpChannel,_tmpDate,_tmpDateMillis,_tmpDuration,_tmpViews,_tmpThumbUrl);
      _result.add(_item);
    }
    return _result;
  }
}
