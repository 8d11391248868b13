/*
 * Plain holder that Room fills from query result columns named id and title.
 */
package app.feed.model;

import androidx.room.ColumnInfo;

public class EntryCount {
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "title")
    public String title;
}
