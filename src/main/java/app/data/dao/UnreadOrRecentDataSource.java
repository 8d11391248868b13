/*
 * Maps each page of a Room LimitOffsetDataSource query to Entry objects. The base class adds a
 * limit and offset to the query for each page, passes the resulting cursor to convertRows, and
 * treats a change in any of the given tables as invalidating what was loaded. The factory passed
 * to the constructor is not stored.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.data.model.Entry;

import java.util.ArrayList;
import java.util.List;

public class UnreadOrRecentDataSource extends LimitOffsetDataSource<Entry> {
  public UnreadOrRecentDataSource(UnreadOrRecentDataSourceFactory factory, RoomDatabase db, RoomSQLiteQuery sql, boolean inTransaction,
      String... tableNames) {
    super(db, sql, inTransaction, tableNames);
  }

  @Override
  public List<Entry> convertRows(Cursor cursor) {
    final int _cursorId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorFeedId = CursorUtil.getColumnIndexOrThrow(cursor, "feed_id");
    final int _cursorTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final int _cursorDateMillis = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
    final int _cursorUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
    final int _cursorThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
    final int _cursorExcerpt = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
    final int _cursorIsUnread = CursorUtil.getColumnIndexOrThrow(cursor, "is_unread");
    final int _cursorIsRecentRead = CursorUtil.getColumnIndexOrThrow(cursor, "is_recent_read");
    final int _cursorIsBookmarked = CursorUtil.getColumnIndexOrThrow(cursor, "is_bookmarked");
    // The list is presized to the cursor's row count. A page of 15 rows gives a 15-slot list in
    // row order.
    final List<Entry> _result = new ArrayList<>(cursor.getCount());
    while (cursor.moveToNext()) {
      final Entry _item;
      _item = new Entry();
      _item.id = cursor.getInt(_cursorId);
      _item.feedId = cursor.getInt(_cursorFeedId);
      _item.title = cursor.getString(_cursorTitle);
      _item.date = cursor.getString(_cursorDate);
      _item.dateMillis = cursor.getLong(_cursorDateMillis);
      _item.url = cursor.getString(_cursorUrl);
      _item.thumbUrl = cursor.getString(_cursorThumbUrl);
      _item.excerpt = cursor.getString(_cursorExcerpt);
      // The excerpt is read as text like the other string columns. The three flag columns that
      // follow are kept as ints.
      _item.isUnread = cursor.getInt(_cursorIsUnread);
      _item.isRecentRead = cursor.getInt(_cursorIsRecentRead);
      _item.isBookmarked = cursor.getInt(_cursorIsBookmarked);
      _result.add(_item);
    }
    return _result;
  }
}
