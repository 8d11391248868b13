/*
 * Rewrites an existing entries row from an Entry object. EntityDeletionOrUpdateAdapter compiles
 * createQuery once and calls bind per object; the row is matched by id and every stored column is
 * overwritten, including author and content.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.Entry;

public class EntryUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public EntryUpdateAdapter(EntryDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // OR ABORT stops this one statement on a constraint failure and undoes its change; an
        // Entry whose id matches no row changes nothing.
        return "UPDATE OR ABORT `entries` SET `id` = ?,`feed_id` = ?,`title` = ?,`author` = ?,`date` = ?,`date_millis` = ?,`url` = ?,`thumb_url` = ?,`content` = ?,`excerpt` = ?,`is_unread` = ?,`is_recent_read` = ?,`is_bookmarked` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object value) {
        final Entry object = (Entry) value;
        // Placeholders 1 to 13 follow the SET list in order; the id goes in twice, as the new
        // value and again as the match key, so the id itself never changes.
        stmt.bindLong(1, object.id);
        stmt.bindLong(2, object.feedId);
        // A null string binds SQL NULL, clearing that column.
        if (object.title == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, object.title);
        }
        if (object.author == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, object.author);
        }
        if (object.date == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, object.date);
        }
        stmt.bindLong(6, object.dateMillis);
        if (object.url == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, object.url);
        }
        if (object.thumbUrl == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, object.thumbUrl);
        }
        if (object.content == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, object.content);
        }
        if (object.excerpt == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, object.excerpt);
        }
        stmt.bindLong(11, object.isUnread);
        stmt.bindLong(12, object.isRecentRead);
        stmt.bindLong(13, object.isBookmarked);
        // WHERE `id` = ?
        stmt.bindLong(14, object.id);
    }
}
