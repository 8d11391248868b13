package app.data.dao;

import androidx.room.RoomDatabase;

import app.data.model.Entry;

public class EntryUpdateAdapter extends b.v.b_2 {
    public EntryUpdateAdapter(EntryDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String c() {
        return "UPDATE OR ABORT `entries` SET `id` = ?,`feed_id` = ?,`title` = ?,`author` = ?,`date` = ?,`date_millis` = ?,`url` = ?,`thumb_url` = ?,`content` = ?,`excerpt` = ?,`is_unread` = ?,`is_recent_read` = ?,`is_bookmarked` = ? WHERE `id` = ?";
    }

    @Override
    public void a(b.w.a.f_2 stmt, Object value) {
        final Entry object = (Entry) value;
        stmt.a(1, object.id);
        stmt.a(2, object.feedId);
        if (object.title == null) {
            stmt.a(3);
        } else {
            stmt.a(3, object.title);
        }
        if (object.author == null) {
            stmt.a(4);
        } else {
            stmt.a(4, object.author);
        }
        if (object.date == null) {
            stmt.a(5);
        } else {
            stmt.a(5, object.date);
        }
        stmt.a(6, object.dateMillis);
        if (object.url == null) {
            stmt.a(7);
        } else {
            stmt.a(7, object.url);
        }
        if (object.thumbUrl == null) {
            stmt.a(8);
        } else {
            stmt.a(8, object.thumbUrl);
        }
        if (object.content == null) {
            stmt.a(9);
        } else {
            stmt.a(9, object.content);
        }
        if (object.excerpt == null) {
            stmt.a(10);
        } else {
            stmt.a(10, object.excerpt);
        }
        stmt.a(11, object.isUnread);
        stmt.a(12, object.isRecentRead);
        stmt.a(13, object.isBookmarked);
        // WHERE `id` = ?
        stmt.a(14, object.id);
    }
}
