/*
 * Exercises the entry reader on seeded data. setUp inserts four entries and keeps their generated
 * ids in insertion order. The tests open EntryDetailsActivity either directly with list extras or
 * through a real tap on the main screen list. Asynchronous loads are awaited by polling: waitFor
 * idles the main looper and retries a condition, and shown finds a page only once its WebView
 * holds HTML. The tests cover paging with read marking, bookmarking, opening a related post in
 * EntryDetailActivity, and passing a download link to DownloadManager.
 */
package app.ui.entries;

import static feed.reader.app.TestSupport.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.data.dao.EntryDao;
import app.data.model.Entry;
import app.db.repo.EntryRepository;

import com.congonews.mic.R;
import com.sun.net.httpserver.HttpServer;

import feed.reader.app.MyApplication;
import feed.reader.app.TestSupport;
import feed.reader.app.ui.activities.EntryDetailActivity;
import feed.reader.app.ui.activities.EntryDetailsActivity;
import feed.reader.app.ui.activities.MainActivity;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntryReaderTest {
    private static final String DOWNLOAD_URL = "http://127.0.0.1/download?id=7";

    private MyApplication app;
    private EntryDao dao;
    /**
     * Database ids of the four setUp entries in insertion order; ids.get(1) is the page every test
     * starts on.
     */
    private final List<Integer> ids = new ArrayList<>();

    // Three news entries (category 1), newest first, and one sport entry (category 2)
    @Before
    public void setUp() throws Exception {
        app = TestSupport.freshApp();
        EntryRepository repo = TestSupport.seeded(app);
        dao = (EntryDao) repo.database.entryDao();
        List<Entry> entries = new ArrayList<>();
        entries.add(entry(1, "Elections à Kinshasa", "https://a/1", 3000, "<p>Le scrutin présidentiel</p>"));
        entries.add(entry(2, "Pluies sur Goma", "https://a/2", 2000,
                "<p>La météo de la semaine</p><a href=\"" + DOWNLOAD_URL + "\">Le bulletin</a>"));
        entries.add(entry(1, "Budget voté", "https://a/3", 1000, "<p>Le parlement</p>"));
        entries.add(entry(3, "Léopards victorieux", "https://a/4", 2500, "<p>Le football congolais</p>"));
        // io wraps the repository call and yields one generated row id per entry in list order;
        // they are narrowed to int for DAO lookups and intent extras.
        for (Long id : io(() -> repo.insertEntries(entries))) {
            ids.add(id.intValue());
        }
    }

    private static Entry entry(int feedId, String title, String url, long millis, String content) {
        Entry entry = new Entry();
        entry.feedId = feedId;
        entry.title = title;
        entry.url = url;
        entry.dateMillis = millis;
        // Integer division truncates, so 3000 gives digit 3 and 2500 gives 2 in the date text.
        entry.date = "2020-05-0" + (millis / 1000) + " 10:00:00";
        entry.author = "Rédaction";
        entry.content = content;
        entry.isUnread = 1;
        return entry;
    }

    /**
     * Up to 200 rounds with 50 ms sleeps, about ten seconds, idling the main looper each round so
     * posted callbacks run; if the condition never holds it throws.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    // Opens the reader on the second news entry with the extras EntryAdapter sets for a tap in the news list
    private EntryDetailsActivity openSecondEntry() throws Exception {
        // The news entries sort newest first by dateMillis (3000, 2000, 1000), so position 1
        // points at ids.get(1) and the pager should land on it.
        Intent intent = new Intent(app, EntryDetailsActivity.class)
                .putExtra("position", 1)
                .putExtra("id", 1)
                .putExtra("is_category", true)
                .putExtra("entry_id", ids.get(1))
                .putExtra("search_query", "");
        EntryDetailsActivity activity = Robolectric.buildActivity(EntryDetailsActivity.class, intent).setup().get();
        waitFor(() -> shown(activity, ids.get(1)) != null);
        return activity;
    }

    // The page of that entry once its content is there
    private static View shown(androidx.fragment.app.FragmentActivity activity, int entryId) {
        for (Fragment fragment : allFragments(activity.getSupportFragmentManager().getFragments())) {
            // Null until the fragment for that id has a view whose WebView received
            // loadDataWithBaseURL, meaning its content is still loading.
            if (fragment instanceof EntryDetailFragment && ((EntryDetailFragment) fragment).entryId == entryId
                    && fragment.getView() != null
                    && shadowOf((WebView) fragment.getView().findViewById(R.id.content)).getLastLoadDataWithBaseURL() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Flattens the fragment tree depth first, because pages can sit in child managers of other
     * fragments such as the pager.
     */
    private static List<Fragment> allFragments(List<Fragment> fragments) {
        List<Fragment> all = new ArrayList<>(fragments);
        for (Fragment fragment : fragments) {
            all.addAll(allFragments(fragment.getChildFragmentManager().getFragments()));
        }
        return all;
    }

    // A tap on the second entry of the news list of the main screen, whose feeds come from a local server
    private EntryDetailsActivity openSecondEntryFromTheList() throws Exception {
        // Port 0 takes a free port; every request gets 404 with no body, so the list holds only
        // the seeded entries.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // The property is cleared and the server stopped in finally, even when a wait times out.
        System.setProperty("feeds.base.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            EntryTabsFragment tabs = (EntryTabsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            // Waits until the current tab's list has bound all three news entries.
            waitFor(() -> list(tabs) != null && list(tabs).adapter.getItemCount() == 3);
            RecyclerView recyclerView = list(tabs).recyclerView;
            // RecyclerView creates no child views until measured and laid out, so getChildAt(1)
            // would be null without these calls.
            recyclerView.measure(0, 0);
            recyclerView.layout(0, 0, 720, 1280);
            recyclerView.getChildAt(1).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            EntryDetailsActivity activity = Robolectric.buildActivity(EntryDetailsActivity.class, intent).setup().get();
            waitFor(() -> shown(activity, ids.get(1)) != null);
            return activity;
        } finally {
            System.clearProperty("feeds.base.url");
            server.stop(0);
        }
    }

    private static EntryListFragment list(EntryTabsFragment tabs) {
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            // isMenuVisible singles out the tab the pager made current, since neighbouring tabs
            // can also have views.
            if (fragment instanceof EntryListFragment && fragment.isMenuVisible() && fragment.getView() != null) {
                return (EntryListFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void readerShowsTheTappedEntryAndMarksTheNextReadWhenPagedTo() throws Exception {
        EntryDetailsActivity activity = openSecondEntryFromTheList();
        View page = shown(activity, ids.get(1));
        // The title is the page number over the count of news entries.
        assertEquals("2 / 3", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Pluies sur Goma", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Rédaction", ((TextView) page.findViewById(R.id.author)).getText().toString());
        String html = shadowOf((WebView) page.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("La météo de la semaine"));
        // the native ads row has loaded into the footer
        assertEquals(View.VISIBLE, page.findViewById(R.id.footerView).getVisibility());

        // The third entry starts unread; paging onto it must clear isUnread and set isRecentRead.
        assertEquals(1, (int) io(() -> dao.getById(ids.get(2)).isUnread));
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(() -> shown(activity, ids.get(2)) != null && io(() -> dao.getById(ids.get(2)).isUnread) == 0);
        assertEquals("3 / 3", activity.getSupportActionBar().getTitle().toString());
        assertEquals(1, (int) io(() -> dao.getById(ids.get(2)).isRecentRead));

        // next on the last entry stays there
        for (Fragment fragment : allFragments(activity.getSupportFragmentManager().getFragments())) {
            // navigate(true) moves forward; from the last page the pager must stay at index 2.
            if (fragment instanceof EntryPagerFragment) {
                ((EntryPagerFragment) fragment).navigate(true);
            }
        }
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void bookmarkActionPutsTheEntryInTheBookmarks() throws Exception {
        EntryDetailsActivity activity = openSecondEntry();
        assertEquals(0, io(dao::getBookmarkedIds).length);
        shadowOf(activity).clickMenuItem(R.id.action_bookmark);
        waitFor(() -> io(dao::getBookmarkedIds).length == 1);
        assertEquals((int) ids.get(1), io(dao::getBookmarkedIds)[0]);
    }

    @Test
    public void relatedPostOpensItsOwnScreen() throws Exception {
        EntryDetailsActivity activity = openSecondEntry();
        ViewPager related = shown(activity, ids.get(1)).findViewById(R.id.related_posts);
        // the other news entries, newest first
        assertEquals(2, related.getAdapter().getCount());
        // The first related card is the newest other news entry, ids.get(0); tapping it must start
        // EntryDetailActivity for a result and finish this reader.
        related.getChildAt(0).findViewById(R.id.viewRoot).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EntryDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals((int) ids.get(0), intent.getIntExtra("entry_id", 0));
        assertTrue(activity.isFinishing());

        EntryDetailActivity single = Robolectric.buildActivity(EntryDetailActivity.class, intent).setup().get();
        waitFor(() -> shown(single, ids.get(0)) != null);
        assertEquals("Elections à Kinshasa",
                ((TextView) shown(single, ids.get(0)).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void downloadLinkGoesToTheDownloadManagerWithTheGuessedName() throws Exception {
        EntryDetailsActivity activity = openSecondEntry();
        WebView webView = shown(activity, ids.get(1)).findViewById(R.id.content);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains(DOWNLOAD_URL));
        // the WebView hands a link it cannot show to its download listener
        shadowOf(webView).getDownloadListener().onDownloadStart(DOWNLOAD_URL, "Mozilla/5.0",
                "attachment; filename=\"bulletin-meteo.pdf\"", "application/pdf", 2048);

        // The name comes from the Content-Disposition argument, since the URL ends in a query; it
        // must become both the request title and the last segment of the destination path.
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(DOWNLOAD_URL, shadowOf(request).getUri().toString());
        assertEquals("bulletin-meteo.pdf", shadowOf(request).getTitle().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/bulletin-meteo.pdf"));
    }
}
