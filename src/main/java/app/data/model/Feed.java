/*
 * A plain record of one feed row. Only categoryId and isWordpressJson have getters; every other
 * field is read and written directly.
 */
package app.data.model;

// A row of the feed table
public class Feed {
    public int id;
    public int categoryId;
    public String title;
    public String feedUrl;
    public String siteUrl;
    public String googleBlogId;
    public int isJson;
    public int isGoogleJson;
    public int isWordpressJson;

    public int getCategoryId() {
        return categoryId;
    }

    public int getIsWordpressJson() {
        return isWordpressJson;
    }
}
