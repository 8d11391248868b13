/*
 * Shows feed entries as swipeable pages, one per entry-count row from the repository, in a
 * ViewPager linked to the activity's TabLayout, and runs banner and interstitial ads around them.
 * Tabs are built through loadTabs, which starts LoadFeedTabsTask: it reads entry counts off the
 * main thread, then on the UI thread builds a new TabPagerAdapter and restores currentItem. A
 * preference listener registered in onAttach and removed in onDestroy starts later reloads, and a
 * change to the feeds language runs LoadDefaultFeedsTask, which replaces feeds and categories from
 * the default-feeds JSON before calling loadTabs. The language, unread and sort menu actions write
 * keys that this listener checks. Ads are created in onResume and onViewCreated according to
 * AppConfig and remote config flags, and are paused or destroyed in onPause, onDestroyView and
 * onDestroy.
 */
package app.ui.entries;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.AppConfig;
import app.db.repo.AppSettings;
import app.db.repo.EntryRepository;
import app.data.entity.Category;
import app.feed.model.EntryCount;
import app.data.model.Feed;
import app.callback.TabSelectListener;
import app.util.AppUtils;
import app.ads.FacebookInterstitialListener;
import app.ads.MoPubInterstitialListener;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import feed.reader.app.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for tab selection on the activity's TabLayout and declares page-change callbacks;
 * onCreateView registers it only as the tab listener.
 */
