/*
 * Shows entry detail pages in a swipeable pager over a list of entry ids loaded off the main
 * thread. onCreateView restores the entry id, view mode, category id, category flag and search
 * query from saved state or the launching intent, then builds the adapter. onActivityCreated gets
 * the view model and starts EntryIdsLoader with those values. When the ids arrive, the loader
 * fills the adapter, finds the current entry's page, attaches the adapter and selects that page.
 * Each page change goes through pageListener, which tells the host activity, marks the entry read
 * and saves the page index for the category.
 */
package app.ui.entries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.db.repo.AppSettings;
import app.db.repo.EntryRepository;
import app.feed.EntryViewModel;

import com.congonews.mic.R;

import feed.reader.app.MyApplication;
import feed.reader.app.ui.activities.EntryDetailsActivity;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class EntryPagerFragment extends Fragment implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private int viewMode;
	private int categoryId;
	private int entryId;
	private boolean isCategory;
	private String searchQuery = "";
	private EntryViewModel viewModel;
	private OnEntryPageListener pageListener;
	private EntryPagerAdapter adapter;
	/**
	 * Reacts only to keys listed in preferenceArray, which holds just the font size key. Calling
	 * notifyDataSetChanged makes the pager recreate every page, because getItemPosition returns
	 * POSITION_NONE, so each page is rebuilt with the new size.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, key) -> {
		final int lengthOfPref = 1;		//Change this value with the array size.
		String [] preferenceArray = new String[lengthOfPref];	//Make a string array with all your desired preferences.
		preferenceArray[0] = "entry_detail_font_size";		//same as the array size above

		// Ignores changes that arrive while the fragment is not attached to a live activity, and
		// ignores any key missing from the array.
		if (!isAdded() || isDetached() || isRemoving() || Arrays.asList(preferenceArray).indexOf(key) == -1)	//check the preference from the array.
			return;

		if ("entry_detail_font_size".equals(key)) {
			if (viewPager != null && adapter != null) {
				viewPager.invalidate();
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Uses the same keys that onCreateView reads back; the view mode is stored under
		// "position". entryId follows the selected page, so a restore returns to the last entry
		// viewed.
		outState.putInt("position", viewMode);
		outState.putInt("entry_id", entryId);
		outState.putInt("id", categoryId);
		outState.putBoolean("is_category", isCategory);
		outState.putString("search_query", searchQuery);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		AppSettings.registerListener(getActivity(), preferenceListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.viewpager, container, false);
		viewPager = view.findViewById(R.id.view_pager);

		// Saved state takes priority over the intent, so after a configuration change the last
		// viewed entry is used rather than the launch entry. Entry id 0 means none was chosen, and
		// the loader then falls back to the first id.
		if (savedInstanceState != null) {
			entryId = savedInstanceState.getInt("entry_id", 0);
			viewMode = savedInstanceState.getInt("position", 1);
			categoryId = savedInstanceState.getInt("id", 1);
			isCategory = savedInstanceState.getBoolean("is_category");
			searchQuery = savedInstanceState.getString("search_query", "");
		} else if (getActivity() != null) {
			Intent intent = getActivity().getIntent();
			if (intent != null && intent.getExtras() != null) {
				entryId = intent.getIntExtra("entry_id", 0);
				viewMode = intent.getIntExtra("position", 1);
				categoryId = intent.getIntExtra("id", 1);
				isCategory = intent.getBooleanExtra("is_category", false);
				searchQuery = intent.getExtras().getString("search_query", "");
			}
		}
		// Built after the restore because it captures categoryId now. It has no ids until the
		// loader finishes, so it is not attached to the pager here.
		adapter = new EntryPagerAdapter(getChildFragmentManager(), categoryId);
		viewPager.addOnPageChangeListener(this);
		// The cast requires the host to be EntryDetailsActivity. page must be a valid index into
		// adapter.entryIds.
		pageListener = (page, count) -> {
			Activity activity = getActivity();
			if(activity!=null)
				((EntryDetailsActivity) activity).onPageChanged(page, count);
			if (adapter != null && viewModel != null)
				viewModel.markRead(adapter.entryIds[page]);
			// Saves the page index, not the entry id, keyed by category.
			AppSettings.saveEntryPosition(getActivity(), categoryId, page);
		};
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		viewModel = ViewModelProviders.of(this).get(EntryViewModel.class);
		// The loader receives copies of the values in a Bundle, so the background thread never
		// reads the fragment's fields.
		Bundle bundle = new Bundle();
		bundle.putInt("position", viewMode);
		bundle.putInt("id", categoryId);
		bundle.putBoolean("is_category", isCategory);
		bundle.putString("search_query", searchQuery);
		new EntryIdsLoader(this).execute(bundle);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Does nothing until ids are loaded. Otherwise it updates entryId, which navigate and
		// onSaveInstanceState both read.
		if (adapter == null) return;
		int[] ids = adapter.entryIds;
		if (ids == null || ids.length <= 0) return;
		entryId = ids[position];
		pageListener.onPageChanged(position, ids.length);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Linear search over the loaded ids. It returns -1 when there is no adapter, no ids, or no
	 * match. For ids {12, 7, 30}, id 7 gives 1.
	 */
	private int indexOfEntry(int id) {
		if (adapter == null) {
			return -1;
		}
		int[] entryIds = adapter.entryIds;
		if (entryIds == null || entryIds.length <= 0) return -1;
		for (int i = 0; i < entryIds.length; i++) {
			if (entryIds[i] == id)
				return i;
		}
		return -1;
	}

	/**
	 * Moves one page from the current entry and does nothing past either end or when the current
	 * entry is not in the list. For ids {12, 7, 30} with entryId 7, next gives position 2: entryId
	 * becomes 30, then setCurrentItem(2) fires onPageSelected.
	 */
	public void navigate(boolean next) {
		int current = indexOfEntry(entryId);
		if (current == -1) return;
		int position = next ? current + 1 : current - 1;
		if (adapter == null) {
			return;
		}
		int[] entryIds = adapter.entryIds;
		if (entryIds == null || entryIds.length <= 0) return;
		if (position < 0 || position >= entryIds.length) return;
		int id = entryIds[position];
		entryId = id;
		int index = indexOfEntry(id);
		if (getView() == null) return;
		ViewPager viewPager = getView().findViewById(R.id.view_pager);
		viewPager.setCurrentItem(index);
	}

	/**
	 * Holds the fragment weakly so the task does not keep a closed fragment alive, and every
	 * callback rechecks that the fragment is still added.
	 */
	private static class EntryIdsLoader extends AsyncTask<Bundle, Void, int[]> {
		private WeakReference<EntryPagerFragment> fragmentRef;

		EntryIdsLoader(EntryPagerFragment fragment) {
			fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		protected int[] doInBackground(Bundle... bundles) {
			try {
				EntryPagerFragment fragment = fragmentRef.get();
				if (fragment == null || !fragment.isAdded())
					return null;
				Activity host = fragment.getActivity();
				if (host == null) {
					return null;
				}
				Context context = host.getApplicationContext();
				// Requires the application object to be MyApplication.
				EntryRepository repository = ((MyApplication) context).getRepository();
				Bundle bundle = bundles[0];
				int viewMode = bundle.getInt("position", 1);
				int id = bundle.getInt("id", 1);
				boolean isCategory = bundle.getBoolean("is_category");
				String searchQuery = bundle.getString("search_query", "");

				if (!TextUtils.isEmpty(searchQuery)) {
					if (2 == viewMode) {
						return repository.database.entryDao().searchBookmarkedIds(searchQuery);
					} else {
						return repository.database.entryDao().searchIds(searchQuery);
					}
				} else {

					if ("all_entries".equals(AppSettings.getDisplayMode(context))) {

						if (AppSettings.isOldestFirst(context)) {
							if (2 == viewMode) {
								return repository.database.entryDao().getBookmarkedIdsOldestFirst();
							} else if (isCategory) {
								return repository.database.entryDao().getIdsByCategoryOldestFirst(id);
							} else {
								return repository.database.entryDao().getAllIdsOldestFirst();
							}
						} else {
							if (2 == viewMode) {
								return repository.database.entryDao().getBookmarkedIds();
							} else if (isCategory) {
								return repository.database.entryDao().getIdsByCategory(id);
							} else {
								return repository.database.entryDao().getAllIds();
							}
						}
					} else {
						// Bookmarked ids come from the same queries in both display modes.
						if (AppSettings.isOldestFirst(context)) {
							if (2 == viewMode) {
								return repository.database.entryDao().getBookmarkedIdsOldestFirst();
							} else if (isCategory) {
								return repository.database.entryDao().getUnreadOrRecentIdsByCategoryOldestFirst(id);
							} else {
								return repository.database.entryDao().getUnreadOrRecentIdsOldestFirst();
							}
						} else {
							if (2 == viewMode) {
								return repository.database.entryDao().getBookmarkedIds();
							} else if (isCategory) {
								return repository.database.entryDao().getUnreadOrRecentIdsByCategory(id);
							} else {
								return repository.database.entryDao().getUnreadOrRecentIds();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				EntryPagerFragment fragment = fragmentRef.get();
				if (fragment == null || !fragment.isAdded())
					return;

				View view = fragment.getView();
				if (view != null) {
					ProgressBar progressBar = view.findViewById(R.id.progress);
					if (progressBar != null) {
						progressBar.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(int[] entryIds) {
			try {
				EntryPagerFragment fragment = fragmentRef.get();
				if (fragment == null || !fragment.isAdded())
					return;
				// A null or empty result returns without attaching the adapter.
				if (entryIds == null || entryIds.length == 0) {
					return;
				}

				if (fragment.adapter != null) {
					fragment.adapter.entryIds = entryIds;
					int position = 0;
					// A known entry opens on its own page, or on page 0 if it is not in the list.
					// The listener is called directly so the host and read state cover the first
					// page shown.
					if (fragment.entryId != 0) {
						position = fragment.indexOfEntry(fragment.entryId);
						if (position == -1) position = 0;
						if (fragment.pageListener != null)
							fragment.pageListener.onPageChanged(position, entryIds.length);
						timber.log.Timber.d("entryId= %s, position= %s, mId= %s", new Object[]{fragment.entryId, fragment.viewMode, fragment.categoryId});
					} else {
						// With no entry chosen, the first id becomes the current entry.
						fragment.entryId = entryIds[0];
						if (fragment.pageListener != null)
							fragment.pageListener.onPageChanged(0, entryIds.length);
					}
					View view = fragment.getView();
					if (view != null) {
						ViewPager viewPager = view.findViewById(R.id.view_pager);
						ProgressBar progressBar = view.findViewById(R.id.progress);
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);
						}
						if (viewPager != null) {
							// The adapter is attached only after its ids are set, so getCount sees
							// the full list.
							viewPager.setAdapter(fragment.adapter);
							viewPager.setCurrentItem(position);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates an EntryDetailFragment for each position from entryIds, using the categoryId fixed
	 * at construction.
	 */
	private static class EntryPagerAdapter extends FragmentStatePagerAdapter {
		private int[] entryIds;
		private int categoryId;

		EntryPagerAdapter(FragmentManager fm, int categoryId) {
			super(fm);
			this.categoryId = categoryId;
		}

		@Override
		public int getCount() {
			return entryIds == null ? 0 : entryIds.length;
		}

		@Override
		public Fragment getItem(int position) {
			if (entryIds == null || entryIds.length <= 0) {
				// Returns a blank detail page when no ids are loaded.
				return new EntryDetailFragment();
			}
			return EntryDetailFragment.newInstance(categoryId, entryIds[position]);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	private interface OnEntryPageListener {
		void onPageChanged(int position, int count);
	}
}
