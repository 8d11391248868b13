/*
 * Lists entries through EntryViewModel in a RecyclerView whose row layout and column count follow
 * the layout setting. A category sync starts on pull-to-refresh, when the view is created or, with
 * postLoad, when the page first becomes visible. The refresh spinner stops when a new list arrives
 * or when every sync job tagged for this category has finished. A search view in the menu
 * re-queries the view model and restores the full list when it collapses. Only viewMode 1 counts
 * as a category, so other modes cannot be refreshed.
 */
package app.ui.entries;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.congonews.mic.R;

import app.data.model.Entry;
import app.db.repo.AppSettings;
import app.feed.EntryViewModel;
import app.ui.adapters.EntryAdapter;

import feed.reader.app.service.FeedSyncWorker;

// The entries of one category (position 1) or the bookmarks (position 2), in the row layout of the layout setting
public class EntryListFragment extends Fragment implements EntryAdapter.EntryListener {

    /**
     * 1 lists a category, and any other value a non-category list. It is read from the "position"
     * argument.
     */
    public int viewMode;
    public int categoryId;
    public boolean isCategory;
    /**
     * When true, the first sync waits until the page is visible to the user.
     */
    public boolean postLoad;
    /**
     * Set once a sync has started, so the page becoming visible again does not sync a second time.
     */
    public boolean isSynced;
    /**
     * A non-empty value makes loadEntries run a search instead of listing everything.
     */
    public String searchQuery = "";
    public final ClickTracker clickTracker = new ClickTracker();
    public EntryViewModel viewModel;
    public EntryAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The view mode is stored under the "position" key, which onCreate reads back.
     */
    public static Fragment newInstance(int viewMode, int categoryId, boolean postLoad) {
        EntryListFragment fragment = new EntryListFragment();
        Bundle args = new Bundle();
        args.putInt("position", viewMode);
        args.putInt("id", categoryId);
        args.putBoolean("post_load", postLoad);
        fragment.setArguments(args);
        return fragment;
    }

    // Lists the entries matching the query (full-text search); an empty query lists them all again
    public static void applySearch(EntryListFragment fragment, String query) {
        fragment.searchQuery = query;
        fragment.loadEntries();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // The arguments must be present. A missing position defaults to 1, the category list.
        viewMode = args.getInt("position", 1);
        categoryId = args.getInt("id");
        postLoad = args.getBoolean("post_load");
        isCategory = 1 == viewMode;
        // Scoped to this fragment, so each page of the pager gets its own view model.
        viewModel = ViewModelProviders.of(this).get(EntryViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_entry_list, container, false);
        String layoutType = AppSettings.getLayoutType(getContext());
        int rowLayout = R.layout.list_item_entry;
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The default is a single full-width column. The double setting uses a two-column grid,
        // large keeps one column with the large row, and any other value gets the default.
        if ("layout_type_double".equals(layoutType)) {
            rowLayout = R.layout.list_item_entry_double;
            layoutManager = new GridLayoutManager(getContext(), 2);
        } else if ("layout_type_large".equals(layoutType)) {
            rowLayout = R.layout.list_item_entry_large;
        }
        adapter = new EntryAdapter(getContext(), rowLayout, this);
        recyclerView = rootView.findViewById(R.id.entry_list);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // Only a category list can be pulled to refresh.
        swipeRefreshLayout.setEnabled(isCategory);
        swipeRefreshLayout.setOnRefreshListener(this::sync);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel.getFeedItems().observe(getViewLifecycleOwner(), entries -> {
            // Any new list also ends the refresh spinner.
            adapter.differ.submitList(entries);
            swipeRefreshLayout.setRefreshing(false);
        });
        // the pull to refresh ends with the category's sync, also when it brings nothing new
        WorkManager.getInstance(requireContext()).getWorkInfosByTagLiveData(FeedSyncWorker.TAG_SYNC + categoryId)
                .observe(getViewLifecycleOwner(), workInfos -> {
                    // Returns while any job with the tag is unfinished. An empty list, or a list
                    // where every job has finished, stops the spinner.
                    for (WorkInfo workInfo : workInfos) {
                        if (!workInfo.getState().isFinished()) {
                            return;
                        }
                    }
                    swipeRefreshLayout.setRefreshing(false);
                });

        loadEntries();
        // Syncs now unless postLoad is set and the page is not visible yet; setUserVisibleHint
        // covers that later case.
        if (!postLoad || getUserVisibleHint()) {
            sync();
        }
    }

    // A category shown later in the pager syncs when it comes into view
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs both the view model and the view, so a hint delivered before onCreate or
        // onCreateView does nothing. isSynced prevents repeat syncs.
        if (isVisibleToUser && !isSynced && viewModel != null && getView() != null) {
            sync();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_entry_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new EntrySearchQueryListener(this));
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Re-queries only when a search is active, so collapsing without a search changes
                // nothing.
                if (!TextUtils.isEmpty(searchQuery)) {
                    applySearch(EntryListFragment.this, "");
                }
                return true;
            }
        });
    }

    public void loadEntries() {
        // The search flag comes from the query: rain runs a search, and an empty query lists
        // everything.
        viewModel.loadEntries(getContext(), viewMode, categoryId, isCategory, !TextUtils.isEmpty(searchQuery), searchQuery);
    }

    // Fetches the category's feeds
    public void sync() {
        if (isCategory) {
            // The flag is set before the request is made, so a visibility change during the sync
            // cannot start another one.
            isSynced = true;
            viewModel.startSync(categoryId, true);
        } else {
            // Non-category lists have nothing to sync, so any running spinner is simply stopped.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public Entry getEntry(int adapterPosition) {
        // Out-of-range positions, such as RecyclerView.NO_POSITION (-1), return null instead of
        // throwing.
        if (adapterPosition < 0 || adapterPosition >= adapter.getItemCount()) {
            return null;
        }
        return adapter.differ.getItem(adapterPosition);
    }

    // Tells the list's container that an entry was opened (it may show an interstitial ad then)
    public class ClickTracker {
        /**
         * Only an EntryTabsFragment parent is notified; under any other parent, an entry click
         * triggers nothing here.
         */
        public void onEntryClicked() {
            if (getParentFragment() instanceof EntryTabsFragment) {
                ((EntryTabsFragment) getParentFragment()).showInterstitial();
            }
        }
    }
}