public class EntryTabsFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Set in onCreateView; LoadFeedTabsTask checks it for null because it can finish before a view
     * exists.
     */
    public ViewPager viewPager;
    /**
     * Replaced by a new adapter on each completed tab load, so never keep a reference to an older
     * instance.
     */
    public TabPagerAdapter pagerAdapter;
    /**
     * Read from the "position" argument or saved state; only value 1 lets the tab strip show.
     */
    public int viewMode;
    /**
     * Page index re-applied after each tab rebuild; it is read only from saved state, so it stays
     * 0 on a fresh start.
     */
    public int currentItem;
    /**
     * Owned by the activity and found by id, so this fragment must detach its listener in
     * onDestroyView.
     */
    public TabLayout tabLayout;
    /**
     * The attaching context cast in onAttach; it stays null if that context does not implement
     * TabSelectListener.
     */
    public TabSelectListener tabHost;

    /**
     * Ad holders for three networks, each null until created; which ones get built depends on
     * AppConfig in onResume and remote config flags in onViewCreated.
     */
    public MoPubInterstitial moPubInterstitial;
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public com.google.android.gms.ads.AdView admobBanner;
    public MoPubView moPubBanner;
    public AdView facebookBanner;
    /**
     * The activity's bottom banner layout, looked up only when a MoPub or Facebook banner is
     * added.
     */
    public RelativeLayout bannerContainer;

    // A language change reloads the default feeds; the other keys only rebuild the tabs.
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, key) -> {
        // indexOf returns -1 for any key outside the list, which matches no case, so unrelated
        // preference changes do nothing; for example "view_mode" gives 2 and rebuilds the tabs.
        int index = Arrays.asList("feeds_language_code", "layout_type", "view_mode", "sort_by_date", "global_refresh").indexOf(key);
        switch (index) {
            case 0:
                new LoadDefaultFeedsTask(this).execute();
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                loadTabs();
                break;
        }
    };

    /**
     * Holds the fragment weakly so a pending task does not keep a destroyed fragment alive; both
     * stages stop early once it is gone or detached.
     */
    private static class LoadDefaultFeedsTask extends AsyncTask<Void, Void, Void> {
        public WeakReference<EntryTabsFragment> fragmentRef;

        public LoadDefaultFeedsTask(EntryTabsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                EntryTabsFragment fragment = fragmentRef.get();
                if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
                    return null;
                }
                // The application context is cast to MyApplication to reach the shared repository.
                Context context = fragment.getActivity().getApplicationContext();
                EntryRepository repo = ((MyApplication) (context)).getRepository();
                // All three tables are cleared first so the chosen language's defaults replace the
                // old set; if any later step throws, the outer catch swallows it, the tables stay
                // empty, and the tab rebuild shows only the placeholder page.
                repo.deleteAllFeeds();
                repo.deleteAllEntryCounts();
                repo.deleteAllCategories();
                // The AppConfig copy is used when it is non-empty, otherwise the bundled asset; a
                // feeds version is recorded only from the AppConfig copy.
                String jsonString = AppConfig.getDefaultFeedsJson();
                if (TextUtils.isEmpty(jsonString)) {
                    jsonString = AppUtils.readAssetFile(context, "default_feeds.json");
                } else {
                    JSONObject jsonObj = new JSONObject(jsonString);
                    // isNull is true for a missing key as well as a JSON null, so the stored
                    // version is left unchanged in both cases.
                    if (!jsonObj.isNull("version")) {
                        AppSettings.setFeedsVersion(context, jsonObj.getInt("version"));
                    }
                }
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray jsonArray = jsonObject.getJSONArray("defaults");
                // Ids are collected in array order so a position in this list maps straight back
                // to jsonArray.
                List<String> languages = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    languages.add(jsonArray.getJSONObject(i).getString("id"));
                }
                String languageCode = AppSettings.getFeedsLanguageCode(context);
                // Falls back to the first entry when the stored code is not listed; with ids
                // ["en","fr"], stored "fr" gives 1 and stored "de" gives 0. An empty "defaults"
                // array makes getJSONObject(0) throw into the outer catch.
                int languageIndex = 0;
                if (languages.contains(languageCode)) {
                    languageIndex = languages.indexOf(languageCode);
                }
                JSONObject defaultFeed = jsonArray.getJSONObject(languageIndex);
                List<Feed> feeds = AppSettings.parseFeeds(repo.database, defaultFeed);
                List<Category> categories = AppSettings.parseCategories(defaultFeed);
                repo.insertFeeds(feeds);
                repo.insertCategories(categories);
                // Has its own catch so a failure while resetting counters does not affect the
                // feeds and categories already inserted.
                try {
                    List<EntryCount> entryCounts = repo.getAllEntryCounts();
                    if (!entryCounts.isEmpty()) {
                        for (EntryCount entryCount : entryCounts) {
                            int feedId = entryCount.id;
                            // Each entry-count id gets its loaded flag cleared and unread count
                            // set to 0, so the new feeds start from a fresh state.
                            AppSettings.setCategoryLoaded(context, feedId, false);
                            AppSettings.setCategoryUnreadCount(context, feedId, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                EntryTabsFragment fragment = fragmentRef.get();
                if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
                    return;
                }
                fragment.loadTabs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads entry counts in the background and turns them into pager pages on the UI thread.
     */
    private static class LoadFeedTabsTask extends AsyncTask<Void, Void, List<EntryCount>> {
        public WeakReference<EntryTabsFragment> fragmentRef;

        public LoadFeedTabsTask(EntryTabsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public List<EntryCount> doInBackground(Void... voids) {
            try {
                EntryTabsFragment fragment = fragmentRef.get();
                if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null) {
                    return null;
                }
                return ((MyApplication) (fragment.getActivity().getApplicationContext())).getRepository().getAllEntryCounts();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(List<EntryCount> result) {
            try {
                EntryTabsFragment fragment = fragmentRef.get();
                // A null result means the background stage skipped or failed, so the current pages
                // are left as they are.
                if (fragment == null || !fragment.isAdded() || result == null) {
                    return;
                }
                // A new adapter over the child fragment manager is filled completely before it is
                // handed to the pager.
                fragment.pagerAdapter = new TabPagerAdapter(fragment.getChildFragmentManager());
                // An empty result still gets one untitled placeholder page, so the pager never has
                // zero pages.
                if (result.isEmpty()) {
                    fragment.pagerAdapter.addFragment(new PlaceholderFragment(), "");
                } else {
                    // Defaults to showing every category when the remote config read throws.
                    boolean isShowCategories = true;
                    try {
                        isShowCategories = FirebaseRemoteConfig.getInstance().getBoolean("is_show_feed_categories");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isShowCategories) {
                        for (int i = 0; i < result.size(); i++) {
                            // Only the first page gets postLoad false; with three rows, page 0 is
                            // false and pages 1 and 2 are true.
                            boolean postLoad = (i > 0);
                            EntryCount entryCount = result.get(i);
                            fragment.pagerAdapter.addFragment(EntryListFragment.newInstance(fragment.viewMode, entryCount.id, postLoad), entryCount.title);
                        }
                    } else {
                        // With categories hidden, only the first row becomes a page, so the tab
                        // strip stays hidden.
                        EntryCount entryCount = result.get(0);
                        fragment.pagerAdapter.addFragment(EntryListFragment.newInstance(fragment.viewMode, entryCount.id, false), entryCount.title);
                    }
                }
                if (fragment.viewPager != null) {
                    fragment.viewPager.setAdapter(fragment.pagerAdapter);
                    // Re-applies the saved page index, which is 0 unless restored from saved
                    // state.
                    fragment.viewPager.setCurrentItem(fragment.currentItem);
                }
                if (fragment.tabLayout != null) {
                    // The strip is visible only when viewMode is 1 and there are at least two
                    // tabs; viewMode 1 with one row gives GONE. The tab count follows the new
                    // adapter because setupWithViewPager linked the layout to this pager.
                    if (1 == fragment.viewMode) {
                        if (fragment.tabLayout.getTabCount() > 1) {
                            fragment.tabLayout.setVisibility(View.VISIBLE);
                        } else {
                            fragment.tabLayout.setVisibility(View.GONE);
                        }
                    } else {
                        fragment.tabLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps pages and titles in two parallel lists; addFragment is the only way in, so index i of
     * titles always belongs to page i.
     */
    private static class TabPagerAdapter extends FragmentStatePagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance at that position instead of creating a page on demand.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title the TabLayout shows for each tab through setupWithViewPager.
            return titles.get(position);
        }
    }

    /**
     * Each ad release is in its own try so one failing destroy does not skip the rest.
     */
    @Override
    public void onDestroy() {
        try {
            if (admobBanner != null) {
                admobBanner.destroy();
            }
        } catch (Exception e) {
        }
        try {
            if (facebookBanner != null) {
                facebookBanner.destroy();
                facebookBanner = null;
            }
        } catch (Exception e) {
        }
        try {
            if (facebookInterstitial != null) {
                facebookInterstitial.destroy();
                facebookInterstitial = null;
            }
        } catch (Exception e) {
        }
        // Pairs with the registration in onAttach so preference changes stop reaching this
        // fragment.
        AppSettings.getPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(preferenceListener);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tabLayout != null) {
            tabLayout.removeOnTabSelectedListener(this);
        }
        super.onDestroyView();
        try {
            // The MoPub objects are nulled after destroy; onResume builds a new interstitial when
            // the field is null.
            if (moPubInterstitial != null) {
                moPubInterstitial.destroy();
                moPubInterstitial = null;
            }
        } catch (Exception e) {
        }
        try {
            if (moPubBanner != null) {
                moPubBanner.destroy();
                moPubBanner = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        try {
            if (admobBanner != null) {
                admobBanner.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() != null) {
                // Preload an interstitial from whichever network the config selects.
                if (AppConfig.useMoPubInterstitial()) {
                    if (moPubInterstitial == null) {
                        String interstitialId = "";
                        try {
                            String configuredId = FirebaseRemoteConfig.getInstance().getString("mopub_interstitial_id_entry_list");
                            // The configured id is used only when it is not blank after trimming,
                            // but the untrimmed value is what gets stored; " abc " stays " abc ".
                            if (!TextUtils.isEmpty(configuredId.trim())) {
                                interstitialId = configuredId;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        moPubInterstitial = new MoPubInterstitial(getActivity(), interstitialId);
                    }
                    moPubInterstitial.setInterstitialAdListener(new MoPubInterstitialListener());
                    moPubInterstitial.setKeywords(null);
                    moPubInterstitial.setUserDataKeywords(null);
                    moPubInterstitial.load();
                } else if (AppConfig.useFacebookInterstitial()) {
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                        facebookInterstitial = null;
                    }
                    String interstitialId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
                    try {
                        String configuredId = FirebaseRemoteConfig.getInstance().getString("facebook_interstitial_id_entry_list");
                        if (!TextUtils.isEmpty(configuredId.trim())) {
                            interstitialId = configuredId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    facebookInterstitial = new InterstitialAd(getActivity(), interstitialId);
                    facebookInterstitial.setAdListener(new FacebookInterstitialListener());
                    if (!facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.loadAd(EnumSet.of(CacheFlag.VIDEO));
                    }
                } else {
                    admobInterstitial = new com.google.android.gms.ads.InterstitialAd(getActivity());
                    String interstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
                    try {
                        String configuredId = FirebaseRemoteConfig.getInstance().getString("admob_interstitial_id_entry_list");
                        if (!TextUtils.isEmpty(configuredId.trim())) {
                            interstitialId = configuredId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Loading and listener setup for the AdMob interstitial are handed to
                    // AppSettings.
                    AppSettings.loadAdmobInterstitial(getActivity(), admobInterstitial, interstitialId, false);
                }
            }
        } catch (Exception e) {
        }
        // Kept apart from the interstitial block so a failure there still lets the banner resume.
        try {
            if (admobBanner != null) {
                admobBanner.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asynchronous: the pages appear only when the task's onPostExecute runs, and each call starts
     * a new task that installs its own adapter.
     */
    public void loadTabs() {
        new LoadFeedTabsTask(this).execute();
    }

    /**
     * Chooses the network from the remote config show flags, not from the AppConfig checks
     * onResume used to build the ad, and shows nothing unless that network's object exists and
     * reports itself ready.
     */
    public void showInterstitial() {
        try {
            boolean isMoPub = false;
            try {
                isMoPub = FirebaseRemoteConfig.getInstance().getBoolean("show_mopub_interstitial_entry_list");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isMoPub) {
                if (moPubInterstitial != null && moPubInterstitial.isReady()) {
                    moPubInterstitial.show();
                }
            } else {
                boolean isFacebook = false;
                try {
                    isFacebook = FirebaseRemoteConfig.getInstance().getBoolean("show_fb_interstitial_entry_list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isFacebook) {
                    if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                    }
                } else {
                    if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Every menu item is looked up and null-checked, because the inflated menu may not contain
        // all of them.
        MenuItem language = menu.findItem(com.congonews.mic.R.id.action_language);
        if (language != null) {
            // The language option stays hidden when the remote config read fails.
            boolean isEnable = false;
            try {
                isEnable = FirebaseRemoteConfig.getInstance().getBoolean("is_enable_feed_language_option");
            } catch (Exception e) {
                e.printStackTrace();
            }
            language.setVisible(isEnable);
        }
        MenuItem layout = menu.findItem(com.congonews.mic.R.id.action_toggle_layout);
        if (layout != null) {
            String layoutType = AppSettings.getLayoutType(getActivity());
            // The icon shows the layout the next tap switches to, the same list, double, large
            // cycle onOptionsItemSelected follows.
            if ("layout_type_list".equals(layoutType)) {
                layout.setIcon(com.congonews.mic.R.drawable.ic_layout_double);
            } else if ("layout_type_double".equals(layoutType)) {
                layout.setIcon(com.congonews.mic.R.drawable.ic_layout_large);
            } else if ("layout_type_large".equals(layoutType)) {
                layout.setIcon(com.congonews.mic.R.drawable.ic_layout_list);
            }
            AppUtils.tintMenuItem(getActivity(), layout);
            // The layout toggle stays visible when the remote config read fails.
            boolean isEnable = true;
            try {
                isEnable = FirebaseRemoteConfig.getInstance().getBoolean("is_enable_layout_toggle");
            } catch (Exception e) {
                e.printStackTrace();
            }
            layout.setVisible(isEnable);
        }
        MenuItem refresh = menu.findItem(com.congonews.mic.R.id.menu_refresh);
        if (refresh != null) refresh.setVisible(false);

        MenuItem mark = menu.findItem(com.congonews.mic.R.id.action_mark_all_as_read);
        if (mark != null) mark.setVisible(false);
        MenuItem toggle = menu.findItem(com.congonews.mic.R.id.action_toggle_unread);
        if (toggle != null) {
            // In "unread" mode the item offers "view all", otherwise "view only unread"; the item
            // is then hidden.
            String mode = AppSettings.getViewMode(getActivity());
            if ("unread".equals(mode)) {
                toggle.setTitle(com.congonews.mic.R.string.action_view_all).setIcon(com.congonews.mic.R.drawable.ic_visibility_white_24dp);
                AppUtils.tintMenuItem(getActivity(), toggle);
            } else {
                toggle.setTitle(com.congonews.mic.R.string.action_view_only_unread).setIcon(com.congonews.mic.R.drawable.ic_visibility_off_white_24dp);
            }
            toggle.setVisible(2 != viewMode);
            toggle.setVisible(false);
        }
        MenuItem sort = menu.findItem(com.congonews.mic.R.id.action_sort_by_date);
        if (sort != null) sort.setVisible(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            RelativeLayout bannerContainer = getActivity().findViewById(com.congonews.mic.R.id.bannerLayoutBottom);
            if (bannerContainer != null) bannerContainer.removeAllViews();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("position", viewMode);
        int currentItem = viewPager.getCurrentItem();
        outState.putInt("currentItem", currentItem);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            tabHost = (TabSelectListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppSettings.registerPreferenceListener(getActivity(), preferenceListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.congonews.mic.R.layout.viewpager, container, false);
        if (savedInstanceState != null) {
            viewMode = savedInstanceState.getInt("position");
            currentItem = savedInstanceState.getInt("currentItem");
        } else {
            Bundle args = getArguments();
            if (args != null) viewMode = args.getInt("position");
        }
        viewPager = rootView.findViewById(com.congonews.mic.R.id.view_pager);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(new PlaceholderFragment(), "");
        viewPager.setAdapter(pagerAdapter);
        if (getActivity() != null) {
            tabLayout = getActivity().findViewById(com.congonews.mic.R.id.tabs);
            if (tabLayout != null) {
                // autoRefresh true makes the tabs follow later adapter swaps; with only the
                // placeholder the strip starts hidden even in viewMode 1.
                tabLayout.setupWithViewPager(viewPager, true);
                tabLayout.addOnTabSelectedListener(this);
                if (1 == viewMode) {
                    if (tabLayout.getTabCount() > 1) {
                        tabLayout.setVisibility(View.VISIBLE);
                    } else {
                        tabLayout.setVisibility(View.GONE);
                    }
                } else {
                    tabLayout.setVisibility(View.GONE);
                }
            }
        }
        // Starts on the first page; any restored page is applied after the real tabs load.
        viewPager.setCurrentItem(0);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // Reads the defaults JSON straight from remote config, falling back to the asset; a
            // parse failure shows no dialog but still consumes the click.
            case com.congonews.mic.R.id.action_language:
                if (getActivity() == null) return false;
                final List<String> languages = new ArrayList<>();
                String jsonString = "";
                try {
                    jsonString = FirebaseRemoteConfig.getInstance().getString("default_feeds_json");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (TextUtils.isEmpty(jsonString)) {
                        jsonString = AppUtils.readAssetFile(getActivity(), "default_feeds.json");
                    }
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONArray jsonArray = jsonObject.getJSONArray("defaults");
                    // Display names run parallel to the ids so the dialog index maps to a language
                    // code.
                    String[] names = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        languages.add(jsonArray.getJSONObject(i).getString("id"));
                        names[i] = jsonArray.getJSONObject(i).getString("name");
                    }
                    String languageCode = AppSettings.getFeedsLanguageCode(getActivity());
                    int languageIndex = 0;
                    if (languages.contains(languageCode)) {
                        languageIndex = languages.indexOf(languageCode);
                    }
                    final int selected = languageIndex;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(com.congonews.mic.R.string.pref_title_post_language);
                    // Choosing the current language just cancels; any other choice writes the key
                    // the preference listener answers with LoadDefaultFeedsTask.
                    DialogInterface.OnClickListener onClick = (dialogInterface, index) -> {
                        if (selected == index) {
                            dialogInterface.cancel();
                            return;
                        }
                        try {
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                                    .putString("feeds_language_code", languages.get(index)).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            FirebaseAnalytics.getInstance(getActivity()).setUserProperty("feeds_language", languages.get(index));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialogInterface.dismiss();
                    };
                    builder.setSingleChoiceItems(names, selected, onClick);
                    builder.show();
                } catch (Exception e) {
                }
                return true;
            case com.congonews.mic.R.id.action_toggle_unread:
                // The activity is captured before the thread starts; recent-read data is cleared
                // off the main thread before the mode flips.
                final FragmentActivity activity = getActivity();
                Thread thread = new Thread(() -> {
                    // Stops if the fragment has been detached by the time the thread runs.
                    if (getActivity() == null) return;
                    try {
                        EntryRepository repo = ((MyApplication) getActivity().getApplicationContext()).getRepository();
                        repo.clearRecentRead();
                        activity.runOnUiThread(() -> {
                            String mode = AppSettings.getViewMode(activity);
                            // Any mode other than "unread" becomes "unread"; invalidating the menu
                            // then redraws the toggle through onPrepareOptionsMenu.
                            String newMode = ("unread".equals(mode) ? "all_entries" : "unread");
                            try {
                                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                        .putString("view_mode", newMode).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (getActivity() != null)
                                getActivity().invalidateOptionsMenu();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                thread.start();
                break;
            case com.congonews.mic.R.id.action_sort_by_date:
                // Flips the stored sort flag, a key the preference listener answers by rebuilding
                // the tabs.
                boolean recentFirst = !AppSettings.isSortByDate(getActivity());
                try {
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                            .putBoolean("sort_by_date", recentFirst).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case com.congonews.mic.R.id.action_toggle_layout:
                // Cycles list to double to large to list; an unrecognised type is left unchanged.
                String layoutType = AppSettings.getLayoutType(getActivity());
                if ("layout_type_list".equals(layoutType)) {
                    AppSettings.setLayoutType(getActivity(), "layout_type_double");
                } else if ("layout_type_double".equals(layoutType)) {
                    AppSettings.setLayoutType(getActivity(), "layout_type_large");
                } else if ("layout_type_large".equals(layoutType)) {
                    AppSettings.setLayoutType(getActivity(), "layout_type_list");
                }
                break;
            default:
                // Unhandled ids return false so the activity or other fragments can handle them.
                return false;
        }
        // Every handled case that breaks out of the switch consumes the click.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(com.congonews.mic.R.menu.menu_entry_list, menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            if (getActivity() == null) return;
            boolean isBanner = true;
            try {
                isBanner = FirebaseRemoteConfig.getInstance().getBoolean("show_banner_ads_entry_list");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isBanner) return;
            boolean isMoPub = true;
            try {
                isMoPub = FirebaseRemoteConfig.getInstance().getBoolean("show_mopub_banner_ad_entry_list");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isMoPub) {
                moPubBanner = new MoPubView(getActivity(), null);
                String bannerId = "";
                try {
                    String configuredId = FirebaseRemoteConfig.getInstance().getString("mopub_banner_id_entry_list");
                    if (!TextUtils.isEmpty(configuredId.trim())) {
                        bannerId = configuredId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                moPubBanner.setAdUnitId(bannerId);
                moPubBanner.setKeywords(null);
                moPubBanner.setUserDataKeywords(null);
                moPubBanner.loadAd();
                bannerContainer = getActivity().findViewById(com.congonews.mic.R.id.bannerLayoutBottom);
                bannerContainer.addView(moPubBanner);
            } else {
                boolean isFacebook = true;
                try {
                    isFacebook = FirebaseRemoteConfig.getInstance().getBoolean("show_facebook_banner_ad_entry_list");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isFacebook) {
                    String bannerId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
                    try {
                        String configuredId = FirebaseRemoteConfig.getInstance().getString("facebook_banner_id_entry_list");
                        if (!TextUtils.isEmpty(configuredId.trim())) {
                            bannerId = configuredId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Tablets get the 90-high banner, other devices the 50-high one.
                    AdSize bannerSize = AppUtils.isTablet(getActivity()) ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
                    facebookBanner = new AdView(getActivity(), bannerId, bannerSize);
                    facebookBanner.loadAd();
                    bannerContainer = getActivity().findViewById(com.congonews.mic.R.id.bannerLayoutBottom);
                    bannerContainer.addView(facebookBanner);
                } else {
                    admobBanner = new com.google.android.gms.ads.AdView(getActivity());
                    String bannerId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
                    try {
                        String configuredId = FirebaseRemoteConfig.getInstance().getString("admob_banner_id_entry_list");
                        if (!TextUtils.isEmpty(configuredId.trim())) {
                            bannerId = configuredId;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AppSettings.loadAdmobBanner(getActivity(), admobBanner, bannerId);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Forwards the reselected position to the host; this depends on tabHost having been set in
        // onAttach.
        tabHost.onTabReselected(tab.getPosition(), false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tapped tab.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the pager to the page that was just selected.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTabs();
    }
}

