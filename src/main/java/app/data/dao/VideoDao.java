/*
 * Reads and writes rows of the youtube_video table, grouped by youtube_type id. Paged queries are
 * prepared here and handed to data source factories, while the single-row lookup and the count run
 * at once on the calling thread, each closing its cursor and releasing its statement. Inserts go
 * through the insertion adapter and deletes through a shared statement, each inside a transaction.
 * The adapters and statements are built once in the constructor and reused for the life of the
 * object.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.CategoryItem;

import java.util.List;

public final class VideoDao implements VideoDaoContract {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<CategoryItem> __insertionAdapterOfCategoryItem;

    public final EntityDeletionOrUpdateAdapter<CategoryItem> __deletionOrUpdateAdapterOfCategoryItem;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteByTypeStatement;

    /**
     * Each adapter and statement gets this dao and db; a SharedSQLiteStatement compiles its SQL
     * once and reuses it while not in use.
     */
    public VideoDao(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfCategoryItem = new VideoInsertAdapter(this, db);
        this.__deletionOrUpdateAdapterOfCategoryItem = new VideoUpdateAdapter(this, db);
        this.deleteAllStatement = new VideoDeleteAllAdapter(this, db);
        this.deleteByTypeStatement = new VideoDeleteByTypeAdapter(this, db);
    }

    /**
     * Static accessor that factories such as VideoIdOrderDataSourceFactory use to reach the
     * database.
     */
    public static RoomDatabase getDatabase(VideoDao videoDao) {
        return videoDao.__db;
    }

    /**
     * Videos of one type, newest first.
     */
    @Override
    public DataSource.Factory<Integer, CategoryItem> getVideosByTypeSortedByDate(
            int typeId) {
        // The LEFT JOIN adds no columns to the projection and the WHERE tests
        // youtube_video.type_id, so a video appears here whether or not its type row exists.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT youtube_video.* FROM youtube_video " +
                "LEFT JOIN youtube_type " +
                "ON (youtube_video.type_id = youtube_type.id) " +
                "WHERE (youtube_video.type_id = ?) " +
                "ORDER BY youtube_video.date_millis DESC", 1);
        _statement.bindLong(1, typeId);
        // The statement is not released here; the factory keeps it, and every data source it makes
        // reads its SQL and the bound typeId.
        return new VideoDataSourceFactory(this, _statement);
    }


    /**
     * Videos of one type, in ascending id order.
     */
    public DataSource.Factory<Integer, CategoryItem> getVideosByTypeId(
            int typeId) {
        // Same query shape as the date-sorted variant, ordered by id instead; the returned factory
        // watches youtube_video and youtube_type.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT youtube_video.* FROM youtube_video " +
                "LEFT JOIN youtube_type " +
                "ON (youtube_video.type_id = youtube_type.id) " +
                "WHERE (youtube_video.type_id = ?) " +
                "ORDER BY youtube_video.id ASC", 1);
        _statement.bindLong(1, typeId);
        return new VideoIdOrderDataSourceFactory(this, _statement);
    }


    public CategoryItem getVideo(int typeId, String videoId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM youtube_video " +
                "WHERE type_id = ? " +
                "AND video_id = ? " +
                "LIMIT 1", 2);
        _statement.bindLong(1, typeId);
        // A null videoId binds NULL, and video_id = NULL is never true in SQL, so such a call
        // returns null.
        if (videoId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, videoId);
        }
        // Room rejects this blocking query when it is made from within a suspending transaction's
        // context.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        final CategoryItem _result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "date_millis");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
            final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
            // LIMIT 1 with no ORDER BY means that if several rows share this type and video id,
            // which one is returned is not fixed; no row gives null.
            if (_cursor.moveToFirst()) {
                _result = new CategoryItem();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.typeId = _cursor.getInt(_cursorIndexOfTypeId);
                _result.videoId = _cursor.getString(_cursorIndexOfVideoId);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                _result.channel = _cursor.getString(_cursorIndexOfChannel);
                _result.date = _cursor.getString(_cursorIndexOfDate);
                _result.dateMillis = _cursor.getLong(_cursorIndexOfDateMillis);
                _result.duration = _cursor.getString(_cursorIndexOfDuration);
                _result.views = _cursor.getString(_cursorIndexOfViews);
                _result.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            } else {
                _result = null;
            }
        } finally {
            // The finally runs even when a column lookup throws, so the cursor is closed and the
            // pooled statement returned either way.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     *
     * @param typeId the youtube_type.id
     */
    public int countVideos(int typeId, String videoId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM youtube_video " +
                "WHERE type_id = ? " +
                "AND video_id = ?", 2);
        _statement.bindLong(1, typeId);
        if (videoId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, videoId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // COUNT(*) always yields one row, so the 0 fallback covers only an empty cursor; for
            // example two rows with type 3 and the given video id return 2, and a null videoId
            // returns 0.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public void insertVideos(List<CategoryItem> videos) {
        __db.assertNotSuspendingTransaction();
        // All items commit together: if insert throws, setTransactionSuccessful is skipped and
        // endTransaction rolls the whole batch back; an empty list commits nothing.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCategoryItem.insert(videos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void deleteVideosByType(int typeId) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction and released in
        // finally so the next call can reuse it.
        final SupportSQLiteStatement _stmt = deleteByTypeStatement.acquire();
        _stmt.bindLong(1, typeId);
        __db.beginTransaction();
        try {
            // The affected-row count is not returned; a typeId with no rows deletes nothing and
            // still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            deleteByTypeStatement.release(_stmt);
        }
    }
}
