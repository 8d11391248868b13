package app.data.entity;

// A row of the youtube_type table: a channel or a playlist
public class Category {
    public int id;
    public String uniqueId;
    public String title;
    public int isChannel;
    /**
     * orderNum is the item's index in the defaults' youtube array, assigned by parseCategories.
     */
    public int orderNum;
}
