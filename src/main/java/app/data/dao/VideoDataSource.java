/*
 * Converts each page of a Room LimitOffsetDataSource query into CategoryItem objects. The base
 * class pages the query with a limit and offset and calls convertRows with each page's cursor. The
 * tables given to the constructor decide which changes invalidate the pages.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.data.entity.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class VideoDataSource extends LimitOffsetDataSource<CategoryItem> {
  public VideoDataSource(VideoDataSourceFactory factory, RoomDatabase db, RoomSQLiteQuery sql, boolean inTransaction,
      String... tableNames) {
    super(db, sql, inTransaction, tableNames);
  }

  @Override
  public List<CategoryItem> convertRows(Cursor cursor) {
    final int _cursorId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "type_id");
    final int _cursorVideoId = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
    final int _cursorTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorChannel = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
    final int _cursorDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final int _cursorDateMillis = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
    final int _cursorDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
    final int _cursorViews = CursorUtil.getColumnIndexOrThrow(cursor, "views");
    final int _cursorThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
    // The list is presized to the page's row count, so 30 rows allocate 30 slots filled in cursor
    // order.
    final List<CategoryItem> _result = new ArrayList<CategoryItem>(cursor.getCount());
    while(cursor.moveToNext()) {
      final CategoryItem _item;
      _item = new CategoryItem();
      _item.id = cursor.getInt(_cursorId);
      _item.typeId = cursor.getInt(_cursorTypeId);
      _item.videoId = cursor.getString(_cursorVideoId);
      _item.title = cursor.getString(_cursorTitle);
      _item.channel = cursor.getString(_cursorChannel);
      _item.date = cursor.getString(_cursorDate);
      // date is read as a string and dateMillis as a long from separate columns, and both are
      // copied unchanged.
      _item.dateMillis = cursor.getLong(_cursorDateMillis);
      _item.duration = cursor.getString(_cursorDuration);
      _item.views = cursor.getString(_cursorViews);
      _item.thumbUrl = cursor.getString(_cursorThumbUrl);
      _result.add(_item);
    }
    return _result;
  }
}
