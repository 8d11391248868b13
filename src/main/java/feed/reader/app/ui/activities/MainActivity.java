/*
 * Main screen whose container fragment is swapped by the options menu between the news tabs, the
 * bookmarks and the YouTube list. On a fresh start it waits for the database on the app's serial
 * executor, then shows the news tabs, and AppRater decides whether to ask for a rating. A
 * preference listener recreates the activity when the theme setting changes. It is registered in
 * onCreate and unregistered in onDestroy.
 */
package feed.reader.app.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.congonews.mic.R;

import app.callback.TabSelectListener;
import app.db.repo.AppSettings;
import app.support.AppRater;
import app.ui.entries.EntryListFragment;
import app.ui.entries.EntryTabsFragment;
import app.ui.entries.ThemeDialogFragment;
import app.ui.entries.YoutubeListFragment;
import app.util.AppUtils;

import feed.reader.app.MyApplication;



// The main screen: the news of each category in tabs, the bookmarks, and the other sections from the menu
public class MainActivity extends AppCompatActivity implements TabSelectListener {

    // A new theme applies at once
    public final SharedPreferences.OnSharedPreferenceChangeListener themeListener = (preferences, key) -> {
        if ("theme_app".equals(key)) {
            // recreate runs onCreate again, which applies the new theme before inflating.
            recreate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // The listener is kept in a field; SharedPreferences holds its listeners weakly, so an
        // unreferenced lambda could be collected.
        AppSettings.registerPreferenceListener(this, themeListener);
        if (savedInstanceState == null) {
            // Only on a fresh start: after recreation the fragment manager restores the shown
            // fragment, and the rating check is not repeated.
            openDatabase(() -> showEntries(1));
            new AppRater(this).showRatingIfDue(false);
        }
    }

    @Override
    protected void onDestroy() {
        AppSettings.getPreferences(this).unregisterOnSharedPreferenceChangeListener(themeListener);
        super.onDestroy();
    }

    // Runs then once the database is open and, on the first start, filled with the default feeds
    // (the app's serial executor seeds it right after opening it)
    private void openDatabase(Runnable then) {
        MyApplication app = (MyApplication) getApplication();
        // getAllEntryCounts is the first database access through the repository, which opens the
        // database.
        app.appExecutors.serialExecutor.execute(() -> {
            app.getRepository().getAllEntryCounts();
            // Queued as a second task instead of running here, so it waits behind work the first
            // task put on the same executor.
            app.appExecutors.serialExecutor.execute(() -> runOnUiThread(() -> {
                // The activity may have closed while the database opened; nothing is shown then.
                if (!isFinishing() && !isDestroyed()) {
                    then.run();
                }
            }));
        });
    }

    // The entry lists: 1 the news of each category, 2 the bookmarks
    public void showEntries(int viewMode) {
        Fragment fragment = new EntryTabsFragment();
        Bundle args = new Bundle();
        args.putInt("position", viewMode);
        fragment.setArguments(args);
        // commitAllowingStateLoss, because showEntries can run from the executor callback after
        // the instance state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        // Mode 2 adds the bookmarks subtitle; mode 1 clears any earlier subtitle with null.
        setToolbarTitles(getString(R.string.app_name), 2 == viewMode ? getString(R.string.nav_bookmarks) : null);
    }

    // The YouTube section: a tab for each channel and playlist
    public void showYoutube() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new YoutubeListFragment())
                .commitAllowingStateLoss();
    }

    public void setToolbarTitles(String title, String subtitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_news:
                showEntries(1);
                return true;
            case R.id.nav_bookmarks:
                showEntries(2);
                return true;
            case R.id.nav_youtube:
                showYoutube();
                return true;
            case R.id.nav_themes:
                new ThemeDialogFragment().show(getSupportFragmentManager(), "themeDialog");
                return true;
            case R.id.nav_rate:
                new AppRater(this).openPlayStore();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // A tap on the selected tab brings its list back to the top
    @Override
    public void onTabReselected(int tabIndex, boolean youtube) {
        // The tabs fragment holds its pages as child fragments; only a page whose menu is visible,
        // the selected one, scrolls.
        Fragment content = getSupportFragmentManager().findFragmentById(R.id.container);
        // Reselecting a YouTube tab does nothing here.
        if (content == null || youtube) {
            return;
        }
        for (Fragment page : content.getChildFragmentManager().getFragments()) {
            if (page instanceof EntryListFragment && page.isMenuVisible()) {
                ((EntryListFragment) page).scrollToTop();
            }
        }
    }
}
