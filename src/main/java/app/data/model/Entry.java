/*
 * A plain record of one stored entry. Its int flags hold 1 when set: the detail screen tests
 * isBookmarked == 1 and toggles it between 1 and 0.
 */
package app.data.model;

// A row of the entries table
public class Entry {
    public int id;
    public int feedId;
    public String title;
    public String author;
    public String date;
    public long dateMillis;
    public String url;
    public String thumbUrl;
    public String content;
    public String excerpt;
    public int isUnread;
    public int isRecentRead;
    public int isBookmarked;
}
