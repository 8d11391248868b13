package app.feed.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "entries")
public class CategoryItem {
    /**
     * Without autoGenerate, two items inserted with the same id collide on this key, and the
     * insert's conflict strategy then decides the outcome.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "feed_id")
    public int feedId;
    @ColumnInfo(name = "title")
    public String title;
    @ColumnInfo(name = "url")
    public String url;
    @ColumnInfo(name = "date")
    public String date;
    @ColumnInfo(name = "author")
    public String author;
    /**
     * The date is stored twice: date_millis holds a number that can be sorted and compared, while
     * date keeps the text form.
     */
    @ColumnInfo(name = "date_millis")
    public long dateMillis;
    @ColumnInfo(name = "thumb_url")
    public String thumbUrl;
    @ColumnInfo(name = "excerpt")
    public String excerpt;
    @ColumnInfo(name = "content")
    public String content;

    public CategoryItem() {
    }

    public CategoryItem(int id, int feedId, String title, String url, String date, String author, long dateMillis, String thumbUrl, String excerpt, String content) {
        this.id = id;
        this.feedId = feedId;
        this.title = title;
        this.url = url;
        this.date = date;
        this.author = author;
        this.dateMillis = dateMillis;
        this.thumbUrl = thumbUrl;
        this.excerpt = excerpt;
        this.content = content;
    }

    @Ignore
    public CategoryItem(int feedId, String title, String url, String date, String author, long dateMillis, String thumbUrl, String excerpt, String content) {
        this.feedId = feedId;
        this.title = title;
        this.url = url;
        this.date = date;
        this.author = author;
        this.dateMillis = dateMillis;
        this.thumbUrl = thumbUrl;
        this.excerpt = excerpt;
        this.content = content;
    }
}
