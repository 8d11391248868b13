/*
 * Hosts the YouTube screen: a ViewPager with one YoutubeVideosFragment page per stored channel or
 * playlist category, wired to the activity's shared TabLayout, plus a bottom banner ad. Tabs load
 * only after the YouTube terms are accepted; until then loadTabs shows the terms dialog, and a
 * preference listener reloads the tabs and refreshes the menu when the terms setting changes. The
 * pager first holds a placeholder page so it is never empty. LoadTabsTask reads the categories off
 * the main thread, swaps in a new adapter and restores the saved page index. Lifecycle methods
 * pause, resume and destroy the banners and undo listener registrations.
 */
package app.ui.entries;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.congonews.mic.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.AppConfig;
import app.db.repo.AppSettings;
import app.data.entity.Category;
import app.callback.TabSelectListener;
import app.util.AppUtils;
import app.feed.VideoViewModel;

import feed.reader.app.MyApplication;
import feed.reader.app.ui.activities.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class YoutubeListFragment extends Fragment implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener
{
    public ViewPager viewPager;

    /**
     * LoadTabsTask replaces this adapter wholesale once the categories arrive; the one created in
     * onCreateView holds only the placeholder page.
     */
    public FragmentTabAdapter adapter;

    /**
     * This is the host activity, cast in onAttach; it stays null if the activity does not
     * implement TabSelectListener.
     */
    public TabSelectListener tabSelectListener;

    /**
     * Page index from the saved instance state, defaulting to 0. It is applied only after the
     * categories load, because the placeholder adapter has a single page.
     */
    public int savedItem;

    /**
     * The tab layout belongs to the activity and outlives this fragment's view, so the listener
     * added in onCreateView is removed in onDestroyView.
     */
    public TabLayout tabLayout;

    public AdView facebookBanner;

    public com.google.android.gms.ads.AdView admobBanner;

    /**
     * The activity's bottom banner container; it is set only when the Facebook banner is shown.
     */
    public RelativeLayout bannerLayout;

    @Override
    public void onDestroy()
    {
        // The banners are destroyed here and the preference listener registered in onAttach is
        // unregistered, so neither outlives the fragment.
        try
        {
            if (null != admobBanner)
            {
                admobBanner.destroy();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            if (null != facebookBanner)
            {
                facebookBanner.destroy();
                facebookBanner = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        AppSettings.getPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(preferenceListener);

        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        try
        {
            if (null != bannerLayout)
            {
                // The banner container and the tab layout live in the activity, so this fragment's
                // banner and tab listener must be detached when its view goes away.
                bannerLayout.removeAllViews();
            }

            if (null != tabLayout)
            {
                tabLayout.removeOnTabSelectedListener(this);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        try
        {
            if (null != admobBanner)
            {
                // Only the AdMob banner is paused and resumed; the Facebook banner is only
                // destroyed.
                admobBanner.pause();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        try
        {
            if (null != admobBanner)
            {
                admobBanner.resume();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Stored under "currentItem" and read back into savedItem in onCreateView.
        outState.putInt("currentItem", this.viewPager.getCurrentItem());
    }

    public final void loadTabs()
    {
        // Categories load only once the terms are accepted. Otherwise the terms dialog is offered,
        // and loadTabs runs again when the "youtube_terms_and_privacy" preference changes.
        if (AppSettings.isYoutubeTermsAccepted(getActivity()))
        {
            // load the youtube categories in the background
            new LoadTabsTask(YoutubeListFragment.this).execute();
        }

        else
        {
            // Shows the dialog after a one-second delay (1000 ms) on the current thread's looper;
            // the isAdded and isRemoving check skips it if the fragment has gone in the meantime.
            new Handler().postDelayed(() ->
            {
                try
                {
                    if (isAdded() && !isRemoving())
                    {
                        final DialogFragment dialogFragment = YoutubeTermsDialogFragment.newInstance(false);

                        dialogFragment.show(getChildFragmentManager(), "legalDocsFragment");

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }, TimeUnit.SECONDS.toMillis(1));
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // Items in the onAcceptPolicy group are visible only while the terms are accepted;
        // preferenceListener invalidates the menu so that this runs again when that setting
        // changes.
        menu.setGroupVisible(R.id.onAcceptPolicy, AppSettings.isYoutubeTermsAccepted(getActivity()));

        MenuItem menuItem = menu.findItem(R.id.action_search);

        if (null != menuItem)
        {
            AppUtils.setupSearchItem(getActivity(), menuItem);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Activity activity = getActivity();

        if (null != activity)
        {
            RelativeLayout bannerLayoutBottom = activity.findViewById(R.id.bannerLayoutBottom);

            if (null != bannerLayoutBottom)
            {
                // Clears whatever another screen left in the activity's bottom banner container
                // before this fragment adds its own banner in onViewCreated.
                bannerLayoutBottom.removeAllViews();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_search:
            {
                AppUtils.openSearch(getActivity());
                return true;
            }

            case R.id.menu_player_options:
            {
                Activity activity = getActivity();
                if (null != activity)
                {
                    String playerOption = AppSettings.getYoutubePlayerMode(activity);
                    // The player mode is stored as the string form of the chosen entry's index,
                    // e.g. "2" preselects the third entry of pref_youtube_player_modes_entries.
                    final int playerOptionIndex = Integer.parseInt(playerOption);

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    builder.setTitle(R.string.youtube_player_options);

                    builder.setSingleChoiceItems(getResources().getStringArray(R.array.pref_youtube_player_modes_entries), playerOptionIndex,
                            (dialog, index) ->
                            {
                                // when the selection is the same
                                if (playerOptionIndex == index)
                                {
                                    // Picking the entry that is already selected just closes the
                                    // dialog without writing the setting.
                                    dialog.cancel();
                                }
                                else
                                {
                                    // Stores the new index as a string, matching the parseInt
                                    // above.
                                    AppSettings.setYoutubePlayerMode(getActivity(), String.valueOf(index));
                                    dialog.cancel();
                                }
                            }
                    );

                    builder.show();
                }
                return true;
            }

            case R.id.menu_youtube_terms:
            {
                final DialogFragment dialogFragment = YoutubeTermsDialogFragment.newInstance(false);

                dialogFragment.show(getChildFragmentManager(), "legalDocsFragment");


                return true;
            }
        }

        return false;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            // The cast throws ClassCastException when the host does not implement
            // TabSelectListener; the exception is caught and the field stays null.
            tabSelectListener = ((TabSelectListener) context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Paired with the unregister call in onDestroy.
        AppSettings.registerPreferenceListener(getActivity(), preferenceListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.viewpager, container, false);

        if (null != getActivity())
        {
            // set background color
            Resources.Theme theme = getActivity().getTheme();

            TypedValue typedValue = new TypedValue();

            theme.resolveAttribute(R.attr.videoListBackground, typedValue, true);

            view.setBackgroundColor(typedValue.data);
        }

        if (null != savedInstanceState)
        {
            // Restores the page index for LoadTabsTask to apply once real tabs exist.
            savedItem = savedInstanceState.getInt("currentItem");
        }

        viewPager = view.findViewById(R.id.view_pager);

        adapter = new FragmentTabAdapter(getChildFragmentManager());

        // initially add a dummy blank fragment
        adapter.fragments.add(new PlaceholderFragment());
        adapter.titles.add("");

        viewPager.setAdapter(adapter);

        // set the toolbar titles and attach the tabs
        if (null != getActivity())
        {
            ((MainActivity) getActivity()).setToolbarTitles(getString(R.string.nav_drawer_youtube),
                    getString(R.string.youtube_api_service));

            // The tabs view is looked up in the activity, not in this fragment's layout.
            tabLayout = getActivity().findViewById(R.id.tabs);

            if (null != tabLayout)
            {
                // tab layout setup with view pager
                tabLayout.setupWithViewPager(viewPager, true);

                // tab selection change listener
                tabLayout.addOnTabSelectedListener(this);

                // Tabs are shown only when there are at least two pages, so the single placeholder
                // page hides them.
                if (tabLayout.getTabCount() > 1)
                {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    tabLayout.setVisibility(View.GONE);
                }
            }
        }

        return view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        // set the current tab item
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {
        // A reselected tab is forwarded to the host with its position; this relies on onAttach
        // having found a TabSelectListener.
        tabSelectListener.onTabReselected(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {

    }

    @Override
    public void onPageScrollStateChanged(int position)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // set the current tab item
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The view model is scoped to this fragment and is used here only to request the one-time
        // refresh.
        final VideoViewModel videoViewModel = ViewModelProviders.of(this).get(VideoViewModel.class);

        boolean isTypesUpdated = false;

        try
        {
            // If the preference cannot be read, isTypesUpdated stays false and the types are
            // refreshed.
            isTypesUpdated = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_youtube_types_updated", false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // fetch the youtube types i.e. channels/playlists once
        if (!isTypesUpdated)
        {
            // The flag is written before the refresh is requested, so the refresh is not requested
            // again while the preference stays true.
            AppSettings.setYoutubeTypesUpdated(getActivity(), true);
            videoViewModel.refreshYoutubeTypes();
        }

        loadTabs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if (null != getActivity())
        {
            try
            {
                boolean showBannerAds = true;
                boolean showFacebookBanner = true;

                try
                {
                    // The remote config flags stay true when reading them throws, so a banner is
                    // shown unless the config turns it off.
                    showBannerAds = FirebaseRemoteConfig.getInstance().getBoolean("show_banner_ads_youtube_list");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                if (showBannerAds)
                {
                    try
                    {
                        showFacebookBanner = FirebaseRemoteConfig.getInstance().getBoolean("show_facebook_banner_ad_youtube_list");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    if(showFacebookBanner)
                    {
                        // The Facebook banner height is 90 on tablets and 50 otherwise. The banner
                        // is added to the screen only when the activity has the bottom banner
                        // container.
                        facebookBanner = new AdView(getActivity(), AppConfig.getFacebookBannerId(), AppUtils.isTablet(getActivity()) ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                        facebookBanner.loadAd();
                        bannerLayout = getActivity().findViewById(R.id.bannerLayoutBottom);
                        if (null != bannerLayout)
                        {
                            bannerLayout.addView(facebookBanner);
                        }
                    }

                    else
                    {
                        // When the Facebook banner is turned off, an AdMob banner is created
                        // instead and handed to AppSettings.loadBannerAd with the AdMob unit id.
                        admobBanner = new com.google.android.gms.ads.AdView(getActivity());
                        AppSettings.loadBannerAd(getActivity(), admobBanner, AppConfig.getAdmobBannerId());
                    }
                }
            }
            catch (Exception e)
            {

            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        try
        {
            inflater.inflate(R.menu.menu_youtube_list, menu);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3000 reloads the tabs, which again either loads the categories or offers
        // the terms dialog.
        if (requestCode == 3000)
        {
            loadTabs();
        }
    }

    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (sharedPreferences, key) ->
    {
        // Only changes to "youtube_terms_and_privacy" are handled; any other key is ignored.
        List<String> preferenceKeys = Arrays.asList("youtube_terms_and_privacy");

        if (preferenceKeys.indexOf(key) != -1)
        {
            if ("youtube_terms_and_privacy".equals(key))
            {
                if (null != getActivity())
                {
                    // Rebuilds the options menu so that onPrepareOptionsMenu updates the
                    // visibility of the onAcceptPolicy group.
                    getActivity().invalidateOptionsMenu();
                }

                loadTabs();
            }
        }
    };

    /**
     * Pager adapter backed by two parallel lists: the fragment and the title at the same index
     * form one page, so both lists must be appended together.
     */
    private static class FragmentTabAdapter extends FragmentStatePagerAdapter
    {
        public final List<Fragment> fragments = new ArrayList<>();

        public final List<String> titles = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles.get(position);
        }
    }

    /**
     * Reads the YouTube categories from the application's repository on a background thread and
     * rebuilds the pager from them on the main thread. The fragment is held through a
     * WeakReference so the task does not keep it alive. Each step re-checks that the fragment is
     * still added and not being removed.
     */
    private static class LoadTabsTask extends AsyncTask<Void, Void, List<Category>>
    {
        public WeakReference<YoutubeListFragment> fragmentRef;

        public LoadTabsTask(YoutubeListFragment youtubeListFragment)
        {
            fragmentRef = new WeakReference<>(youtubeListFragment);
        }

        @Override
        public List<Category> doInBackground(Void... voids)
        {
            try
            {
                YoutubeListFragment youtubeListFragment = fragmentRef.get();

                if (null != youtubeListFragment && youtubeListFragment.isAdded())
                {
                    if (!youtubeListFragment.isRemoving() && null != youtubeListFragment.getActivity())
                    {
                        return ((MyApplication) youtubeListFragment.getActivity().getApplicationContext()).getRepository().getYoutubeTypes();
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // A null result, from a missing fragment or a thrown exception, makes onPostExecute
            // leave the current pages untouched.
            return null;
        }

        @Override
        public void onPostExecute(List<Category> categories)
        {
            try
            {
                YoutubeListFragment youtubeListFragment = fragmentRef.get();

                if (null != youtubeListFragment && youtubeListFragment.isAdded())
                {
                    if (!youtubeListFragment.isRemoving())
                    {
                        if (null != categories)
                        {
                            youtubeListFragment.adapter = new FragmentTabAdapter(youtubeListFragment.getChildFragmentManager());

                            // An empty category list still gets the placeholder page, so the pager
                            // is never left without pages.
                            if (categories.isEmpty())
                            {
                                youtubeListFragment.adapter.fragments.add(new PlaceholderFragment());
                                youtubeListFragment.adapter.titles.add("");
                            }

                            else
                            {
                                for (Category item : categories)
                                {
                                    // Each category becomes one YoutubeVideosFragment whose
                                    // arguments carry its id, unique id and channel flag, and the
                                    // category title becomes the tab title.
                                    Fragment fragment = new YoutubeVideosFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type_id", item.id);
                                    bundle.putString("unique_id", item.uniqueId);
                                    bundle.putInt("is_channel", item.isChannel);
                                    fragment.setArguments(bundle);

                                    youtubeListFragment.adapter.fragments.add(fragment);
                                    youtubeListFragment.adapter.titles.add(item.title);
                                }
                            }

                            if (null != youtubeListFragment.viewPager)
                            {
                                // Setting the new adapter lets the tab layout, which was set up
                                // with auto-refresh, rebuild its tabs. setCurrentItem then
                                // restores the saved page, which ViewPager clamps to the last
                                // page, e.g. savedItem 5 with 3 categories shows page 2.
                                youtubeListFragment.viewPager.setAdapter(youtubeListFragment.adapter);
                                youtubeListFragment.viewPager.setCurrentItem(youtubeListFragment.savedItem);
                            }

                            if (null != youtubeListFragment.tabLayout)
                            {
                                // Same rule as in onCreateView: a single category hides the tabs,
                                // and two or more show them.
                                if (youtubeListFragment.tabLayout.getTabCount() > 1)
                                {
                                    youtubeListFragment.tabLayout.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    youtubeListFragment.tabLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
