package app.ui.entries;

import androidx.appcompat.widget.SearchView;

public class SearchQueryListener2 implements SearchView.OnQueryTextListener {
	public final EntryListFragment fragment;

	public SearchQueryListener2(EntryListFragment fragment) {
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
