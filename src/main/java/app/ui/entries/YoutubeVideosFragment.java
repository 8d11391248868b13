/*
 * Shows one channel's or playlist's videos in a pull-to-refresh list. typeId, uniqueId and
 * isChannel come from saved state or arguments in onCreateView, then onActivityCreated starts a
 * VideoViewModel. After 150 ms it subscribes to the paged videos, which go to the adapter's
 * differ, and to refresh and load-more work status, which drive the refresh spinner and the bottom
 * progress bar. The scroll position is stored per typeId when state is saved, restored on resume,
 * and reset to 0 when a refresh finishes. The options menu opens the source in the YouTube app,
 * refreshes, or shares it.
 */
package app.ui.entries;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.android.youtube.player.YouTubeIntents;

import com.congonews.mic.R;

import app.db.repo.AppSettings;
import app.db.repo.EntryRepository;
import app.data.dao.YoutubeTypeDao;
import app.data.entity.Category;
import app.data.entity.CategoryItem;
import app.ui.adapters.VideoListAdapter;
import app.util.AppUtils;
import app.feed.VideoViewModel;

import feed.reader.app.MyApplication;
import feed.reader.app.views.RecyclerEmptyErrorView;

import java.util.concurrent.TimeUnit;

public class YoutubeVideosFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener,
        VideoListAdapter.VideoActionListener {

    /**
     * Null until onActivityCreated, so refreshVideos does nothing before then.
     */
    public VideoViewModel viewModel = null;

    public SwipeRefreshLayout swipeRefresh;
    public VideoListAdapter adapter;
    public RecyclerEmptyErrorView videoList;
    public ProgressBar loadMoreBar;
    /**
     * typeId keys the saved scroll position, the page token and the work tags. isChannel is 1 for
     * a channel, and any other value is treated as a playlist.
     */
    public int typeId;
    public String uniqueId;
    public int isChannel;

    @Override
    public void onPause() {
        super.onPause();

        if (swipeRefresh != null) {

            // Stops the spinner 250 ms later. The field is checked again because the view may be
            // gone by the time this runs.
            swipeRefresh.postOnAnimationDelayed(() -> {
                if (swipeRefresh != null) {

                    swipeRefresh.setRefreshing(false);
                }
            }, TimeUnit.MILLISECONDS.toMillis(250));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        int lastScrolledPos = 0;

        FragmentActivity activity = getActivity();
        int youtubeType = typeId;

        try {
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(
                            activity);
            // The key joins the prefix and typeId, so typeId 7 reads "scrolled_position7". A
            // missing value gives 0, the top.
            lastScrolledPos = sp.getInt("scrolled_position" + youtubeType, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Jumps without animation to the stored position.
        scrollTo(lastScrolledPos, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_youtube_videos, container, false);

        // Saved state wins over arguments. Missing values default to typeId 0, an empty uniqueId
        // and isChannel 1.
        if (savedInstanceState != null) {

            typeId = savedInstanceState.getInt("type_id", 0);
            uniqueId = savedInstanceState.getString("unique_id", "");
            isChannel = savedInstanceState.getInt("is_channel", 1);
        } else {

            if (getArguments() != null) {

                typeId = getArguments().getInt("type_id", 0);
                uniqueId = getArguments().getString("unique_id", "");
                isChannel = getArguments().getInt("is_channel", 1);
            }
        }

        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        videoList = view.findViewById(R.id.video_list);
        loadMoreBar = view.findViewById(R.id.loadMoreBar);
        ImageView emptyIcon = view.findViewById(R.id.empty_icon);
        if (emptyIcon != null)
            emptyIcon.setImageResource(R.drawable.empty_video_list);

        if (swipeRefresh != null) {

            swipeRefresh.setColorSchemeResources(AppUtils.getRefreshColor(getActivity(), true));
            swipeRefresh.setProgressBackgroundColorSchemeResource(AppUtils.getRefreshColor(getActivity(), false));
            swipeRefresh.setOnRefreshListener(this);
        }

        adapter = new VideoListAdapter(getActivity(), this);
        // Channel lists hide each row's channel name.
        adapter.isChannel = isChannel == 1;
        videoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        videoList.setItemAnimator(new DefaultItemAnimator());
        videoList.setAdapter(adapter);
        videoList.setEmptyView(view.findViewById(R.id.empty_view));

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem refreshItem = menu.findItem(R.id.menu_refresh);

        if (refreshItem != null) {
            // Refresh, share and open are shown only for a positive typeId; typeId 0, the default,
            // hides all three.
            refreshItem.setVisible(typeId > 0);
        }
        MenuItem shareItem = menu.findItem(R.id.menu_share);

        if (shareItem != null) {
            shareItem.setVisible(typeId > 0);
            AppUtils.tintMenuItem(getActivity(), shareItem);
        }

        MenuItem openOnYoutubeItem = menu.findItem(R.id.menu_open_on_youtube);

        if (openOnYoutubeItem != null) {
            openOnYoutubeItem.setVisible(typeId > 0);
            AppUtils.tintMenuItem(getActivity(), openOnYoutubeItem);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the two menu callbacks below are never called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onRefresh() {
        refreshVideos();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("type_id", typeId);
        outState.putString("unique_id", uniqueId);
        outState.putInt("is_channel", isChannel);

        if (videoList != null && videoList.getLayoutManager() != null) {

            LinearLayoutManager lm = (LinearLayoutManager) videoList.getLayoutManager();
            // A completely visible item is preferred. If none is completely visible, for example
            // when one row is taller than the list, the first partly visible one is used.
            int firstVisibleItemPos = lm.findFirstCompletelyVisibleItemPosition();
            if (firstVisibleItemPos == RecyclerView.NO_POSITION)
                firstVisibleItemPos = lm.findFirstVisibleItemPosition();

            int firstVisibleItemId = 0;
            try {
                if (adapter != null && adapter.getItemCount() > 0) {

                    // If the position is NO_POSITION, the lookup throws, the empty catch keeps the
                    // id at 0, and the search below then most likely finds nothing.
                    firstVisibleItemId = (int) adapter.getItemId(firstVisibleItemPos);
                }
            } catch (Exception e) {

            }

            // Find the list position of the first visible item by its id
            int pos = -1;
            try {
                // Turns the id back into a position: the first index whose id matches. For
                // example, a first visible row at 12 with id 345 gives pos 12. Any exception
                // leaves pos at -1.
                for (int i = 0; i < adapter.getItemCount(); i++) {

                    long itemId = adapter.getItemId(i);
                    if (firstVisibleItemId == itemId) {

                        pos = i;
                        break;
                    }
                }
            } catch (Exception e) {

            }

            // A position is saved only when the id was found, so a failed lookup keeps the earlier
            // saved value.
            if (pos >= 0) {

                AppSettings.setScrolledPosition(getActivity(), typeId, pos);
            }
        }
    }

    public final void refreshVideos() {

        if (viewModel != null) {

            // The stored page token for this type is cleared before the view model is asked to
            // refresh.
            AppSettings.setPageToken(getActivity(), typeId, "");
            viewModel.refresh(typeId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.menu_open_on_youtube) {

            // Nothing opens without a uniqueId or an attached activity, but the item is still
            // reported as handled.
            if (!TextUtils.isEmpty(uniqueId) && getActivity() != null) {
                boolean isChannelId = isChannel == 1;
                try {

                    Intent intent;
                    if (isChannelId) {
                        intent = YouTubeIntents.createChannelIntent(getActivity(), uniqueId);
                    } else {
                        FragmentActivity activity = getActivity();
                        intent = YouTubeIntents.createOpenPlaylistIntent(activity, this.uniqueId);
                    }
                    // If building or starting the YouTube app intent throws, for example when no
                    // app can handle it, the channel or playlist web URL is opened instead.
                    startActivity(intent, null);
                } catch (Exception e) {
                    // Fall back to opening the page by its url
                    String url = isChannelId ? AppUtils.getChannelUrl(uniqueId) : AppUtils.getPlaylistUrl(uniqueId);
                    AppUtils.openUrl(getActivity(), url);
                }
            }
            return true;

        } else if (itemId == R.id.menu_refresh) {

            refreshVideos();
            return true;
        } else if (itemId == R.id.menu_share) {

            // The category lookup runs on a background thread, and the share sheet is then posted
            // back to the UI thread. A missing category throws, the exception is printed, and no
            // sheet appears.
            Thread thread = new Thread(() -> {
                try {
                    if (getActivity() == null)
                        return;

                    MyApplication application = (MyApplication) getActivity().getApplicationContext();
                    EntryRepository repository = application.getRepository();
                    Category category = ((YoutubeTypeDao) repository.database.typeDao()).getByUniqueId(uniqueId);

                    String subtitle = category.isChannel == 1 ? AppUtils.getChannelUrl(category.uniqueId) :
                            AppUtils.getPlaylistUrl(category.uniqueId);

                    String scheme = category.isChannel == 1 ? getString(R.string.scheme_channel) :
                            getString(R.string.scheme_playlist);

                    Bundle bundle = AppUtils.createShareBundle(category.title, subtitle, "",
                            category.uniqueId, scheme);

                    if (getActivity() != null) {

                        // The sheet needs the UI thread and the child fragment manager, and the
                        // activity is checked again since it may have detached meanwhile.
                        getActivity().runOnUiThread(() -> AppUtils.showShareSheet(getActivity(), getChildFragmentManager(), bundle));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            thread.start();
            return true;
        }

        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so the same view model comes back across configuration changes.
        viewModel = ViewModelProviders.of(this).get(VideoViewModel.class);
        viewModel.init(typeId, uniqueId, isChannel == 1);

        // Subscriptions wait 150 ms on the main thread and are skipped if the view is gone by
        // then. They use the view's lifecycle owner, so they stop when the view is destroyed.
        new Handler().postDelayed(
                () -> {

                    if (getView() == null) return;
                    VideoViewModel vm = viewModel;

                    vm.getVideos().observe(getViewLifecycleOwner(),
                            feedItems -> {

                                if (feedItems == null) {
                                    return;
                                }
                                if (adapter != null) {
                                    // submitList diffs in the background and then notifies the
                                    // adapter.
                                    adapter.differ.submitList(feedItems);
                                }
                            });

                    vm.getRefreshWorkInfos("tag_type_video_refresh_work" + typeId).observe(getViewLifecycleOwner(),
                            list -> {

                                // Only the first WorkInfo under the tag is checked.
                                if (list == null || list.isEmpty())
                                    return;

                                // Stop the refresh indicator once the work has finished
                                if (list.get(0).getState().isFinished()) {

                                    if (swipeRefresh != null) {
                                        swipeRefresh.postOnAnimationDelayed(() -> {
                                            if (swipeRefresh != null) {

                                                swipeRefresh.setRefreshing(false);
                                            }
                                        }, TimeUnit.MILLISECONDS.toMillis(250));
                                    }

                                    // After a finished refresh, the saved position goes back to
                                    // the top so the next resume starts there.
                                    AppSettings.setScrolledPosition(getActivity(), typeId, 0);
                                } else if (swipeRefresh != null && !swipeRefresh.isRefreshing()) {

                                    // While work runs, the spinner is turned on after 150 ms, but
                                    // only if it is not already showing.
                                    swipeRefresh.postOnAnimationDelayed(() -> {
                                        if (swipeRefresh != null) {

                                            swipeRefresh.setRefreshing(true);
                                        }
                                    }, TimeUnit.MILLISECONDS.toMillis(150));
                                }
                            });

                    vm.getLoadMoreWorkInfos("tag_type_load_more_work" + typeId).observe(getViewLifecycleOwner(),
                            list -> {

                                if (list == null || list.isEmpty())
                                    return;

                                // The bottom bar is visible while load-more work runs and hidden
                                // once it finishes.
                                if (list.get(0).getState().isFinished()) {

                                    if (loadMoreBar != null)
                                        loadMoreBar.setVisibility(View.GONE);
                                } else {

                                    if (loadMoreBar != null)
                                        loadMoreBar.setVisibility(View.VISIBLE);
                                }
                            });
                }
                , TimeUnit.MILLISECONDS.toMillis(150));
    }

    /**
     * Called from the adapter's long press. The youtu.be link is passed as both the URL and the id
     * of the share bundle, with the item's thumbnail as the image.
     */
    public void shareVideo(CategoryItem item) {

        String url = String.format("https://youtu.be/%s", item.videoId);
        Bundle bundle = AppUtils.createShareBundle(item.title, url, item.thumbUrl,
                url, getString(R.string.scheme_youtube));
        AppUtils.showShareSheet(getActivity(), getChildFragmentManager(), bundle);
    }

    public final void scrollTo(int position, boolean smoothScroll) {

        // Does nothing before onCreateView has set the list, for example if scrollTo is called too
        // early.
        if (videoList != null) {
            if (smoothScroll) {
                videoList.smoothScrollToPosition(position);
            } else {
                videoList.scrollToPosition(position);
            }
        }
    }
}
