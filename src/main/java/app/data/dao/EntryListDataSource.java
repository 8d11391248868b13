package app.data.dao;

import android.database.Cursor;

import a.a.b.b.c_2;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.data.model.Entry;

import java.util.ArrayList;
import java.util.List;

public class EntryListDataSource extends LimitOffsetDataSource<Entry> {
  public EntryListDataSource(EntryWithFeedDataSourceFactory this$, RoomDatabase db, RoomSQLiteQuery sql,
      boolean inTransaction, String... tableNames) {
    super(db, sql, inTransaction, tableNames);
  }

  @Override
  public List<Entry> convertRows(Cursor cursor) {
    final int _cursorId = c_2.a(cursor, "id");
    final int _cursorFeedId = c_2.a(cursor, "feed_id");
    final int _cursorTitle = c_2.a(cursor, "title");
    final int _cursorDate = c_2.a(cursor, "date");
    final int _cursorDateMillis = c_2.a(cursor, "date_millis");
    final int _cursorUrl = c_2.a(cursor, "url");
    final int _cursorThumbUrl = c_2.a(cursor, "thumb_url");
    final int _cursorExcerpt = c_2.a(cursor, "excerpt");
    final int _cursorIsUnread = c_2.a(cursor, "is_unread");
    final int _cursorIsRecentRead = c_2.a(cursor, "is_recent_read");
    final int _cursorIsBookmarked = c_2.a(cursor, "is_bookmarked");
    final List<Entry> _result = new ArrayList<Entry>(cursor.getCount());
    while(cursor.moveToNext()) {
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
      _item.isUnread = cursor.getInt(_cursorIsUnread);
      _item.isRecentRead = cursor.getInt(_cursorIsRecentRead);
      _item.isBookmarked = cursor.getInt(_cursorIsBookmarked);
      _result.add(_item);
    }
    return _result;
  }
}
