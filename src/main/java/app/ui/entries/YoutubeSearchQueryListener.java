/*
 * Forwards SearchView text events to static helpers on YoutubeSearchFragment. On submit, the
 * trimmed query is searched and onQuerySubmitted runs even if the search threw. On each text
 * change, suggestions for the trimmed text are loaded only when the Firebase Remote Config flag
 * "is_enable_youtube_search_suggestions" is true.
 */
package app.ui.entries;

import androidx.appcompat.widget.SearchView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import feed.reader.app.ui.fragments.YoutubeSearchFragment;

public class YoutubeSearchQueryListener implements SearchView.OnQueryTextListener {

    public final YoutubeSearchFragment fragment;

    public YoutubeSearchQueryListener(YoutubeSearchFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            YoutubeSearchFragment.search(fragment, query.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        YoutubeSearchFragment.onQuerySubmitted(fragment);
        // Returning false leaves SearchView to apply its own default submit handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {

            boolean isEnableSearchSuggest = false;
            try {
                // If reading the flag throws, suggestions stay off for this change.
                if (FirebaseRemoteConfig.getInstance().getBoolean("is_enable_youtube_search_suggestions")) {
                    isEnableSearchSuggest = true;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isEnableSearchSuggest) {

                YoutubeSearchFragment.loadSuggestions(fragment, newText.trim());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always reports the change as handled, even when no suggestions were requested.
        return true;
    }
}
