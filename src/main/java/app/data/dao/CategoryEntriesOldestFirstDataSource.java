/*
 * Maps pages of a category-scoped entry query into Entry objects using Room's limit/offset paging.
 * The base class pages the statement, hands each cursor to convertRows, and invalidates the source
 * when any observed table changes. The factory then builds a replacement, so stale pages are not
 * reused.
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

public class CategoryEntriesOldestFirstDataSource extends LimitOffsetDataSource<Entry> {

    /**
     * The factory argument is dropped. The database, the statement, the transaction flag and the
     * table names go to the base class.
     */
    public CategoryEntriesOldestFirstDataSource(CategoryEntriesOldestFirstDataSourceFactory factory, RoomDatabase database, RoomSQLiteQuery statement, boolean inTransaction, String... tableNames) {
        super(database, statement, inTransaction, tableNames);
    }

    @Override
    public List<Entry> convertRows(Cursor cursor) {
        // Column positions are found by name once per page, so the SELECT's column order is free.
        // A missing column throws before mapping.
        final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int feedIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feed_id");
        final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        final int dateMillisIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
        final int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
        final int thumbUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
        final int excepIndex = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
        final int isUnreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_unread");
        final int isRecentReadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_recent_read");
        final int isBookmarkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_bookmarked");
        // Presized to the page's row count. No rows means an empty list.
        final List<Entry> items = new ArrayList<Entry>(cursor.getCount());
        while (cursor.moveToNext()) {
            final Entry item = new Entry();
            item.id = cursor.getInt(idIndex);
            item.feedId = cursor.getInt(feedIdIndex);
            item.title = cursor.getString(titleIndex);
            item.date = cursor.getString(dateIndex);
            item.dateMillis = cursor.getLong(dateMillisIndex);
            item.url = cursor.getString(urlIndex);
            item.thumbUrl = cursor.getString(thumbUrlIndex);
            item.excerpt = cursor.getString(excepIndex);
            // Flags are kept as the stored ints rather than booleans.
            item.isUnread = cursor.getInt(isUnreadIndex);
            item.isRecentRead = cursor.getInt(isRecentReadIndex);
            item.isBookmarked = cursor.getInt(isBookmarkedIndex);
            items.add(item);
        }
        return items;
    }
}
