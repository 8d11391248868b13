/*
 * Converts pages of search results over entries into Entry objects.
 * SearchBookmarkedDataSourceFactory supplies the query, and the LimitOffsetDataSource base counts
 * its rows, loads each page with LIMIT and OFFSET and calls convertRows per page. It watches
 * entries and entries_fts, so a change to either table invalidates it.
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

public class SearchBookmarkedDataSource extends LimitOffsetDataSource<Entry> {
    public SearchBookmarkedDataSource(SearchBookmarkedDataSourceFactory factory, RoomDatabase db,
                                      RoomSQLiteQuery query, boolean inTransaction, String... tableNames) {
        super(db, query, inTransaction, tableNames);
    }

    /**
     * Output order is the cursor's order; one Entry is added per row, which keeps list positions
     * aligned with the count the base class computed.
     */
    @Override
    public List<Entry> convertRows(Cursor cursor) {
        // The query must return columns named exactly as these eleven; a join that renames or
        // drops one makes getColumnIndexOrThrow throw.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfFeedId = CursorUtil.getColumnIndexOrThrow(cursor, "feed_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        final int _cursorIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
        final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
        final int _cursorIndexOfIsUnread = CursorUtil.getColumnIndexOrThrow(cursor, "is_unread");
        final int _cursorIndexOfIsRecentRead = CursorUtil.getColumnIndexOrThrow(cursor, "is_recent_read");
        final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(cursor, "is_bookmarked");
        // Capacity equals the page's row count.
        final List<Entry> _result = new ArrayList<Entry>(cursor.getCount());
        // A search with no matches gives an empty cursor, skipping the loop and returning an empty
        // list.
        while (cursor.moveToNext()) {
            final Entry _item;
            // Only the columns listed above are copied; author and content are left as a new Entry
            // has them.
            _item = new Entry();
            final int _tmpId;
            _tmpId = cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final int _tmpFeedId;
            _tmpFeedId = cursor.getInt(_cursorIndexOfFeedId);
            _item.feedId = _tmpFeedId;
            final String _tmpTitle;
            // Text columns map NULL to null.
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            _item.title = _tmpTitle;
            final String _tmpDate;
            _tmpDate = cursor.getString(_cursorIndexOfDate);
            _item.date = _tmpDate;
            final long _tmpDateMillis;
            _tmpDateMillis = cursor.getLong(_cursorIndexOfDateMillis);
            _item.dateMillis = _tmpDateMillis;
            final String _tmpUrl;
            _tmpUrl = cursor.getString(_cursorIndexOfUrl);
            _item.url = _tmpUrl;
            final String _tmpThumbUrl;
            _tmpThumbUrl = cursor.getString(_cursorIndexOfThumbUrl);
            _item.thumbUrl = _tmpThumbUrl;
            final String _tmpExcerpt;
            _tmpExcerpt = cursor.getString(_cursorIndexOfExcerpt);
            _item.excerpt = _tmpExcerpt;
            final int _tmpIsUnread;
            // Flags are kept as ints; a NULL column reads as 0.
            _tmpIsUnread = cursor.getInt(_cursorIndexOfIsUnread);
            _item.isUnread = _tmpIsUnread;
            final int _tmpIsRecentRead;
            _tmpIsRecentRead = cursor.getInt(_cursorIndexOfIsRecentRead);
            _item.isRecentRead = _tmpIsRecentRead;
            final int _tmpIsBookmarked;
            _tmpIsBookmarked = cursor.getInt(_cursorIndexOfIsBookmarked);
            _item.isBookmarked = _tmpIsBookmarked;
            _result.add(_item);
        }
        return _result;
    }
}
