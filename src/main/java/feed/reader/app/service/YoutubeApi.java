/*
 * Builds YouTube Data API v3 requests and turns their JSON answers into Page objects of VideoItem.
 * getPlaylistVideos and search each send one listing request through request. getPage then reads
 * the snippets and sends a second videos request for the ids it found, which fills in duration and
 * view count before the page is returned with its next page token. getSuggestions reads a separate
 * suggestion service directly rather than through request. The class keeps no state: each request
 * reads its base url, and request also the API key, from AppSettings anew.
 */
package feed.reader.app.service;

import android.content.Context;
import android.text.TextUtils;

import app.data.entity.VideoItem;
import app.db.repo.AppSettings;
import app.util.AppUtils;
import app.util.StringUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The YouTube Data API v3 requests of the app: a playlist's (or a channel's uploads') videos and a video search,
// each page completed with the videos' durations and view counts
public final class YoutubeApi {
    /**
     * Page size of both listing requests; the videos request in getPage then carries the ids of
     * one such page.
     */
    public static final int MAX_RESULTS = 10;

    /**
     * One page of results in the API's order, with the token for the next page; an empty token
     * means no further page, and the workers stop load-more on it.
     */
    public static final class Page {
        public final List<VideoItem> items = new ArrayList<>();
        public String nextPageToken = "";
    }

    private YoutubeApi() {
    }

    // A channel's videos are its uploads playlist, whose id is the channel's with "UU" for "UC"
    public static String getPlaylistId(String uniqueId, boolean isChannel) {
        // getPlaylistId("UCabc", true) gives "UUabc"; a playlist id, or a channel id not starting
        // with UC, passes unchanged.
        return isChannel && uniqueId.startsWith("UC") ? "UU" + uniqueId.substring(2) : uniqueId;
    }

    /**
     * An empty or null pageToken asks for the first page; this form carries each video id in
     * snippet.resourceId.
     */
    public static Page getPlaylistVideos(Context context, String playlistId, String pageToken)
            throws IOException, JSONException {
        return getPage(context, request(context, "playlistItems?part=snippet&maxResults=" + MAX_RESULTS
                + "&playlistId=" + encode(playlistId) + pageParameter(pageToken)), false);
    }

    /**
     * type=video limits hits to videos, whose ids this form carries in item.id instead of the
     * snippet.
     */
    public static Page search(Context context, String query, String pageToken) throws IOException, JSONException {
        return getPage(context, request(context, "search?part=snippet&type=video&maxResults=" + MAX_RESULTS
                + "&q=" + encode(query) + pageParameter(pageToken)), true);
    }

