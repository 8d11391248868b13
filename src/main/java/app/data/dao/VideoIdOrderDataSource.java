/*
 * Maps pages of youtube_video rows to CategoryItem objects. VideoIdOrderDataSourceFactory passes
 * the id-ordered query built in VideoDao.getVideosByTypeId; LimitOffsetDataSource counts it, loads
 * LIMIT and OFFSET slices per page and calls convertRows on each. Writes to youtube_video or
 * youtube_type invalidate the source.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import app.data.entity.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class VideoIdOrderDataSource extends LimitOffsetDataSource<CategoryItem> {
    public VideoIdOrderDataSource(VideoIdOrderDataSourceFactory factory, RoomDatabase db, RoomSQLiteQuery query, boolean inTransaction,
                            String... tableNames) {
        super(db, query, inTransaction, tableNames);
    }

    /**
     * Produces one CategoryItem per cursor row in cursor order, which follows ascending video row
     * id when built by VideoIdOrderDataSourceFactory.
     */
    @Override
    public List<CategoryItem> convertRows(Cursor cursor) {
        // All ten columns are looked up by name before the loop; the query projects only
        // youtube_video.*, so each name appears once.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "type_id");
        final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(cursor, "channel");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
        final int _cursorIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(cursor, "date_millis");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(cursor, "views");
        final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
        // Sized to the page's row count.
        final List<CategoryItem> _result = new ArrayList<CategoryItem>(cursor.getCount());
        // An empty page skips the loop and returns an empty list.
        while (cursor.moveToNext()) {
            final CategoryItem _item;
            // A new CategoryItem per row, so no item is shared between pages.
            _item = new CategoryItem();
            final int _tmpId;
            _tmpId = cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final int _tmpTypeId;
            _tmpTypeId = cursor.getInt(_cursorIndexOfTypeId);
            _item.typeId = _tmpTypeId;
            final String _tmpVideoId;
            // videoId, title, channel, date, duration, views and thumbUrl are strings and come
            // back null for NULL columns.
            _tmpVideoId = cursor.getString(_cursorIndexOfVideoId);
            _item.videoId = _tmpVideoId;
            final String _tmpTitle;
            _tmpTitle = cursor.getString(_cursorIndexOfTitle);
            _item.title = _tmpTitle;
            final String _tmpChannel;
            _tmpChannel = cursor.getString(_cursorIndexOfChannel);
            _item.channel = _tmpChannel;
            final String _tmpDate;
            _tmpDate = cursor.getString(_cursorIndexOfDate);
            _item.date = _tmpDate;
            final long _tmpDateMillis;
            // date_millis is read as a long at full width.
            _tmpDateMillis = cursor.getLong(_cursorIndexOfDateMillis);
            _item.dateMillis = _tmpDateMillis;
            final String _tmpDuration;
            _tmpDuration = cursor.getString(_cursorIndexOfDuration);
            _item.duration = _tmpDuration;
            final String _tmpViews;
            _tmpViews = cursor.getString(_cursorIndexOfViews);
            _item.views = _tmpViews;
            final String _tmpThumbUrl;
            _tmpThumbUrl = cursor.getString(_cursorIndexOfThumbUrl);
            _item.thumbUrl = _tmpThumbUrl;
            _result.add(_item);
        }
        return _result;
    }
}
