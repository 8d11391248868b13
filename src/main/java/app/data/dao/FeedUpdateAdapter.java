/*
 * Binds a Feed into an UPDATE of its own row for Room's EntityDeletionOrUpdateAdapter. The first
 * nine placeholders set the columns, and the tenth selects the row by id. The adapter's handle
 * calls report how many rows changed.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.Feed;

public class FeedUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {

    public FeedUpdateAdapter(FeedDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object o) {
        // Non-Feed objects throw ClassCastException.
        Feed value = (Feed) o;
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.getCategoryId());
        // bindNull is used for null strings, since bindString does not accept null.
        if (value.title == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.title);
        }
        if (value.feedUrl == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.feedUrl);
        }
        if (value.siteUrl == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.siteUrl);
        }
        if (value.googleBlogId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, value.googleBlogId);
        }
        statement.bindLong(7, value.isJson);
        statement.bindLong(8, value.isGoogleJson);
        statement.bindLong(9, value.getIsWordpressJson());
        // The tenth placeholder fills WHERE id = ?. Because it uses the same id as placeholder 1,
        // the row keeps its id.
        statement.bindLong(10, value.id);
    }

    @Override
    public String createQuery() {
        // OR IGNORE skips a row whose update would break a constraint, instead of aborting the
        // statement.
        return "UPDATE OR IGNORE `feed` SET `id` = ?,`category_id` = ?,`title` = ?,`feed_url` = ?,`site_url` = ?,`google_blog_id` = ?,`is_json` = ?,`is_google_json` = ?,`is_wordpress_json` = ? WHERE `id` = ?";
    }
}
