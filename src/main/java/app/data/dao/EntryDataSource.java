package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.data.model.Entry;

import java.util.ArrayList;
import java.util.List;

public class EntryDataSource extends LimitOffsetDataSource<Entry> {

    public EntryDataSource(EntryDataSourceFactory factory, RoomDatabase database, RoomSQLiteQuery statement, boolean inTransaction, String... tableNames) {
        super(database, statement, inTransaction, tableNames);
    }

    @Override
    public List<Entry> convertRows(Cursor cursor) {
        final int idIndex = a.a.b.b.c_2.a(cursor, "id");
        final int feedIdIndex = a.a.b.b.c_2.a(cursor, "feed_id");
        final int titleIndex = a.a.b.b.c_2.a(cursor, "title");
        final int dateIndex = a.a.b.b.c_2.a(cursor, "date");
        final int dateMillisIndex = a.a.b.b.c_2.a(cursor, "date_millis");
        final int urlIndex = a.a.b.b.c_2.a(cursor, "url");
        final int thumbUrlIndex = a.a.b.b.c_2.a(cursor, "thumb_url");
        final int excepIndex = a.a.b.b.c_2.a(cursor, "excerpt");
        final int isUnreadIndex = a.a.b.b.c_2.a(cursor, "is_unread");
        final int isRecentReadIndex = a.a.b.b.c_2.a(cursor, "is_recent_read");
        final int isBookmarkedIndex = a.a.b.b.c_2.a(cursor, "is_bookmarked");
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
            item.isUnread = cursor.getInt(isUnreadIndex);
            item.isRecentRead = cursor.getInt(isRecentReadIndex);
            item.isBookmarked = cursor.getInt(isBookmarkedIndex);
            items.add(item);
        }
        return items;
    }
}
