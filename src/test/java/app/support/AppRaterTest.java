package app.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.format.DateUtils;

import androidx.fragment.app.FragmentActivity;

import app.db.repo.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    @Test
    public void showsOnTheSeventhLaunchAfterThreeDaysUntilNoThanks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppSettings.getPreferences(activity).edit().putLong("app_rater_date_first_launch",
                System.currentTimeMillis() - 3 * DateUtils.DAY_IN_MILLIS - DateUtils.MINUTE_IN_MILLIS).apply();
        AppRater rater = new AppRater(activity);
        for (int launch = 1; launch < 7; launch++) {
            rater.showRatingIfDue(false);
            assertNull(rater.dialog);
        }
        rater.showRatingIfDue(false);
        assertTrue(rater.dialog.isShowing());

        rater.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rater.dialog.isShowing());

        AppRater nextLaunch = new AppRater(activity);
        nextLaunch.showRatingIfDue(false);
        assertNull(nextLaunch.dialog);
        // the main screen's rate action still opens it
        nextLaunch.showRatingIfDue(true);
        assertTrue(nextLaunch.dialog.isShowing());
    }

    @Test
    public void waitsThreeDaysFromTheFirstLaunch() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppRater rater = new AppRater(activity);
        for (int launch = 1; launch <= 10; launch++) {
            rater.showRatingIfDue(false);
        }
        assertNull(rater.dialog);
    }
}
