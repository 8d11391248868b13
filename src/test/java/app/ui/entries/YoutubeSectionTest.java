/*
 * Robolectric tests that drive the app's YouTube screens against a local YouTube API stub server,
 * which serves the catalog in stubs/youtube/catalog.txt. setUp starts the stub, points the app's
 * API, key and suggestion settings at its port, and only then builds MainActivity, so the activity
 * reads the stub's addresses. Each test works through the real fragments and adapters: the
 * section's tabs, one videos fragment per type, and the search fragment. Background loading runs
 * as WorkManager work and as database writes, so the tests poll with waitFor or check work by tag
 * instead of asserting at once.
 */
package app.ui.entries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.congonews.mic.R;
import com.google.android.material.tabs.TabLayout;

import app.data.dao.YoutubeTypeDao;
import app.data.entity.Category;
import app.data.entity.CategoryItem;
import app.data.entity.VideoItem;
import app.db.repo.AppSettings;
import app.db.repo.EntryRepository;
import app.feed.LoadMoreCallback;
import app.ui.adapters.VideoAdapter;
import app.ui.adapters.VideoListAdapter;
import app.util.AppUtils;

import feed.reader.app.MyApplication;
import feed.reader.app.TestSupport;
import feed.reader.app.ui.activities.MainActivity;
import feed.reader.app.ui.activities.VideoPlayerActivity;
import feed.reader.app.ui.fragments.YoutubeSearchFragment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import youtube.YoutubeApiServer;

