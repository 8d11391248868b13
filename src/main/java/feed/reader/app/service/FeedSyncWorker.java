/*
 * Runs feed syncs as WorkManager jobs. start and stop manage one unique work per category, and
 * sync enqueues a search of one feed. All three reach doWork, which picks the feeds from the input
 * data and runs each one through feedUrl, fetch, parse and storeNew in that order. parse chooses a
 * parser from the feed's isWordpressJson, isGoogleJson and isJson flags, checked in that order.
 * Every parser passes its fields to entry, which normalises title, excerpt, date and thumbnail,
 * and storeNew then drops entries already stored for that feed before one bulk insert.
 */
package feed.reader.app.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.data.dao.EntryDao;
import app.data.dao.FeedDao;
import app.data.model.Entry;
import app.data.model.Feed;
import app.db.repo.AppSettings;
import app.db.repo.EntryRepository;
import app.util.AppUtils;
import app.util.StringUtils;

import feed.reader.app.MyApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * Fetches the feeds of a category (or one feed with a search query), parses them by the feed's kind
 * (RSS/Atom, JSON feed, Blogger JSON, WordPress JSON) and stores the entries that are new.
 */
public class FeedSyncWorker extends Worker {
    public static final String TAG_SYNC = "tag_feed_sync_work";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_FEED_ID = "feed_id";
    public static final String KEY_QUERY = "query";

