/*
 * Pages Entry rows out of a Room query by extending Room's LimitOffsetDataSource, which runs the
 * query in LIMIT/OFFSET windows and passes each window's cursor to convertRows. The constructor
 * hands the database, query, transaction flag and table names straight to the superclass.
 * convertRows looks up every column index once per cursor, then builds one Entry per row in cursor
 * order.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.data.model.Entry;

import java.util.ArrayList;
import java.util.List;

public class BookmarkedDataSource extends LimitOffsetDataSource<Entry> {


    public BookmarkedDataSource(BookmarkedDataSourceFactory sourceFactory,
                            RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction,
                            String... tableNames) {
        // The table names tell the superclass which tables to observe, so that a change to them
        // invalidates this source and paging reloads.
        super(db, query, inTransaction, tableNames);
    }

    // Maps each cursor row to an Entry.
    @Override
    public List<Entry> convertRows(Cursor cursor) {
        // getColumnIndexOrThrow throws if the column is absent, so the query must select all
        // eleven columns named below.
        int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(cursor, "feed_id");
        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        int _cursorIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
        int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
        int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
        int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(cursor, "is_unread");
        int _cursorIndexOfRecentRead = CursorUtil.getColumnIndexOrThrow(cursor, "is_recent_read");
        int _cursorIndexOfBookmarked = CursorUtil.getColumnIndexOrThrow(cursor, "is_bookmarked");
        // The list is presized to the cursor's row count, and an empty window yields an empty
        // list.
        final List<Entry> _result = new ArrayList<Entry>(cursor.getCount());
        while (cursor.moveToNext()) {
            final Entry _item;
            _item = new Entry();
            _item.id = cursor.getInt(_cursorIndexOfId);
            _item.feedId = cursor.getInt(_cursorIndexOfFeedId);
            _item.title = cursor.getString(_cursorIndexOfTitle);
            _item.date = cursor.getString(_cursorIndexOfDate);
            _item.dateMillis = cursor.getLong(_cursorIndexOfDateMillis);
            _item.url = cursor.getString(_cursorIndexOfUrl);
            _item.thumbUrl = cursor.getString(_cursorIndexOfThumbUrl);
            _item.excerpt = cursor.getString(_cursorIndexOfExcerpt);
            // The three status flags are kept as ints rather than booleans, read straight from
            // integer columns.
            _item.isUnread = cursor.getInt(_cursorIndexOfUnread);
            _item.isRecentRead = cursor.getInt(_cursorIndexOfRecentRead);
            _item.isBookmarked = cursor.getInt(_cursorIndexOfBookmarked);
            _result.add(_item);
        }
        return _result;
    }

}
