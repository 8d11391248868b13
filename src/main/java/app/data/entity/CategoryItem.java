package app.data.entity;

// A row of the youtube_video table: a video of a youtube_type
public class CategoryItem {
    public int id;
    /**
     * typeId is the id of the youtube_type row this video belongs to.
     */
    public int typeId;
    public String videoId;
    public String title;
    public String channel;
    public String date;
    public long dateMillis;
    public String duration;
    public String views;
    public String thumbUrl;
}
