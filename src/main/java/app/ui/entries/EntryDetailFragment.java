/*
 * Shows one stored entry whose category and entry ids come from the fragment arguments. A
 * background thread loads the entry and up to ten other entries of its category with a different
 * URL, then the main thread fills the title, date, author, HTML content and related-posts pager.
 * The bookmark and share menu items stay hidden until the entry has loaded, because both read it.
 * A bookmark toggle changes the in-memory entry at once and writes to the database on the serial
 * executor. Facebook native ads are requested at the same time.
 */
package app.ui.entries;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.congonews.mic.R;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;

import app.AppConfig;
import app.data.model.Entry;
import app.db.repo.AppSettings;
import app.db.repo.EntryRepository;
import app.support.AppExecutors;
import app.ui.adapters.RelatedPostsPagerAdapter;
import app.util.AppUtils;
import app.util.StringUtils;

import feed.reader.app.MyApplication;

import java.util.Collections;
import java.util.List;

import org.jsoup.parser.Parser;

public class EntryDetailFragment extends Fragment implements RelatedPostsPagerAdapter.RelatedPostsListener {
	/**
	 * The most related entries fetched from the same category.
	 */
	private static final int RELATED_POSTS_LIMIT = 10;
	/**
	 * The number of native ads the ads manager is asked to load.
	 */
	private static final int NATIVE_ADS_COUNT = 5;

	public int categoryId;
	public int entryId;
	public boolean isGoHome;
	private Entry entry;
	private String downloadFileName;
	private String downloadUrl;
	private NativeAdsManager adsManager;
	private NativeAdScrollView adView;