@RunWith(RobolectricTestRunner.class)
public class YoutubeSectionTest {
    private MyApplication app;
    private EntryRepository repo;
    /**
     * Local stub of the YouTube API and suggestion service; started in setUp and stopped in
     * tearDown, so each test gets its own server.
     */
    private YoutubeApiServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = TestSupport.freshApp();
        repo = TestSupport.seeded(app);
        server = new YoutubeApiServer(Paths.get("stubs/youtube/catalog.txt"));
        // The URLs below are built on the returned port, so the settings always match whatever
        // port the stub is bound to.
        int port = server.start(0);
        // commit() writes synchronously, so the activity built on the next statement already sees
        // the stub's URLs and key.
        AppSettings.getPreferences(app).edit()
                .putString("youtube_api_url", "http://127.0.0.1:" + port + "/youtube/v3/")
                .putString("youtube_api_key", server.apiKey)
                .putString("youtube_suggestions_url", "http://127.0.0.1:" + port + "/complete/search?ds=yt&q=")
                .commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopping the stub frees its port and keeps a running server from outliving the test.
        server.stop();
    }

    /**
     * Polls until the condition holds, for at most 150 rounds of 100 ms of simulated main-looper
     * time plus 50 ms of real sleep, about 7.5 s of wall time. The real sleep lets background
     * threads such as HTTP and WorkManager make progress. A last 300 ms idle runs posts queued by
     * the final change, and the assertion fails the test if the condition is still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(condition.getAsBoolean());
    }

    private <T extends Fragment> T show(T fragment) {
        // commitNow runs the replacement synchronously, so the returned fragment already has its
        // view when the caller starts polling it.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        return fragment;
    }

    /**
     * Reaches a tab's fragment through the section pager's adapter; the casts throw
     * ClassCastException if the adapter or the item is of another type.
     */
    private static YoutubeVideosFragment tab(YoutubeListFragment section, int position) {
        return (YoutubeVideosFragment) ((FragmentStatePagerAdapter) section.viewPager.getAdapter()).getItem(position);
    }

    private static String text(VideoListAdapter.VideoViewHolder holder, int id) {
        return ((android.widget.TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Returns false instead of throwing when there is no work for the tag yet or the lookup fails,
     * so waitFor keeps polling. Only the last WorkInfo in the returned list is checked.
     */
    private static boolean isFinished(String tag) {
        try {
            List<WorkInfo> infos = WorkManager.getInstance().getWorkInfosByTag(tag).get();
            return !infos.isEmpty() && infos.get(infos.size() - 1).getState().isFinished();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * One run through the whole section: terms dialog, tabs, paging, refresh, the playlist tab,
     * and leaving for the news screen.
     */
    @Test
    public void termsThenOneTabPerTypeListingItsVideosWithRefreshAndLoadMore() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.nav_youtube);
        // Lets the drawer click's fragment transaction run before the section is looked up in the
        // container.
        shadowOf(Looper.getMainLooper()).idle();
        YoutubeListFragment section = (YoutubeListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        TabLayout tabs = activity.findViewById(R.id.tabs);

        // The terms come first; accepting them loads one tab per type
        waitFor(() -> section.getChildFragmentManager().findFragmentByTag("legalDocsFragment") != null);
        // Until the terms are accepted, the pager holds a single page and no tab per type.
        assertEquals(1, section.viewPager.getAdapter().getCount());
        DialogFragment terms = (DialogFragment) section.getChildFragmentManager()
                .findFragmentByTag("legalDocsFragment");
        ((AlertDialog) terms.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting loads the two seeded types, a channel and a playlist, as two tabs.
        waitFor(() -> tabs.getTabCount() == 2);
        assertTrue(AppSettings.isYoutubeTermsAccepted(app));
        assertEquals("Radio Okapi", tabs.getTabAt(0).getText().toString());
        assertEquals("Journal", tabs.getTabAt(1).getText().toString());

        // The channel's first page of uploads, newest first
        YoutubeVideosFragment channel = tab(section, 0);
        // The stub's first page for the channel holds 10 videos.
        waitFor(() -> channel.adapter.getItemCount() == 10);
        VideoListAdapter.VideoViewHolder first =
                (VideoListAdapter.VideoViewHolder) channel.videoList.findViewHolderForAdapterPosition(0);
        assertEquals("Entretien avec le gouverneur du Kivu", text(first, R.id.title));
        assertEquals("22:05", text(first, R.id.duration));
        // Views are shown with a grouping separator: the count 4120 appears as "4,120".
        assertEquals("4,120", text(first, R.id.views));
        // In a channel's own list, each row hides the channel name.
        assertEquals(View.GONE, first.itemView.findViewById(R.id.channel).getVisibility());

        // Scrolling to the end loads the next (last) page
        channel.videoList.scrollToPosition(9);
        // Scrolling to item 9 of 10 reaches the end and loads the next page, which holds 4 videos:
        // 10 + 4 = 14.
        waitFor(() -> channel.adapter.getItemCount() == 14);
        channel.videoList.scrollToPosition(13);
        // At the end again, the load-more work runs, but the last page has been reached, so the
        // count stays at 14.
        waitFor(() -> isFinished("tag_type_load_more_work" + channel.typeId));
        assertEquals(14, channel.adapter.getItemCount());

        // Pull to refresh (at the top of the list) replaces the stored videos with the first page
        channel.videoList.scrollToPosition(0);
        // A video inserted straight into the database, with no views and no duration, must still
        // show up through the list's query: 14 + 1 = 15 rows.
        CategoryItem stale = new CategoryItem();
        stale.typeId = channel.typeId;
        stale.videoId = "stale";
        stale.title = "Stale";
        TestSupport.io(() -> {
            repo.database.videoDao().insertVideos(Collections.singletonList(stale));
            return null;
        });
        waitFor(() -> channel.adapter.getItemCount() == 15);
        // a row that showed the stale video (no views, no duration) shows the views of the next video it gets
        VideoListAdapter.VideoViewHolder row =
                (VideoListAdapter.VideoViewHolder) channel.videoList.findViewHolderForAdapterPosition(0);
        assertEquals("stale", channel.adapter.differ.getItem(14).videoId);
        // Binds the stale video and then a real one to the same holder, checking that the views
        // container hidden for the stale row is shown again.
        channel.adapter.onBindViewHolder(row, 14);
        assertEquals(View.GONE, row.duration.getVisibility());
        channel.adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.container.getVisibility());
        // Refresh deletes the type's stored videos and stores the first page again, so 15 rows
        // drop to 10 and the stale one is gone.
        channel.onRefresh();
        waitFor(() -> channel.adapter.getItemCount() == 10);
        assertEquals(0, (int) TestSupport.io(() -> repo.database.videoDao().countVideos(channel.typeId, "stale")));

        // The playlist's videos, with their channels
        section.viewPager.setCurrentItem(1);
        YoutubeVideosFragment playlist = tab(section, 1);
        // The playlist tab lists 5 videos, and each row shows the channel name.
        waitFor(() -> playlist.adapter.getItemCount() == 5);
        VideoListAdapter.VideoViewHolder top =
                (VideoListAdapter.VideoViewHolder) playlist.videoList.findViewHolderForAdapterPosition(0);
        assertEquals("Entretien avec le gouverneur du Kivu", text(top, R.id.title));
        assertEquals("Radio Okapi", text(top, R.id.channel));

        // Back in the news, the tabs no longer move the YouTube section's pager
        section.viewPager.setCurrentItem(0);
        shadowOf(activity).clickMenuItem(R.id.nav_news);
        waitFor(() -> tabs.getTabCount() == 2 && "Sport".equals(String.valueOf(tabs.getTabAt(1).getText())));
        // Once the news screen owns the shared tab layout, selecting its second tab must leave the
        // YouTube pager on page 0.
        tabs.getTabAt(1).select();
        assertEquals(0, section.viewPager.getCurrentItem());
    }

    /**
     * Stores a new channel type whose title is its unique id, then shows a videos fragment for it.
     * The row id returned by insertTypes is unboxed from Long and narrowed to int for the
     * "type_id" argument.
     */
    private YoutubeVideosFragment typeList(String uniqueId) throws Exception {
        Category type = new Category();
        type.uniqueId = uniqueId;
        type.title = uniqueId;
        type.isChannel = 1;
        int typeId = (int) (long) TestSupport.io(() -> ((YoutubeTypeDao) repo.database.typeDao())
                .insertTypes(Collections.singletonList(type))[0]);
        YoutubeVideosFragment fragment = new YoutubeVideosFragment();
        Bundle args = new Bundle();
        args.putInt("type_id", typeId);
        args.putString("unique_id", uniqueId);
        args.putInt("is_channel", 1);
        fragment.setArguments(args);
        return show(fragment);
    }

    @Test
    public void aVideoClickPlaysItTheWayThePlayerOptionSays() throws Exception {
        // Uses the seeded channel, whose first page the stub serves with 10 videos.
        Category okapi = TestSupport.io(() -> ((YoutubeTypeDao) repo.database.typeDao())
                .getByUniqueId("UCw9dWNmWk0QwY6bXGk8t5tQ"));
        YoutubeVideosFragment fragment = new YoutubeVideosFragment();
        Bundle args = new Bundle();
        args.putInt("type_id", okapi.id);
        args.putString("unique_id", okapi.uniqueId);
        args.putInt("is_channel", 1);
        fragment.setArguments(args);
        show(fragment);
        waitFor(() -> fragment.adapter.getItemCount() == 10);
        View row = fragment.videoList.findViewHolderForAdapterPosition(0).itemView;
        String videoId = fragment.adapter.differ.getItem(0).videoId;

        // Player mode "0" opens the in-app player activity, which is then built from the started
        // intent to check that it plays the clicked video.
        AppSettings.setYoutubePlayerMode(app, "0");
        row.performClick();
        Intent inApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), inApp.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, inApp).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(videoId, player.playerView.videoId);
        assertEquals("playing", player.playerView.state);

        // Player mode "2" starts an intent whose data is the short youtu.be link for the clicked
        // video.
        AppSettings.setYoutubePlayerMode(app, "2");
        row.performClick();
        assertEquals("https://youtu.be/" + videoId, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEmptyChannelAndAWrongApiKeyShowTheEmptyView() throws Exception {
        // The stub has no uploads for this channel. Refresh work succeeds, yet the list stays
        // hidden and the empty view shows.
        YoutubeVideosFragment empty = typeList("UCempty0Channel000000000");
        waitFor(() -> isFinished("tag_type_video_refresh_work" + empty.typeId));
        assertEquals(WorkInfo.State.SUCCEEDED,
                WorkManager.getInstance().getWorkInfosByTag("tag_type_video_refresh_work" + empty.typeId)
                        .get().get(0).getState());
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, empty.videoList.getVisibility());

        // With a wrong key, refresh work fails, and the list still ends up empty with its empty
        // view shown.
        AppSettings.getPreferences(app).edit().putString("youtube_api_key", "wrong").commit();
        YoutubeVideosFragment list = typeList("UCsp0rtC0ng0Lp4st4d1um0");
        waitFor(() -> isFinished("tag_type_video_refresh_work" + list.typeId));
        assertEquals(WorkInfo.State.FAILED,
                WorkManager.getInstance().getWorkInfosByTag("tag_type_video_refresh_work" + list.typeId)
                        .get().get(0).getState());
        assertEquals(0, list.adapter.getItemCount());
        assertNotNull(list.getView());
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.empty_view).getVisibility());
    }

    /**
     * Suggestions, submitting, result paging, no match, and the blank API key case in one search
     * session.
     */
    @Test
    public void searchSuggestsThenListsMatchesLoadingTheNextPageOnce() throws Exception {
        AppUtils.openSearch(activity);
        shadowOf(Looper.getMainLooper()).idle();
        YoutubeSearchFragment search = (YoutubeSearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("youtubeSearchFragment");

        // Typing shows the suggestion service's answer
        search.searchView.setQuery("foot", false);
        // setQuery with submit false only types the text; the 3 suggestions come from the stub's
        // completion endpoint.
        waitFor(() -> search.suggestionAdapter.getCount() == 3);
        assertEquals("football : les léopards qualifiés", search.suggestionAdapter.getItemText(0));

        // Submitting lists the matching videos only
        search.searchView.setQuery("football", true);
        // Submitting "football" lists 3 results, each titled from the stub's matches.
        waitFor(() -> search.adapter.getItemCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertTrue(search.adapter.differ.getItem(i).title.startsWith("Football"));
        }
        // a row that showed a found video without views, channel or duration shows the next one's views
        TestSupport.io(() -> {
            // A search result with null channel and duration and 0 views, inserted directly, adds
            // a fourth row (3 + 1).
            repo.database.searchDao().insertResults(Collections.singletonList(
                    new VideoItem("novid", "Football : sans vues", null, "", 0, null, null, null)));
            return null;
        });
        waitFor(() -> search.adapter.getItemCount() == 4);
        VideoAdapter.VideoViewHolder row =
                (VideoAdapter.VideoViewHolder) search.resultList.findViewHolderForAdapterPosition(0);
        // Reuses one holder, first for the bare result and then for a full one, checking that the
        // views container comes back.
        search.adapter.onBindViewHolder(row, 3);
        assertEquals(View.GONE, row.channelView.getVisibility());
        assertEquals(View.GONE, row.durationView.getVisibility());
        search.adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.viewContainer.getVisibility());

        // The end of the list loads the next (last) page once
        search.searchView.setQuery("journal", true);
        // "journal" yields a full first page of 10 results; reaching the end adds the last 2, for
        // 12.
        waitFor(() -> search.adapter.getItemCount() == 10);
        search.resultList.scrollToPosition(9);
        waitFor(() -> search.adapter.getItemCount() == 12);
        search.resultList.scrollToPosition(11);
        // Two simulated seconds at the end again must not add more rows, since there is no page
        // after the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(12, search.adapter.getItemCount());

        // No match: an empty list
        search.searchView.setQuery("xyzzy", true);
        // A query that matches nothing leaves the adapter empty and shows the empty view.
        waitFor(() -> search.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.empty_view).getVisibility());

        // Without an API key no search work starts
        AppSettings.getPreferences(app).edit().putString("youtube_api_key", "").commit();
        // Counts the work enqueued so far under both tags, so the checks below can prove that no
        // new work starts with an empty key.
        int searches = WorkManager.getInstance().getWorkInfosByTag("tag_search_work").get().size();
        int loads = WorkManager.getInstance().getWorkInfosByTag("tag_load_more_work").get().size();
        search.searchView.setQuery("football", true);
        // Calls the end-of-list callback directly, since with no new results there is no end for
        // scrolling to reach.
        new LoadMoreCallback(search.viewModel).onItemAtEndLoaded(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(searches, WorkManager.getInstance().getWorkInfosByTag("tag_search_work").get().size());
        assertEquals(loads, WorkManager.getInstance().getWorkInfosByTag("tag_load_more_work").get().size());
    }
}
