/*
 * Reads and writes the feed table through Room primitives. The constructor prepares an insert
 * adapter and a shared DELETE statement; EntryRepository reaches into the public database and
 * deleteAllQuery fields to run that delete itself. insertFeeds wraps a batch insert in one
 * transaction. Each read acquires a pooled query, binds it, maps the cursor to Feed objects or an
 * int, then closes the cursor and releases the query in finally.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.model.Feed;

import java.util.ArrayList;
import java.util.List;

public final class FeedDao implements FeedDaoContract {

    /**
     * Public so EntryRepository can open transactions and run shared statements on the same
     * database.
     */
    public final RoomDatabase database;

    /**
     * Uses FeedInsertAdapter, whose INSERT OR REPLACE lets a feed that conflicts on a unique key
     * replace the stored row.
     */
    public final EntityInsertionAdapter entityInsertionAdapter;
    /**
     * One compiled DELETE FROM feed, reused across calls. Each user must acquire it before
     * executing and release it afterwards.
     */
    public final SharedSQLiteStatement deleteAllQuery;

    public FeedDao(RoomDatabase database) {
        this.database = database;
        this.entityInsertionAdapter = new FeedInsertAdapter(this, database);
        new FeedUpdateAdapter(this, database);
        this.deleteAllQuery = new FeedDeleteAllQuery(this, database);
    }

    /**
     * The whole list is inserted in one transaction. If any insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back the entire batch.
     */
    public void insertFeeds(List<Feed> feeds) {
        // Room's guard against running this blocking call inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.entityInsertionAdapter.insert(feeds);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the feeds whose category_id equals id, or an empty list when none match.
     */
    public List<Feed> getFeedsByCategory(int id) {
        final String sql = "SELECT * FROM feed WHERE category_id = ?";
        // Acquires a query from Room's shared pool with room for one argument. It is released in
        // finally, so it must not be touched after the method returns.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        // With false, the cursor is read directly instead of being copied into memory first.
        final Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            // Columns are located by name, so the SELECT * column order does not matter. A missing
            // column throws.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int feedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feed_url");
            final int siteUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "site_url");
            final int googleBlogIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "google_blog_id");
            final int isJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_json");
            final int isGoogleJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_google_json");
            final int isWordpressJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_wordpress_json");
            // Sized to the row count, so zero rows return an empty list.
            final List<Feed> result = new ArrayList<Feed>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Feed item = new Feed();
                item.id = (cursor.getInt(idIndex));
                item.categoryId = (cursor.getInt(categoryIdIndex));
                item.title = (cursor.getString(titleIndex));
                item.feedUrl = (cursor.getString(feedUrlIndex));
                item.siteUrl = (cursor.getString(siteUrlIndex));
                item.googleBlogId = (cursor.getString(googleBlogIdIndex));
                item.isJson = (cursor.getInt(isJsonIndex));
                item.isGoogleJson = (cursor.getInt(isGoogleJsonIndex));
                item.isWordpressJson = (cursor.getInt(isWordpressJsonIndex));
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Same mapping as getFeedsByCategory but with no filter. The query is acquired with zero
     * arguments and nothing is bound.
     */
    public List<Feed> getAllFeeds() {
        final String sql = "SELECT * FROM feed";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int categoryIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category_id");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int feedUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feed_url");
            final int siteUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "site_url");
            final int googleBlogIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "google_blog_id");
            final int isJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_json");
            final int isGoogleJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_google_json");
            final int isWordpressJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_wordpress_json");
            final List<Feed> result = new ArrayList<Feed>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Feed item = new Feed();
                item.id = (cursor.getInt(idIndex));
                item.categoryId = (cursor.getInt(categoryIdIndex));
                item.title = (cursor.getString(titleIndex));
                item.feedUrl = (cursor.getString(feedUrlIndex));
                item.siteUrl = (cursor.getString(siteUrlIndex));
                item.googleBlogId = (cursor.getString(googleBlogIdIndex));
                item.isJson = (cursor.getInt(isJsonIndex));
                item.isGoogleJson = (cursor.getInt(isGoogleJsonIndex));
                item.isWordpressJson = (cursor.getInt(isWordpressJsonIndex));
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns the category_id of the feed with the given id, or 0 when no feed has that id. For
     * example, an absent id 7 yields 0, which a caller cannot tell apart from a stored category_id
     * of 0.
     */
    public int getCategoryId(int id) {
        final String sql = "SELECT category_id FROM feed WHERE id = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, statement, false);
        try {
            final int result;
            // Only the first row is read; column 0 is category_id, the only selected column.
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            } else {
                result = 0;
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

}
