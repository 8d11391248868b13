/*
 * Room entity for the category table, holding one row per category with its title, url, unread
 * count and sort order.
 */
package app.feed.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "category")
public class Category {
    /**
     * With autoGenerate, inserting a Category whose id is still 0 lets SQLite assign the next id.
     */
    @PrimaryKey (autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "title")
    public String title;
    @ColumnInfo(name = "url")
    public String url;
    @ColumnInfo(name = "unread_count")
    public int unreadCount;
    @ColumnInfo(name = "sort_order")
    public int sortOrder;

    public Category() {
    }

    public Category(String title, String url, int unreadCount, int sortOrder) {
        this.title = title;
        this.url = url;
        this.unreadCount = unreadCount;
        this.sortOrder = sortOrder;
    }

    @Ignore
    public Category(int id, String title, String url, int unreadCount, int sortOrder) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.unreadCount = unreadCount;
        this.sortOrder = sortOrder;
    }
}