	/**
	 * The category id is stored under the key "id", which onCreate reads back.
	 */
	public static Fragment newInstance(int categoryId, int entryId) {
		EntryDetailFragment fragment = new EntryDetailFragment();
		Bundle args = new Bundle();
		args.putInt("id", categoryId);
		args.putInt("entry_id", entryId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * These static setters and getters let other classes in this package reach the private
	 * download and ad fields.
	 */
	static void setDownloadFileName(EntryDetailFragment fragment, String fileName) {
		fragment.downloadFileName = fileName;
	}

	static void setDownloadUrl(EntryDetailFragment fragment, String url) {
		fragment.downloadUrl = url;
	}

	static NativeAdScrollView getAdView(EntryDetailFragment fragment) {
		return fragment.adView;
	}

	static void setAdView(EntryDetailFragment fragment, NativeAdScrollView adView) {
		fragment.adView = adView;
	}

	static NativeAdsManager getAdsManager(EntryDetailFragment fragment) {
		return fragment.adsManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		if (getArguments() != null) {
			// Without arguments, both ids keep their default of 0. With arguments, a missing
			// category falls back to 1 and a missing entry id to 0.
			categoryId = getArguments().getInt("id", 1);
			entryId = getArguments().getInt("entry_id", 0);
		}
		if (getActivity() != null)
			isGoHome = getActivity().getIntent().getBooleanExtra("is_go_home", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_entry_detail, container, false);
		WebView webView = view.findViewById(R.id.content);
		webView.setBackgroundColor(Color.TRANSPARENT);
		// The font size comes from settings and is applied before any content loads.
		webView.getSettings().setDefaultFontSize(AppSettings.getEntryFontSize(getActivity()));
		webView.setDownloadListener(new DownloadStartListener(this));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		MyApplication app = (MyApplication) requireActivity().getApplication();
		EntryRepository repository = app.getRepository();
		// Loads off the main thread. A null entry skips the related-entries query, and any
		// exception is printed and leaves the screen empty.
		app.appExecutors.parallelExecutor.execute(() -> {
			try {
				Entry loaded = repository.getEntry(entryId);
				List<Entry> related = loaded == null ? null
						: repository.database.entryDao().getByCategoryExcludingUrl(categoryId, loaded.url, RELATED_POSTS_LIMIT);
				// Results go through the main-thread executor, where showEntry checks that the
				// fragment is still attached.
				new AppExecutors.MainThreadExecutor(null).execute(() -> showEntry(loaded, related));
			} catch (Exception e) {
				e.printStackTrace();
			}
		});

		// NativeAdLoader receives the root view and this fragment and becomes the ads manager's
		// listener before loading starts.
		adsManager = new NativeAdsManager(getActivity(), AppConfig.getFacebookNativeId(), NATIVE_ADS_COUNT);
		adsManager.setListener(new NativeAdLoader(getActivity(), view, this));
		adsManager.loadAds();
	}

	private void showEntry(Entry loaded, List<Entry> related) {
		View view = getView();
		// The result may arrive after the view was destroyed or the fragment detached, and it is
		// dropped then. A missing entry also leaves the screen blank.
		if (loaded == null || view == null || !isAdded())
			return;
		entry = loaded;

		TextView titleView = view.findViewById(R.id.title);
		try {
			// The title is parsed as HTML to turn entities and tags into plain text; for example,
			// A &amp; B shows as A & B. If parsing throws, the raw title is shown instead.
			titleView.setText(Parser.htmlParser().parseInput(entry.title, "").text());
		} catch (Exception e) {
			titleView.setText(entry.title);
		}
		((TextView) view.findViewById(R.id.date)).setText(StringUtils.formatDate(entry.date));
		TextView authorView = view.findViewById(R.id.author);
		authorView.setText(entry.author);
		authorView.setVisibility(TextUtils.isEmpty(entry.author) ? View.GONE : View.VISIBLE);

		// Falls back to the excerpt when the content is empty. If both are null, only the style
		// block is loaded.
		String content = TextUtils.isEmpty(entry.content) ? entry.excerpt : entry.content;
		WebView webView = view.findViewById(R.id.content);
		// The entry's URL is the base URL, so relative links and images resolve against it.
		webView.loadDataWithBaseURL(entry.url, contentStyle() + (content == null ? "" : content), "text/html", "UTF-8", null);

		// The related section is made visible only when at least one other entry was found.
		if (related != null && !related.isEmpty()) {
			ViewPager relatedPosts = view.findViewById(R.id.related_posts);
			relatedPosts.setAdapter(new RelatedPostsPagerAdapter(getActivity(), related, this));
			relatedPosts.setVisibility(View.VISIBLE);
			view.findViewById(R.id.related_posts_title).setVisibility(View.VISIBLE);
		}
		// Rebuilds the menu now that bookmark and share have an entry to act on.
		requireActivity().invalidateOptionsMenu();
	}

	// The theme's text colour for the entry's HTML, and images that fit the screen
	private String contentStyle() {
		TypedValue typedValue = new TypedValue();
		requireActivity().getTheme().resolveAttribute(R.attr.appTextColorPrimary, typedValue, true);
		// Only the RGB part of the resolved colour is kept; for example, 0xFF212121 becomes
		// #212121. The doubled percent sign escapes a literal percent for String.format.
		return String.format("<style>body{color:#%06X} img{max-width:100%%;height:auto}</style>", typedValue.data & 0xFFFFFF);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_entry_detail, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem bookmark = menu.findItem(R.id.action_bookmark);
		if (bookmark != null) {
			bookmark.setVisible(entry != null);
			// The title follows the stored flag, where 1 means bookmarked.
			bookmark.setTitle(entry != null && entry.isBookmarked == 1 ? R.string.action_remove_bookmark : R.string.action_bookmark);
		}
		MenuItem share = menu.findItem(R.id.action_share);
		if (share != null)
			share.setVisible(entry != null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (entry == null || getActivity() == null)
			return super.onOptionsItemSelected(item);

		if (item.getItemId() == R.id.action_bookmark) {
			// Flips 1 to 0 and any other value to 1. The entry is updated first, so the menu shows
			// the new state before the database write finishes.
			final int bookmarked = entry.isBookmarked == 1 ? 0 : 1;
			final List<String> urls = Collections.singletonList(entry.url);
			entry.isBookmarked = bookmarked;
			MyApplication app = (MyApplication) getActivity().getApplication();
			// The write is keyed by URL and runs on the serial executor, so successive toggles are
			// applied in order.
			app.appExecutors.serialExecutor.execute(() -> app.getRepository().setBookmarked(bookmarked, urls));
			getActivity().invalidateOptionsMenu();
			return true;
		} else if (item.getItemId() == R.id.action_share) {
			// Builds the share bundle with the app's scheme string and shows the dialog through
			// the child fragment manager, which ties it to this fragment.
			Bundle bundle = AppUtils.createShareBundle(entry.title, entry.url, entry.thumbUrl,
					entry.url, getString(R.string.scheme_my_app));
			AppUtils.showShareDialog(getActivity(), getChildFragmentManager(), bundle);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