    public FeedSyncWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    // Syncs every feed of a category, once the network is there when withNetwork is set
    public static void start(int categoryId, boolean withNetwork) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(withNetwork ? NetworkType.CONNECTED : NetworkType.NOT_REQUIRED).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FeedSyncWorker.class)
                .setConstraints(constraints)
                .setInputData(new Data.Builder().putInt(KEY_CATEGORY_ID, categoryId).build())
                .addTag(TAG_SYNC)
                .addTag(TAG_SYNC + categoryId)
                .build();
        // KEEP ignores a new request while one for the same category is pending or running, so
        // repeated calls do not stack syncs.
        WorkManager.getInstance().enqueueUniqueWork(TAG_SYNC + categoryId, ExistingWorkPolicy.KEEP, request);
    }

    // Cancels the sync of a category; cleanup also drops the records of finished syncs
    public static void stop(int categoryId, boolean cleanup) {
        WorkManager workManager = WorkManager.getInstance();
        workManager.cancelUniqueWork(TAG_SYNC + categoryId);
        if (cleanup) {
            // pruneWork removes the records of all finished work, not only this category's.
            workManager.pruneWork();
        }
    }

    // Fetches the entries of one feed that match a query; the work is tagged with the query
    public static void sync(int feedId, String query) {
        // No constraints: the search runs whether or not a network is available.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FeedSyncWorker.class)
                .setInputData(new Data.Builder().putInt(KEY_FEED_ID, feedId).putString(KEY_QUERY, query).build())
                .addTag(TAG_SYNC)
                .addTag(query)
                .build();
        WorkManager.getInstance().enqueue(request);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // The application context is cast to MyApplication to reach the shared repository.
        EntryRepository repository = ((MyApplication) context).getRepository();
        // A category id of 0, the default when the key is absent, selects the single-feed path.
        int categoryId = getInputData().getInt(KEY_CATEGORY_ID, 0);
        String query = getInputData().getString(KEY_QUERY);
        List<Feed> feeds = new ArrayList<>();
        if (categoryId > 0) {
            feeds.addAll(repository.getFeedsByCategory(categoryId));
        } else {
            int feedId = getInputData().getInt(KEY_FEED_ID, 0);
            // The feed is found by scanning all feeds. An unknown id leaves the list empty, and
            // the work then succeeds with nothing fetched.
            for (Feed feed : ((FeedDao) repository.database.feedDao()).getAllFeeds()) {
                if (feed.id == feedId) {
                    feeds.add(feed);
                }
            }
        }
        int failed = 0;
        for (Feed feed : feeds) {
            try {
                // Order matters: feedUrl adds the query, fetch throws on a non-200 status, parse
                // throws on bad JSON or XML that is not a feed, and storeNew runs only with parsed
                // entries.
                storeNew(repository, feed, parse(feed, fetch(feedUrl(feed, query))));
            } catch (Exception e) {
                // one feed that fails does not stop the others
                failed++;
            }
        }
        // Runs even when every feed failed, so the category is marked loaded and its unread count
        // is refreshed from the database either way.
        if (categoryId > 0) {
            AppSettings.setCategoryLoaded(context, categoryId, true);
            AppSettings.setCategoryUnreadCount(context, categoryId,
                    ((EntryDao) repository.database.entryDao()).getUnreadCountByCategory(categoryId));
        }
        // Failure only when every feed failed; e.g. 3 feeds with 2 failures is still success. An
        // empty list is success.
        return failed > 0 && failed == feeds.size() ? Result.failure() : Result.success();
    }

    static String feedUrl(Feed feed, String query) {
        String url = feed.feedUrl;
        // A Blogger feed with no URL is built from its blog id and asks for the JSON form.
        if (feed.isGoogleJson == 1 && TextUtils.isEmpty(url)) {
            url = "https://www.blogger.com/feeds/" + feed.googleBlogId + "/posts/default?alt=json";
        }
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        // The search parameter depends on the kind of feed: search for WordPress, q for Blogger, s
        // otherwise. E.g. query news on a WordPress feed adds search=news, encoded by Uri.Builder.
        String param = feed.isWordpressJson == 1 ? "search" : feed.isGoogleJson == 1 ? "q" : "s";
        return Uri.parse(url).buildUpon().appendQueryParameter(param, query).build().toString();
    }

    static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 seconds each for connect and read, so a stalled server fails that one feed instead of
        // holding the worker.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            // Any status other than 200 throws, and doWork counts that feed as failed.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            return AppUtils.readStream(connection.getInputStream());
        } finally {
            // disconnect in finally releases the connection whether the body was read or an
            // exception was thrown.
            connection.disconnect();
        }
    }

    static List<Entry> parse(Feed feed, String body) throws JSONException, ParseException {
        // WordPress is checked before Blogger and JSON Feed, so a feed with several flags set is
        // parsed by the first match.
        if (feed.isWordpressJson == 1) {
            return parseWordpress(feed, new JSONArray(body));
        } else if (feed.isGoogleJson == 1) {
            // Blogger's JSON nests the posts in feed.entry; a missing key throws JSONException.
            return parseBlogger(feed, new JSONObject(body).getJSONObject("feed").getJSONArray("entry"));
        } else if (feed.isJson == 1) {
            return parseJsonFeed(feed, new JSONObject(body).getJSONArray("items"));
        }
        return parseXml(feed, body);
    }

    // RSS 2.0 items or Atom entries
    static List<Entry> parseXml(Feed feed, String body) throws ParseException {
        Document document = Jsoup.parse(body, "", Parser.xmlParser());
        // A feed element that holds entries means Atom; otherwise the document must have an rss or
        // RDF element. An Atom feed with no entries is therefore rejected as not a feed.
        boolean atom = document.selectFirst("feed > entry") != null;
        if (!atom && document.selectFirst("rss, rdf|RDF") == null) {
            throw new ParseException("not a feed", 0);
        }
        List<Entry> entries = new ArrayList<>();
        for (Element item : document.select(atom ? "entry" : "item")) {
            // For Atom the first link that is rel=alternate or has no rel gives its href; for RSS
            // the link element's text is the URL.
            Element link = atom ? item.selectFirst("link[rel=alternate], link:not([rel])") : item.selectFirst("link");
            // content|encoded is Jsoup's selector for the namespaced content:encoded element. When
            // the content is empty, the summary is used as the content.
            String content = text(item, atom ? "content" : "content|encoded");
            String summary = text(item, atom ? "summary" : "description");
            Element media = item.selectFirst("media|thumbnail, media|content[medium=image], enclosure[type^=image]");
            // When the main date is missing, Atom falls back to updated and RSS to dc:date; with
            // neither, parseDate dates the entry now.
            String date = text(item, atom ? "published" : "pubDate");
            entries.add(entry(feed, text(item, "title"),
                    link == null ? null : atom ? link.attr("href") : link.text(),
                    parseDate(date.isEmpty() ? text(item, atom ? "updated" : "dc|date") : date),
                    text(item, atom ? "author > name" : "dc|creator, author"),
                    content.isEmpty() ? summary : content, summary,
                    media == null ? null : media.attr("url")));
        }
        return entries;
    }

    // JSON Feed: items with url, title, content_html, summary, image, date_published, author.name
    static List<Entry> parseJsonFeed(Feed feed, JSONArray items) throws ParseException {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONObject author = item.optJSONObject("author");
            // content_html is used first and content_text when it is missing; the summary defaults
            // to that content.
            String content = item.optString("content_html", item.optString("content_text"));
            entries.add(entry(feed, item.optString("title"), item.optString("url"),
                    parseDate(item.optString("date_published")), author == null ? null : author.optString("name"),
                    content, item.optString("summary", content), item.optString("image", null)));
        }
        return entries;
    }

    // Blogger's JSON feed: feed.entry[] with $t values
    static List<Entry> parseBlogger(Feed feed, JSONArray items) throws ParseException {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            String url = null;
            JSONArray links = item.optJSONArray("link");
            for (int j = 0; links != null && j < links.length(); j++) {
                // If there are several alternate links, the last one wins.
                if ("alternate".equals(links.optJSONObject(j).optString("rel"))) {
                    url = links.optJSONObject(j).optString("href");
                }
            }
            JSONArray authors = item.optJSONArray("author");
            JSONObject thumbnail = item.optJSONObject("media$thumbnail");
            String content = dollarText(item, "content");
            entries.add(entry(feed, dollarText(item, "title"), url, parseDate(dollarText(item, "published")),
                    authors == null ? null : dollarText(authors.optJSONObject(0), "name"), content, content,
                    thumbnail == null ? null : thumbnail.optString("url")));
        }
        return entries;
    }

    // WordPress REST posts (with _embed for the author and the featured image)
    static List<Entry> parseWordpress(Feed feed, JSONArray posts) throws ParseException {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.optJSONObject(i);
            JSONObject embedded = post.optJSONObject("_embedded");
            JSONArray authors = embedded == null ? null : embedded.optJSONArray("author");
            JSONArray media = embedded == null ? null : embedded.optJSONArray("wp:featuredmedia");
            String dateGmt = post.optString("date_gmt");
            entries.add(entry(feed, rendered(post, "title"), post.optString("link"),
                    parseDate(dateGmt.isEmpty() ? "" : dateGmt + "Z"),
                    authors == null ? null : authors.optJSONObject(0).optString("name"),
                    rendered(post, "content"), rendered(post, "excerpt"),
                    media == null ? null : media.optJSONObject(0).optString("source_url")));
        }
        return entries;
    }

    static Entry entry(Feed feed, String title, String url, long dateMillis, String author, String content,
                       String summary, String thumbUrl) {
        Entry entry = new Entry();
        entry.feedId = feed.id;
        // Titles may hold HTML tags or entities: Jsoup's text() strips the tags and decodes the
        // entities, and a null title becomes empty.
        entry.title = Jsoup.parse(title == null ? "" : title).text();
        entry.url = url;
        entry.dateMillis = dateMillis;
        // The millis are kept and also written as UTC text in StringUtils.DATE_PATTERN, the form
        // that formatDate reads.
        entry.date = StringUtils.toDateText(dateMillis);
        entry.author = TextUtils.isEmpty(author) ? null : author;
        entry.content = content;
        String excerpt = Jsoup.parse(summary == null ? "" : summary).text();
        // The excerpt is plain text cut at 200 characters plus an ellipsis; e.g. a 250-character
        // summary keeps its first 200 characters and one ellipsis character, 201 in all.
        entry.excerpt = excerpt.length() > 200 ? excerpt.substring(0, 200) + "…" : excerpt;
        // When the feed gives no thumbnail, the first img with a src in the content is used.
        if (TextUtils.isEmpty(thumbUrl) && content != null) {
            Element image = Jsoup.parse(content).selectFirst("img[src]");
            thumbUrl = image == null ? null : image.attr("src");
        }
        entry.thumbUrl = TextUtils.isEmpty(thumbUrl) ? null : thumbUrl;
        // Every new entry starts unread.
        entry.isUnread = 1;
        return entry;
    }

    // Stores the entries that the feed does not hold yet (same url, or same title and date)
    static void storeNew(EntryRepository repository, Feed feed, List<Entry> entries) {
        EntryDao dao = (EntryDao) repository.database.entryDao();
        List<Entry> fresh = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (Entry entry : entries) {
            // Entries with a URL are matched by URL, both against the database and against earlier
            // entries of this batch. Entries without one are matched by title and date, against
            // the database only.
            boolean known = entry.url != null
                    ? urls.contains(entry.url) || dao.countByFeedAndUrl(feed.id, entry.url) > 0
                    : dao.countByFeedTitleDate(feed.id, entry.title, entry.dateMillis) > 0;
            if (!known) {
                fresh.add(entry);
                urls.add(entry.url);
            }
        }
        if (!fresh.isEmpty()) {
            // One insert for the whole batch, skipped when nothing is new.
            repository.insertEntries(fresh);
        }
    }

    static long parseDate(String date) throws ParseException {
        if (TextUtils.isEmpty(date)) {
            // A null or empty date gives the current time.
            return System.currentTimeMillis();
        }
        // Normalises the zone for SimpleDateFormat's Z: +02:00 becomes +0200 and a trailing Z
        // becomes +0000, so a time of 10:00:00+02:00 parses as 08:00 UTC.
        String value = date.trim().replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2").replaceAll("Z$", "+0000");
        // RFC 822 dates with and without seconds are tried first, then ISO 8601 with and without
        // milliseconds; the first pattern that parses wins.
        for (String pattern : new String[] {"EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm Z",
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // Every pattern here requires a zone in the text, so this UTC setting never
                // decides the result.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parsed = format.parse(value);
                if (parsed != null) {
                    return parsed.getTime();
                }
            } catch (ParseException ignored) {
            }
        }
        // a date in another format does not cost the feed its entries: the entry is dated now, as one without a date
        return System.currentTimeMillis();
    }

    static String text(Element item, String query) {
        Element element = item.selectFirst(query);
        // A missing element gives an empty string, never null, so callers can call isEmpty
        // directly.
        return element == null ? "" : element.text();
    }

    static String rendered(JSONObject post, String key) {
        JSONObject value = post.optJSONObject(key);
        // WordPress puts the HTML of title, content and excerpt under a rendered key.
        return value == null ? "" : value.optString("rendered");
    }

    static String dollarText(JSONObject object, String key) {
        JSONObject value = object == null ? null : object.optJSONObject(key);
        // Blogger wraps each value in an object whose text sits under $t; a null object or a
        // missing key gives an empty string.
        return value == null ? "" : value.optString("$t");
    }
}
