package app.data.dao;

import androidx.room.RoomDatabase;

import app.data.model.Feed;

public class FeedInsertAdapter extends b.v.c_2 {

    public FeedInsertAdapter(FeedDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public void a(b.w.a.f_2 statement, Object o) {
        Feed value = (Feed) o;
        statement.a(1, value.id);
        statement.a(2, value.getCategoryId());
        if (value.title == null) {
            statement.a(3);
        } else {
            statement.a(3, value.title);
        }
        if (value.feedUrl == null) {
            statement.a(4);
        } else {
            statement.a(4, value.feedUrl);
        }
        if (value.siteUrl == null) {
            statement.a(5);
        } else {
            statement.a(5, value.siteUrl);
        }
        if (value.googleBlogId == null) {
            statement.a(6);
        } else {
            statement.a(6, value.googleBlogId);
        }
        statement.a(7, value.isJson);
        statement.a(8, value.isGoogleJson);
        statement.a(9, value.getIsWordpressJson());
    }

    @Override
    public String c() {
        return "INSERT OR REPLACE INTO `feed`(`id`,`category_id`,`title`,`feed_url`,`site_url`,`google_blog_id`,`is_json`,`is_google_json`,`is_wordpress_json`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }
}