    /**
     * Works in two steps. It first collects VideoItems keyed by id in a LinkedHashMap, so the API
     * order survives and a repeated id keeps one entry: the later snippet replaces the value but
     * keeps the first position. Items without a video id are skipped. One videos request for all
     * keys then adds duration and views. Details whose id is not in the map are ignored, and a
     * page with no usable ids sends no second request.
     */
    private static Page getPage(Context context, JSONObject json, boolean isSearch)
            throws IOException, JSONException {
        Page page = new Page();
        // A missing token becomes "" so callers can test it with isEmpty.
        page.nextPageToken = json.optString("nextPageToken", "");
        Map<String, VideoItem> videos = new LinkedHashMap<>();
        JSONArray items = json.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject snippet = item.getJSONObject("snippet");
            String videoId = isSearch ? item.getJSONObject("id").optString("videoId")
                    : snippet.getJSONObject("resourceId").optString("videoId");
            if (TextUtils.isEmpty(videoId)) {
                continue;
            }
            // Medium thumbnail url, or "" when the snippet has no thumbnails or no medium size.
            JSONObject thumbnail = snippet.optJSONObject("thumbnails") != null
                    ? snippet.getJSONObject("thumbnails").optJSONObject("medium") : null;
            // 0 when publishedAt is missing or unparseable, see parseDate.
            long dateMillis = parseDate(snippet.optString("publishedAt"));
            // Duration and views start as "" and are filled by the details request below.
            videos.put(videoId, new VideoItem(videoId, snippet.optString("title"), snippet.optString("channelTitle"),
                    StringUtils.toDateText(dateMillis), dateMillis, "", "",
                    thumbnail != null ? thumbnail.optString("url") : ""));
        }
        if (!videos.isEmpty()) {
            // The ids are joined as "a,b,c" and url-encoded as a whole, so the commas travel as
            // %2C.
            JSONArray details = request(context, "videos?part=contentDetails,statistics&id="
                    + encode(TextUtils.join(",", videos.keySet()))).getJSONArray("items");
            for (int i = 0; i < details.length(); i++) {
                JSONObject detail = details.getJSONObject(i);
                VideoItem video = videos.get(detail.getString("id"));
                if (video != null) {
                    video.duration = formatDuration(detail.getJSONObject("contentDetails").optString("duration"));
                    video.views = formatViews(detail.getJSONObject("statistics").optString("viewCount"));
                }
            }
        }
        // The map's insertion order, which is the listing's order.
        page.items.addAll(videos.values());
        return page;
    }

    // The suggestion service answers ["query",["suggestion",...]]
    public static List<String> getSuggestions(Context context, String query) throws IOException, JSONException {
        // The encoded query is appended straight to the configured suggestion url; no API key is
        // added here.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppSettings.getSuggestionsUrl(context)
                + encode(query)).openConnection();
        try {
            // Element 1 of the answer array is the suggestion list; an answer of another shape
            // throws JSONException to the caller.
            JSONArray suggestions = new JSONArray(AppUtils.readStream(connection.getInputStream())).getJSONArray(1);
            List<String> result = new ArrayList<>();
            for (int i = 0; i < suggestions.length(); i++) {
                result.add(suggestions.getString(i));
            }
            return result;
        } finally {
            // The connection is released whether parsing succeeds or throws.
            connection.disconnect();
        }
    }

    // GET <API base url><path>&key=<API key>; an error answer throws with the API's message
    private static JSONObject request(Context context, String path) throws IOException, JSONException {
        // The key goes last, after the path's own parameters, so each path must already open a
        // query with '?'.
        String url = AppSettings.getYoutubeApiUrl(context) + path + "&key="
                + encode(AppSettings.getSearchApiKey(context));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 15 s per read; a timeout surfaces as an IOException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int code = connection.getResponseCode();
            // Any status other than 200 is an error, and its body comes from the error stream
            // instead of the input stream.
            if (code != HttpURLConnection.HTTP_OK) {
                String body = AppUtils.readStream(connection.getErrorStream());
                // A body starting with '{' is read as the API's JSON error and its error.message
                // kept; any other text goes into the exception unchanged.
                String message = body.startsWith("{")
                        ? new JSONObject(body).optJSONObject("error").optString("message") : body;
                throw new IOException("YouTube API " + code + ": " + message);
            }
            return new JSONObject(AppUtils.readStream(connection.getInputStream()));
        } finally {
            connection.disconnect();
        }
    }

    public static String encode(String value) throws IOException {
        // null encodes as the empty string; form encoding turns spaces into '+'.
        // UnsupportedEncodingException is an IOException, which is why this throws IOException.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String pageParameter(String pageToken) throws IOException {
        // An empty or null token adds no parameter, which asks for the first page.
        return TextUtils.isEmpty(pageToken) ? "" : "&pageToken=" + encode(pageToken);
    }

    private static long parseDate(String date) {
        try {
            // The X pattern reads a trailing Z or a numeric offset; any parse failure gives 0, the
            // epoch, instead of an exception.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US).parse(date).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    // ISO 8601 "PT1H2M3S" -> "1:02:03", "PT9M58S" -> "9:58"
    public static String formatDuration(String duration) {
        // Each unit is optional: "PT45S" gives "0:45" and "PT2H" gives "2:00:00". A value with
        // days, such as "P1DT2H", or an empty string does not match and gives "".
        Matcher m = Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?").matcher(duration);
        if (!m.matches()) {
            return "";
        }
        int hours = m.group(1) != null ? Integer.parseInt(m.group(1)) : 0;
        int minutes = m.group(2) != null ? Integer.parseInt(m.group(2)) : 0;
        int seconds = m.group(3) != null ? Integer.parseInt(m.group(3)) : 0;
        // Minutes are padded only after an hour part, and minutes above 59 are not carried, so
        // "PT75M" gives "75:00".
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    private static String formatViews(String viewCount) {
        try {
            // Grouped with the default locale's separators, so 1234567 becomes "1,234,567" in an
            // English locale; an empty or non-numeric count gives "".
            return NumberFormat.getIntegerInstance().format(Long.parseLong(viewCount));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
