/*
 * Room entity for the feed table. The category_id column is exposed through the field feedId and
 * its getter.
 */
package app.feed.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "feed")
public class Feed {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "category_id")
    public int feedId;
    @ColumnInfo(name = "title")
    public String title;
    @ColumnInfo(name = "url")
    public String url;
    @ColumnInfo(name = "thumburl")
    public String thumbUrl;
    @ColumnInfo(name = "excerpt")
    public String excerpt;
    /**
     * A new Feed starts with unread at 0, recentread at 1 and bookmarked at 0 unless these fields
     * are set before insert.
     */
    @ColumnInfo(name = "unread")
    public int unread = 0;
    @ColumnInfo(name = "recentread")
    public int recentRead = 1;
    @ColumnInfo(name = "bookmarked")
    public int bookmarked = 0;

    public int getFeedId() {
        return feedId;
    }
    public int getBookmarked() {
        return bookmarked;
    }
}
