/*
 * Tests feed syncing end to end against a local HTTP server whose responses come from the pages
 * map. setUp resets and seeds the database, then adds category 7 with an RSS feed, a JSON posts
 * feed and a feed that answers HTML. Each step changes pages, then starts a sync through
 * EntryViewModel. It then polls WorkManager until the unique work for category 7 has finished.
 * After that it reads the category back through the same paged list the screen uses. The server's
 * handler reads pages on its own thread for every request, so edits between syncs take effect on
 * the next fetch.
 */
package feed.reader.app.service;

import static feed.reader.app.TestSupport.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.paging.PagedList;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.data.model.Entry;
import app.db.repo.AppSettings;
import app.db.repo.EntryRepository;
import app.feed.EntryViewModel;

import com.sun.net.httpserver.HttpServer;

import feed.reader.app.MyApplication;
import feed.reader.app.TestSupport;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedSyncWorkerTest {
    /**
     * Maps a request path to its response body. A path missing from the map answers 404, which the
     * test uses to make a feed fail.
     */
    private final Map<String, String> pages = new HashMap<>();
    private HttpServer server;
    private MyApplication app;
    private EntryViewModel viewModel;

    /**
     * An RSS 2.0 document that declares the content module namespace, where %s takes the joined
     * item strings.
     */
    private static final String RSS = "<?xml version=\"1.0\"?><rss version=\"2.0\" "
            + "xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel><title>Okapi</title>%s</channel></rss>";
    /**
     * The placeholders are, in order: title, link path, pubDate, the title again inside the
     * escaped description, and the image path inside the content:encoded CDATA.
     */
    private static final String ITEM = "<item><title>%s</title><link>https://okapi.test/%s</link>"
            + "<pubDate>%s</pubDate><description>&lt;p&gt;Résumé %s&lt;/p&gt;</description>"
            + "<content:encoded><![CDATA[<p>Texte</p><img src=\"https://okapi.test/%s.jpg\">]]></content:encoded></item>";

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, which is only known once the server exists, so feeds.base.url
        // is set from it further down.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = pages.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        app = TestSupport.freshApp();
        // seeded() waits until the default-feed seeding has run, so the category inserted below is
        // added after it rather than racing it.
        EntryRepository repo = TestSupport.seeded(app);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // This is set after freshApp() has already applied its closed-port default for unset
        // values, so it replaces that default. tearDown clears it again.
        System.setProperty("feeds.base.url", base);
        // Category id 7 is the one every sync and query below uses. The second feed carries
        // is_wordpress_json and is answered with a JSON array below.
        JSONObject defaults = new JSONObject("{\"categories\": [{\"id\": 7, \"title\": \"Local\", \"feeds\": ["
                + "{\"title\": \"Okapi\", \"feed_url\": \"" + base + "/rss.xml\"},"
                + "{\"title\": \"Blog\", \"feed_url\": \"" + base + "/wp-json/wp/v2/posts\", \"is_wordpress_json\": 1},"
                + "{\"title\": \"Broken\", \"feed_url\": \"" + base + "/broken.xml\"}]}]}");
        // The insert runs on TestSupport's single IO thread, off the main thread.
        io(() -> {
            repo.insertFeeds(AppSettings.parseFeeds(repo.database, defaults));
            return null;
        });
        // The second item's 08:00 +0100 is 07:00 UTC, before the JSON post's 12:00 on the same
        // day, and this fixes the expected order.
        pages.put("/rss.xml", String.format(RSS, item("Kinshasa vote", "1", "Mon, 02 Mar 2020 10:00:00 +0000")
                + item("Goma pluie", "2", "Sun, 01 Mar 2020 08:00:00 +0100")));
        pages.put("/wp-json/wp/v2/posts", "[{\"date_gmt\": \"2020-03-01T12:00:00\", \"link\": \"https://blog.test/a\","
                + "\"title\": {\"rendered\": \"L&#8217;économie\"}, \"content\": {\"rendered\": \"<p>Prix</p>\"},"
                + "\"excerpt\": {\"rendered\": \"<p>Les prix</p>\"}, \"_embedded\": {\"author\": [{\"name\": \"Ada\"}]}}]");
        // This is an HTML page instead of a feed, so one feed of the category fails on each sync
        // while the others still deliver entries.
        pages.put("/broken.xml", "<html><body>Maintenance</body></html>");
        viewModel = new EntryViewModel(app);
    }

    @After
    public void tearDown() {
        // Clearing the property lets the next test's freshApp() fall back to its closed-port
        // default instead of this stopped server's address.
        System.clearProperty("feeds.base.url");
        server.stop(0);
    }

    private static String item(String title, String path, String date) {
        // Title and path are each used twice. For example, "Goma pluie" with "2" gives the link
        // path /2, the image 2.jpg and the description text "Résumé Goma pluie".
        return String.format(ITEM, title, path, date, title, path);
    }

    private void syncAndWait() throws Exception {
        // The loop below looks up the unique work named FeedSyncWorker.TAG_SYNC plus the category
        // id, here 7.
        viewModel.startSync(7, true);
        // The loop polls up to 200 times with 50 ms sleeps, about 10 seconds, before failing.
        for (int i = 0; i < 200; i++) {
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(FeedSyncWorker.TAG_SYNC + 7).get();
            // isFinished() is true for succeeded, failed and cancelled work alike, so a failed
            // sync also returns here, and only the assertions that follow tell them apart.
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) {
                return;
            }
            Thread.sleep(50);
            // Idling the main looper lets posted callbacks and LiveData deliveries run between
            // polls.
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("sync did not finish");
    }

    // The category's list as EntryViewModel pages it, all entries newest first
    private List<Entry> listed() throws Exception {
        List<Entry> result = new ArrayList<>();
        // A one-slot array lets the observer lambda store the list it receives.
        PagedList<Entry>[] page = new PagedList[1];
        viewModel.createEntriesPagedList(app, 1, 7, true, false, null).observeForever(list -> page[0] = list);
        // The loop waits up to 200 × 20 ms for the first list. If none arrives, page[0] stays null
        // and the addAll below throws.
        for (int i = 0; i < 200 && page[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        result.addAll(page[0]);
        return result;
    }

    private static List<String> titles(List<Entry> entries) {
        List<String> titles = new ArrayList<>();
        for (Entry entry : entries) {
            titles.add(entry.title);
        }
        return titles;
    }

    @Test
    public void syncStoresNewEntriesOnceAndKeepsThemWhenAFeedFails() throws Exception {
        // Newest first across both feeds means Kinshasa vote on the later day, then the JSON post
        // at 12:00 UTC, then Goma pluie at 07:00 UTC.
        syncAndWait();
        List<Entry> entries = listed();
        // The title's &#8217; entity is expected back decoded as a right single quotation mark.
        assertEquals(Arrays.asList("Kinshasa vote", "L’économie", "Goma pluie"), titles(entries));
        Entry first = entries.get(0);
        assertEquals(1, first.isUnread);
        assertEquals("https://okapi.test/1", first.url);
        // The expected thumbnail is the img src from content:encoded, and the expected excerpt is
        // the description with its tags stripped.
        assertEquals("https://okapi.test/1.jpg", first.thumbUrl);
        assertEquals("Résumé Kinshasa vote", first.excerpt);
        // The RFC 822 pubDate with +0000 is expected to be stored as yyyy-MM-dd HH:mm:ss.
        assertEquals("2020-03-02 10:00:00", first.date);
        assertTrue(AppSettings.isCategoryLoaded(app, 7));

        // Syncing unchanged feeds again must not add rows, so the count stays at 3.
        syncAndWait();
        assertEquals(3, listed().size());

        // The JSON feed now answers 404, while the RSS feed repeats an old item next to a new one.
        pages.remove("/wp-json/wp/v2/posts");
        pages.put("/rss.xml", String.format(RSS, item("Bukavu route", "3", "Tue, 03 Mar 2020 09:00:00 +0000")
                + item("Kinshasa vote", "1", "Mon, 02 Mar 2020 10:00:00 +0000")));
        syncAndWait();
        // The JSON post survives its feed failing, and the repeated item is not stored twice, so
        // four entries remain.
        assertEquals(Arrays.asList("Bukavu route", "Kinshasa vote", "L’économie", "Goma pluie"), titles(listed()));
        // All four are expected unread, since no step in the test marks an entry read.
        assertEquals(4, AppSettings.getCategoryUnreadCount(app, 7));

        // a date in another format (no weekday) keeps the feed's entries
        pages.put("/rss.xml", String.format(RSS, item("Matadi port", "4", "04 Mar 2020 09:00:00 +0000")
                + item("Bukavu route", "3", "Tue, 03 Mar 2020 09:00:00 +0000")));
        // This checks only that the entry is stored, not where it sorts.
        syncAndWait();
        assertTrue(titles(listed()).contains("Matadi port"));
    }
}
