/*
 * Checks the theme switch from the main screen. The themes menu item opens ThemeDialogFragment,
 * and a tap on the DARK cell of its grid must store DARK under theme_app and recreate
 * MainActivity. The new instance must resolve appCardBackground to the expected colour. A
 * lifecycle callback, registered after the first activity exists, records each activity created
 * later, so created ends up as the recreated screen.
 */
package app.ui.entries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.GridView;

import app.db.repo.AppSettings;
import app.ui.theme.AppTheme;

import com.congonews.mic.R;

import feed.reader.app.MyApplication;
import feed.reader.app.TestSupport;
import feed.reader.app.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeDialogFragmentTest {
    private Activity created;

    @Test
    public void choosingDarkRecreatesTheMainScreenInItsColours() throws Exception {
        MyApplication app = TestSupport.freshApp();
        TestSupport.seeded(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh app starts on LIGHT, so the switch below is observable.
        assertEquals("LIGHT", AppSettings.getThemeName(activity));
        // Registered only now so the first MainActivity is never recorded.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created = a; }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });

        shadowOf(activity).clickMenuItem(R.id.nav_themes);
        shadowOf(Looper.getMainLooper()).idle();
        ThemeDialogFragment dialog = (ThemeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("themeDialog");
        ViewGroup custom = dialog.getDialog().findViewById(androidx.appcompat.R.id.custom);
        GridView grid = (GridView) custom.getChildAt(0);
        grid.performItemClick(null, AppTheme.DARK.ordinal(), AppTheme.DARK.ordinal());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("DARK", AppSettings.getPreferences(activity).getString("theme_app", null));
        // A different instance shows the screen was recreated, not restyled in place.
        assertNotSame(activity, created);
        assertEquals(MainActivity.class, created.getClass());
        TypedValue value = new TypedValue();
        created.getTheme().resolveAttribute(R.attr.appCardBackground, value, true);
        // Opaque ARGB grey the recreated theme must resolve for card backgrounds.
        assertEquals(0xFF424242, value.data);
    }
}
