/*
 * Handles the search menu item's expand and collapse. Expanding is always allowed, while
 * collapsing is refused (false) and instead triggers the host activity's back press, if an
 * activity is attached.
 */
package app.ui.entries;

import android.view.MenuItem;

import feed.reader.app.ui.fragments.YoutubeSearchFragment;

public class SearchCollapseListener implements MenuItem.OnActionExpandListener {

    public final YoutubeSearchFragment fragment;

    public SearchCollapseListener(YoutubeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {

        if (fragment.getActivity() != null) fragment.getActivity().onBackPressed();
        return false;
    }
}
