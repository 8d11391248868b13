package app.db.repo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.congonews.mic.R;

import app.ads.FinishOnAdClosedListener;
import app.ads.KeepScreenOnAdListener;
import app.ads.ShowViewOnAdListener;
import app.ads.ThemeDefaults;
import app.data.dao.CategoryDao;
import app.data.entity.Category;
import app.data.model.Feed;
import app.feed.model.EntryCount;

import feed.reader.app.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every value lives in the default SharedPreferences. Setters use apply(), so a new value is
 * readable at once while the disk write finishes asynchronously.
 */
public class AppSettings {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // The name of the chosen AppTheme
    public static String getThemeName(Context context) {
        return getPreferences(context).getString("theme_app", ThemeDefaults.lightThemeName);
    }

    // The id of the defaults (feeds language) chosen in default_feeds.json
    public static String getDefaultsId(Context context) {
        // An empty default means no defaults object is chosen. refreshYoutubeTypes then matches no
        // id and falls back to the first one.
        return getPreferences(context).getString("feeds_language_code", "");
    }

    public static String getFeedsLanguageCode(Context context) {
        return getDefaultsId(context);
    }

    // Stores the categories of one defaults object and returns the feeds of those categories
    public static List<Feed> parseFeeds(AppDatabase database, JSONObject defaults) throws JSONException {
        // Required keys use getX and throw JSONException when missing. Optional ones use optX:
        // optString gives "" and optInt gives 0.
        JSONArray categories = defaults.getJSONArray("categories");
        List<EntryCount> rows = new ArrayList<>();
        List<Feed> feeds = new ArrayList<>();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            EntryCount row = new EntryCount();
            row.id = category.getInt("id");
            row.title = category.getString("title");
            rows.add(row);
            JSONArray items = category.getJSONArray("feeds");
            for (int j = 0; j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                Feed feed = new Feed();
                // The feed takes the category id from the JSON, not a generated one, so these ids
                // must be unique within the file.
                feed.categoryId = row.id;
                feed.title = item.getString("title");
                feed.feedUrl = feedUrl(item.getString("feed_url"));
                feed.siteUrl = item.optString("site_url");
                feed.googleBlogId = item.optString("google_blog_id");
                feed.isJson = item.optInt("is_json");
                feed.isGoogleJson = item.optInt("is_google_json");
                feed.isWordpressJson = item.optInt("is_wordpress_json");
                feeds.add(feed);
            }
        }
        ((CategoryDao) database.categoryDao()).insertAdapter.insert(rows);
        return feeds;
    }

    // A feed's address; the system property feeds.base.url (e.g. a local server) replaces its scheme and host
    public static String feedUrl(String url) {
        // Without the property, or for an empty url, the url comes back unchanged. Otherwise
        // trailing slashes are cut from the base, and the url's encoded path and query are
        // appended. Example: path "/feed/rss" and query "x=1" give base + "/feed/rss?x=1". The
        // url's scheme, host, port and fragment are dropped.
        String baseUrl = System.getProperty("feeds.base.url", "");
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        return baseUrl.replaceAll("/+$", "") + uri.getEncodedPath() + (query == null ? "" : "?" + query);
    }

    // The YouTube channels and playlists of one defaults object
    public static List<Category> parseCategories(JSONObject defaults) throws JSONException {
        JSONArray types = defaults.getJSONArray("youtube");
        List<Category> result = new ArrayList<>();
        for (int i = 0; i < types.length(); i++) {
            JSONObject type = types.getJSONObject(i);
            Category category = new Category();
            // unique_id and title are required; is_channel defaults to 0.
            category.uniqueId = type.getString("unique_id");
            category.title = type.getString("title");
            category.isChannel = type.optInt("is_channel");
            // The position in the JSON array becomes the sort order, so reordering the file
            // reorders the types.
            category.orderNum = i;
            result.add(category);
        }
        return result;
    }

    // "unread" or "all_entries"
    public static String getViewMode(Context context) {
        // getFeedFilter and getDisplayMode read this same key.
        return getPreferences(context).getString("view_mode", "all_entries");
    }

    public static String getFeedFilter(Context context) {
        return getViewMode(context);
    }

    public static boolean isSortByDate(Context context) {
        return getPreferences(context).getBoolean("sort_by_date", false);
    }

    /**
     * Reads the same sort_by_date key as isSortByDate.
     */
    public static boolean isOldestFirst(Context context) {
        return isSortByDate(context);
    }

    public static void setFeedsVersion(Context context, int version) {
        getPreferences(context).edit().putInt("feeds_version", version).apply();
    }

    public static void setCategoryLoaded(Context context, int categoryId, boolean loaded) {
        // Each category id gets its own key, e.g. "category_loaded_7". A category never stored
        // reads as false.
        getPreferences(context).edit().putBoolean("category_loaded_" + categoryId, loaded).apply();
    }

    public static boolean isCategoryLoaded(Context context, int categoryId) {
        return getPreferences(context).getBoolean("category_loaded_" + categoryId, false);
    }

    public static void setCategoryUnreadCount(Context context, int categoryId, int count) {
        getPreferences(context).edit().putInt("category_unread_count_" + categoryId, count).apply();
    }

    public static int getCategoryUnreadCount(Context context, int categoryId) {
        // Reads 0 for a category whose count was never stored.
        return getPreferences(context).getInt("category_unread_count_" + categoryId, 0);
    }

    public static void registerListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        registerPreferenceListener(context, listener);
    }

    public static String getDisplayMode(Context context) {
        return getViewMode(context);
    }

    // The page of the entry reader last shown for a feed or category
    public static void saveEntryPosition(Context context, int feedId, int position) {
        getPreferences(context).edit().putInt("entry_position_" + feedId, position).apply();
    }

    // The text size of the entry reader, in sp
    public static int getEntryFontSize(Context context) {
        // The size is stored as a string, then parsed. A value that is not an integer falls back
        // to 16 instead of throwing.
        try {
            return Integer.parseInt(getPreferences(context).getString("entry_detail_font_size", "16"));
        } catch (NumberFormatException e) {
            return 16;
        }
    }

    public static void registerPreferenceListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPreferences(context).registerOnSharedPreferenceChangeListener(listener);
    }

    // "layout_type_list", "layout_type_double" or "layout_type_large"
    public static String getLayoutType(Context context) {
        return getPreferences(context).getString("layout_type", "layout_type_list");
    }

    public static void setLayoutType(Context context, String layoutType) {
        getPreferences(context).edit().putString("layout_type", layoutType).apply();
    }

    // An AdMob banner in the screen's bottom banner area, which shows once the ad has loaded
    public static void loadAdmobBanner(Activity activity, com.google.android.gms.ads.AdView adView, String adUnitId) {
        // The activity's layout must contain bannerLayoutBottom, or the later calls fail on null.
        // The adView must not already have a parent, because addView throws for a view that has
        // one.
        RelativeLayout bannerLayout = activity.findViewById(R.id.bannerLayoutBottom);
        // The ad unit is set before loadAd, which needs it.
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new ShowViewOnAdListener(bannerLayout));
        bannerLayout.addView(adView);
        adView.loadAd();
    }

    // The same banner for the video lists, which keep the screen on while no ad is there
    public static void loadBannerAd(Activity activity, com.google.android.gms.ads.AdView adView, String adUnitId) {
        RelativeLayout bannerLayout = activity.findViewById(R.id.bannerLayoutBottom);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new KeepScreenOnAdListener(bannerLayout));
        bannerLayout.addView(adView);
        adView.loadAd();
    }

    public static void loadAdmobInterstitial(Activity activity, com.google.android.gms.ads.InterstitialAd interstitial, String adUnitId, boolean finishOnClose) {
        interstitial.setAdUnitId(adUnitId);
        // finishOnClose is handed to the listener together with the activity.
        interstitial.setAdListener(new FinishOnAdClosedListener(finishOnClose, activity));
        interstitial.loadAd();
    }

    // YouTube: terms, player mode, types, list positions, page tokens, API settings
    public static boolean isYoutubeTermsAccepted(Context context) {
        return getPreferences(context).getBoolean("youtube_terms_and_privacy", false);
    }

    public static void setYoutubeTermsAccepted(Context context, boolean accepted) {
        getPreferences(context).edit().putBoolean("youtube_terms_and_privacy", accepted).apply();
    }

    // The index in pref_youtube_player_modes_entries
    public static String getYoutubePlayerMode(Context context) {
        // The mode is stored as a string index; "0" picks the first entry.
        return getPreferences(context).getString("youtube_player_mode", "0");
    }

    public static String getVideoOpenMode(Context context) {
        return getYoutubePlayerMode(context);
    }

    public static void setYoutubePlayerMode(Context context, String mode) {
        getPreferences(context).edit().putString("youtube_player_mode", mode).apply();
    }

    public static void setYoutubeTypesUpdated(Context context, boolean updated) {
        getPreferences(context).edit().putBoolean("is_youtube_types_updated", updated).apply();
    }

    public static void setScrolledPosition(Context context, int typeId, int position) {
        // There is no separator before the id, e.g. typeId 12 gives "scrolled_position12".
        // page_token keys are built the same way.
        getPreferences(context).edit().putInt("scrolled_position" + typeId, position).apply();
    }

    // The token of the next page of a type's videos; empty when there is none
    public static String getPageToken(Context context, int typeId) {
        // startVideoWork treats an empty token as "no next page" and does not start a load-more.
        return getPreferences(context).getString("page_token" + typeId, "");
    }

    public static void setPageToken(Context context, int typeId, String token) {
        getPreferences(context).edit().putString("page_token" + typeId, token).apply();
    }

    public static String getSearchPageToken(Context context) {
        return getPreferences(context).getString("search_page_token", "");
    }

    public static void setSearchPageToken(Context context, String token) {
        getPreferences(context).edit().putString("search_page_token", token).apply();
    }

    public static boolean isLoadMoreRunning(Context context) {
        // search() resets this flag to false before each new search.
        return getPreferences(context).getBoolean("is_load_more_running", false);
    }

    public static void setLoadMoreRunning(Context context, boolean running) {
        getPreferences(context).edit().putBoolean("is_load_more_running", running).apply();
    }

    // The YouTube Data API: base url and key (an empty key: no YouTube request is made)
    public static String getYoutubeApiUrl(Context context) {
        return getPreferences(context).getString("youtube_api_url", "https://www.googleapis.com/youtube/v3/");
    }

    public static String getSearchApiKey(Context context) {
        // The stored key wins over the string resource. An empty result makes startVideoWork and
        // startSearchWork return without enqueuing anything.
        return getPreferences(context).getString("youtube_api_key", context.getString(R.string.youtube_api_key));
    }

    public static String getSuggestionsUrl(Context context) {
        // The query text is appended directly after "q=", so callers must URL-encode it.
        return getPreferences(context).getString("youtube_suggestions_url",
                "https://suggestqueries.google.com/complete/search?client=firefox&ds=yt&q=");
    }
}

