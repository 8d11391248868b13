/*
 * Builds a search toolbar whose SearchView opens at once, passes typed text to
 * YoutubeSearchQueryListener and lists suggestions from SuggestionCursorAdapter. The static
 * helpers take the fragment explicitly. search hands the query to VideoViewModel, and
 * onQuerySubmitted clears the search view's focus. loadSuggestions fetches suggestions on the
 * app's parallel executor and posts them back to the main thread. The view model's search results
 * go to the adapter's differ. A tap opens the video in the configured mode, and a long press
 * shares its link.
 */
package feed.reader.app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.congonews.mic.R;

import app.data.entity.VideoItem;
import app.db.repo.AppSettings;
import app.feed.VideoViewModel;
import app.ui.adapters.SuggestionCursorAdapter;
import app.ui.adapters.VideoAdapter;
import app.ui.entries.SearchCollapseListener;
import app.ui.entries.YoutubeSearchQueryListener;
import app.util.AppUtils;

import feed.reader.app.MyApplication;
import feed.reader.app.service.YoutubeApi;
import feed.reader.app.views.RecyclerEmptyErrorView;

import java.util.ArrayList;
import java.util.List;

// YouTube search: a search view with suggestions over the found videos (youtube_search), paged by VideoViewModel
public class YoutubeSearchFragment extends Fragment implements VideoAdapter.VideoListener {

    /**
     * Set in onActivityCreated; search needs it set before it is called.
     */
    public VideoViewModel viewModel;
    public VideoAdapter adapter;
    public SuggestionCursorAdapter suggestionAdapter;
    public RecyclerEmptyErrorView resultList;
    public SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_search, container, false);

        adapter = new VideoAdapter(getActivity(), this);
        // false keeps the channel name on each result row.
        adapter.hideChannel = false;
        resultList = view.findViewById(R.id.search_list);
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultList.setAdapter(adapter);
        resultList.setEmptyView(view.findViewById(R.id.empty_view));

        Toolbar toolbar = view.findViewById(R.id.search_toolbar);
        toolbar.inflateMenu(R.menu.menu_youtube_search);
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.menu_search_youtube);
        searchItem.setOnActionExpandListener(new SearchCollapseListener(this));
        searchView = (SearchView) searchItem.getActionView();
        suggestionAdapter = new SuggestionCursorAdapter(getActivity());
        searchView.setSuggestionsAdapter(suggestionAdapter);
        searchView.setOnQueryTextListener(new YoutubeSearchQueryListener(this));
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // submit=true runs the suggestion as a query through the query listener; returning
                // true stops the SearchView's own suggestion handling.
                searchView.setQuery(suggestionAdapter.getItemText(position), true);
                return true;
            }
        });
        // Expanded before the view is returned, so the search field is open when the screen
        // appears.
        searchItem.expandActionView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the model and its results outlive a configuration change but
        // not the fragment.
        viewModel = ViewModelProviders.of(this).get(VideoViewModel.class);
        // The fragment is the lifecycle owner, so updates stop when it is destroyed.
        viewModel.getSearchResults().observe(this, results -> adapter.differ.submitList(results));
    }

    public static void search(YoutubeSearchFragment fragment, String query) {
        fragment.viewModel.search(query);
    }

    public static void onQuerySubmitted(YoutubeSearchFragment fragment) {
        if (fragment.searchView != null) {
            fragment.searchView.clearFocus();
        }
    }

    // Asks the suggestion service for the typed text and shows its answer under the search view
    public static void loadSuggestions(YoutubeSearchFragment fragment, String query) {
        // Empty text or a detached fragment requests nothing.
        if (TextUtils.isEmpty(query) || fragment.getActivity() == null) {
            return;
        }
        // The application context is cast to MyApplication for its executors and is the context
        // the background request keeps.
        Context context = fragment.getActivity().getApplicationContext();
        ((MyApplication) context).appExecutors.parallelExecutor.execute(() -> {
            try {
                List<String> suggestions = YoutubeApi.getSuggestions(context, query);
                // The adapter is updated on the main thread; a failed request is only printed and
                // leaves the previous suggestions in place.
                new Handler(Looper.getMainLooper()).post(() ->
                        fragment.suggestionAdapter.setItems(new ArrayList<>(suggestions)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onVideoClick(VideoItem item) {
        // The open-mode setting is stored as a numeric string and parsed to the int mode that
        // openVideo takes.
        AppUtils.openVideo(getActivity(), item.videoId, Integer.parseInt(AppSettings.getVideoOpenMode(getActivity())));
    }

    @Override
    public void onVideoLongClick(VideoItem item) {
        // The link is built from the video id and passed to createShareBundle twice, with the
        // title and thumbnail.
        String url = String.format("https://youtu.be/%s", item.videoId);
        Bundle bundle = AppUtils.createShareBundle(item.title, url, item.thumbUrl, url, getString(R.string.scheme_youtube));
        AppUtils.showShareSheet(getActivity(), getChildFragmentManager(), bundle);
    }
}
