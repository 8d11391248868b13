/*
 * Robolectric tests of the main news screen, run against a local HTTP server that serves feed
 * files from the test resources under /feeds. setUp starts the server and publishes its address in
 * the feeds.base.url system property before the app is created and seeded. The serveFeeds flag
 * turns each request into a 404 or a served file, so a test can make the first sync fail and a
 * later one succeed. Helpers find the entry list page currently on screen inside the tabs fragment
 * and poll with waitUntil until the titles match.
 */
package feed.reader.app;

import static feed.reader.app.TestSupport.io;
import static feed.reader.app.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.congonews.mic.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import app.data.model.Entry;
import app.db.repo.AppSettings;
import app.db.repo.EntryRepository;
import app.ui.entries.DynamicShareDialog;
import app.ui.entries.EntryListFragment;
import app.ui.entries.EntryTabsFragment;
import app.ui.entries.EntrySearchQueryListener;
import app.ui.entries.ThemeDialogFragment;

import feed.reader.app.service.FeedSyncWorker;
import feed.reader.app.ui.activities.EntryDetailsActivity;
import feed.reader.app.ui.activities.MainActivity;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.view.ViewGroup;
import android.widget.GridView;
import app.feed.core.ui.share.ShareTarget;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MyApplication app;
    private EntryRepository repo;
    private MainActivity activity;
    private HttpServer server;
    /**
     * Read by the server's handler when each request arrives, so changing it affects later syncs
     * only.
     */
    private boolean serveFeeds;

    // The default feeds are read from a local server that serves src/test/resources/feeds when serveFeeds is set
    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the chosen one is read back from getAddress
        // below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream feed = getClass().getResourceAsStream("/feeds" + exchange.getRequestURI().getPath())) {
                // A missing resource and a disabled flag both give an empty body, which the next
                // line turns into a 404.
                byte[] body = feed == null || !serveFeeds ? new byte[0] : feed.readAllBytes();
                // A length of -1 tells HttpServer there is no response body.
                exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // Set before freshApp, so the app is created while the property already points at this
        // server.
        System.setProperty("feeds.base.url", "http://127.0.0.1:" + server.getAddress().getPort());
        app = TestSupport.freshApp();
        repo = TestSupport.seeded(app);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps the next test from reaching a stopped server.
        System.clearProperty("feeds.base.url");
        server.stop(0);
    }

    // Feeds 1 and 2 are in the first category (Actualité), feed 3 in Sport
    private void insertEntries() throws Exception {
        // Dates 3000, 1000 and 2000 ms; the news tab shows only Kinshasa and Goma, newest first.
        List<Entry> entries = new ArrayList<>();
        entries.add(entry(1, "Elections à Kinshasa", "https://a/1", 3000, "Le scrutin présidentiel"));
        entries.add(entry(2, "Pluies sur Goma", "https://a/2", 1000, "La météo de la semaine"));
        entries.add(entry(3, "Léopards victorieux", "https://a/3", 2000, "Le football congolais"));
        io(() -> repo.insertEntries(entries));
    }

    private static Entry entry(int feedId, String title, String url, long millis, String content) {
        Entry entry = new Entry();
        entry.feedId = feedId;
        entry.title = title;
        entry.url = url;
        entry.date = "";
        // The display date is left blank; ordering relies on dateMillis only.
        entry.dateMillis = millis;
        entry.content = content;
        entry.excerpt = content;
        entry.isUnread = 1;
        return entry;
    }

    private void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup is done only when a visible entry page has its view.
        waitUntil(() -> page() != null);
    }

    private EntryTabsFragment tabs() {
        return (EntryTabsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    // The list on screen
    private EntryListFragment page() {
        // Null until the tabs fragment is in the container. Among its child fragments, the pager's
        // current page is the one that is menu-visible and has a view.
        if (tabs() == null) {
            return null;
        }
        for (Fragment fragment : tabs().getChildFragmentManager().getFragments()) {

            if (fragment instanceof EntryListFragment && fragment.isMenuVisible() && fragment.getView() != null) {
                return (EntryListFragment) fragment;
            }
        }
        return null;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        EntryListFragment page = page();
        // Reads titles through the page's adapter, giving an empty list while no page is on
        // screen.
        for (int i = 0; page != null && i < page.adapter.getItemCount(); i++) {
            titles.add(page.getEntry(i).title);
        }
        return titles;
    }

    private void showsTitles(String... expected) throws Exception {
        // Waits for the exact titles in the exact order, not just for the count.
        waitUntil(() -> titles().equals(Arrays.asList(expected)));
    }

    private List<String> tabTitles() {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    @Test
    public void startShowsOneTabPerCategoryAndTheSyncedEntriesOfTheFirst() throws Exception {
        // With serving on, the first sync stores the three entries of the served feeds, newest
        // first.
        serveFeeds = true;
        start();
        assertEquals(Arrays.asList("Actualité", "Sport"), tabTitles());
        showsTitles("Économie : le franc congolais se stabilise face au dollar",
                "Kinshasa : la rentrée scolaire fixée au 5 octobre", "Goma : le lac Kivu retrouve ses pêcheurs");
    }

    private boolean syncFinished(int categoryId) {
        try {
            List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosByTag(FeedSyncWorker.TAG_SYNC + categoryId).get();
            // Unlike isFinished in the YouTube tests, a lookup failure here throws, and only the
            // first WorkInfo for the tag is checked.
            return !works.isEmpty() && works.get(0).getState().isFinished();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void pullToRefreshSyncsTheCategoryAgain() throws Exception {
        start();
        // With serving off, the first sync gets 404s and finishes with no entries.
        waitUntil(() -> syncFinished(1));
        assertEquals(0, titles().size());
        serveFeeds = true;
        // The refreshing spinner is set by hand before calling sync, so the test can then check
        // that the finished sync turns it off.
        page().swipeRefreshLayout.setRefreshing(true);
        page().sync();
        showsTitles("Économie : le franc congolais se stabilise face au dollar",
                "Kinshasa : la rentrée scolaire fixée au 5 octobre", "Goma : le lac Kivu retrouve ses pêcheurs");
        waitUntil(() -> !page().swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void layoutToggleChangesTheSettingAndTheRows() throws Exception {
        insertEntries();
        start();
        showsTitles("Elections à Kinshasa", "Pluies sur Goma");
        shadowOf(activity).clickMenuItem(R.id.action_toggle_layout);
        assertEquals("layout_type_double", AppSettings.getLayoutType(app));
        // The page is rebuilt for the new layout, so the test waits until a page uses the
        // double-row layout before checking its grid manager.
        waitUntil(() -> page() != null && page().adapter.layoutResId == R.layout.list_item_entry_double);
        assertTrue(page().recyclerView.getLayoutManager() instanceof GridLayoutManager);
        showsTitles("Elections à Kinshasa", "Pluies sur Goma");
    }

    @Test
    public void unreadToggleAndSortChangeTheList() throws Exception {
        insertEntries();
        io(() -> {
            // Marks Goma read (flag 0), so only Kinshasa is left in the unread view.
            repo.setUnread(0, Collections.singletonList("https://a/2"));
            return null;
        });
        start();
        showsTitles("Elections à Kinshasa", "Pluies sur Goma");
        shadowOf(activity).clickMenuItem(R.id.action_toggle_unread);
        showsTitles("Elections à Kinshasa");
        assertEquals("unread", AppSettings.getViewMode(app));
        // A second click leaves unread mode and lists both entries again.
        shadowOf(activity).clickMenuItem(R.id.action_toggle_unread);
        showsTitles("Elections à Kinshasa", "Pluies sur Goma");
        shadowOf(activity).clickMenuItem(R.id.action_sort_by_date);
        // Sorting by date here gives oldest first: Goma (1000) before Kinshasa (3000).
        showsTitles("Pluies sur Goma", "Elections à Kinshasa");
    }

    @Test
    public void searchListsTheMatchingEntries() throws Exception {
        insertEntries();
        start();
        showsTitles("Elections à Kinshasa", "Pluies sur Goma");
        // The query is submitted with spaces around it and still matches Goma's content.
        new EntrySearchQueryListener(page()).onQueryTextSubmit(" météo ");
        showsTitles("Pluies sur Goma");
    }

    @Test
    public void bookmarksListOnlyTheBookmarkedEntries() throws Exception {
        insertEntries();
        io(() -> {
            repo.setBookmarked(1, Collections.singletonList("https://a/3"));
            return null;
        });
        start();
        shadowOf(activity).clickMenuItem(R.id.nav_bookmarks);
        // View mode 2 is the bookmarks list, which holds only the Sport entry bookmarked above.
        waitUntil(() -> page() != null && page().viewMode == 2);
        showsTitles("Léopards victorieux");
        // the unread view mode keeps the bookmarks to themselves
        EntryListFragment bookmarks = page();
        // Changing the view mode replaces the page, but the bookmarks page still lists only the
        // bookmarked entry, not the unread ones.
        AppSettings.getPreferences(app).edit().putString("view_mode", "unread").commit();
        waitUntil(() -> page() != null && page() != bookmarks);
        showsTitles("Léopards victorieux");
    }

    @Test
    public void aTapOpensTheEntryAndALongPressSharesIt() throws Exception {
        insertEntries();
        start();
        showsTitles("Elections à Kinshasa", "Pluies sur Goma");
        // Measures and lays out the list by hand so it has row views to click.
        page().recyclerView.measure(0, 0);
        page().recyclerView.layout(0, 0, 720, 1280);
        assertTrue(tabs().admobInterstitial.isLoaded());
        // Taps the second row (Goma). The interstitial loaded beforehand is used by the tap, so it
        // no longer reports loaded.
        page().recyclerView.getChildAt(1).performClick();
        // the opened entry shows the interstitial ad loaded before
        assertFalse(tabs().admobInterstitial.isLoaded());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EntryDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page().getEntry(1).id, opened.getIntExtra("entry_id", 0));
        // The "id" extra carries 1 for an entry of the first tab.
        assertEquals(1, opened.getIntExtra("id", 0));
        page().recyclerView.getChildAt(1).performLongClick();
        waitUntil(() -> page().getChildFragmentManager().findFragmentByTag("shareDialog") != null);
        Bundle shared = page().getChildFragmentManager().findFragmentByTag("shareDialog").getArguments();
        assertTrue(page().getChildFragmentManager().findFragmentByTag("shareDialog") instanceof DynamicShareDialog);
        assertEquals("https://a/2", shared.getString("shareBody"));
        // choosing SMS in the grid sends the entry's title and link
        DynamicShareDialog dialog = (DynamicShareDialog) page().getChildFragmentManager().findFragmentByTag("shareDialog");
        GridView grid = (GridView) ((ViewGroup) dialog.getDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        // The SMS target's ordinal serves as both the position and the id of the grid item.
        grid.performItemClick(null, ShareTarget.SMS.ordinal(), ShareTarget.SMS.ordinal());
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS text is the title, a newline, then the link.
        assertEquals("Pluies sur Goma\nhttps://a/2", sms.getStringExtra("sms_body"));
    }

    @Test
    public void theBannerShowsOnceItsAdHasLoaded() throws Exception {
        start();
        assertTrue(AudienceNetworkAds.isInitialized(app));
        RelativeLayout banner = activity.findViewById(R.id.bannerLayoutBottom);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner's child is the AdView, whose isLoaded field must already be set.
        assertTrue(((com.google.android.gms.ads.AdView) banner.getChildAt(0)).isLoaded);
    }

    @Test
    public void theMenuOpensTheThemesAndThePlayStorePage() throws Exception {
        start();
        shadowOf(activity).clickMenuItem(R.id.nav_themes);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("themeDialog") instanceof ThemeDialogFragment);
        shadowOf(activity).clickMenuItem(R.id.nav_rate);
        assertEquals("market://details?id=com.congonews.mic",
                String.valueOf(shadowOf(activity).getNextStartedActivity().getData()));
    }

    @Test
    public void anotherLanguageReplacesTheTabs() throws Exception {
        start();
        assertEquals(Arrays.asList("Actualité", "Sport"), tabTitles());
        shadowOf(activity).clickMenuItem(R.id.action_language);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = dialog.getListView();
        // Choosing the second language switches the feeds to "en" and reseeds them.
        languages.performItemClick(languages.getChildAt(1), 1, 1);
        assertEquals("en", AppSettings.getFeedsLanguageCode(app));
        waitUntil(() -> tabTitles().equals(Collections.singletonList("News")));
        // The English seed has a single "News" category holding one feed.
        assertEquals(1, (int) io(() -> repo.getFeedsByCategory(1)).size());
    }
}
