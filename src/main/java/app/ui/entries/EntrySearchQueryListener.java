/*
 * Runs an entry list search only when query text is submitted: the trimmed text goes to
 * EntryListFragment.applySearch, and the options menu is rebuilt; typing alone changes nothing.
 */
package app.ui.entries;

import androidx.appcompat.widget.SearchView;

public class EntrySearchQueryListener implements SearchView.OnQueryTextListener {
	public final EntryListFragment fragment;

	public EntrySearchQueryListener(EntryListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onQueryTextChange(String query) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		EntryListFragment.applySearch(fragment, query.trim());
		if (fragment.getActivity() != null) {
			fragment.getActivity().invalidateOptionsMenu();
		}
		return false;
	}
}
