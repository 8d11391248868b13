/*
 * Checks when the rating prompt appears. With the first launch recorded over three days earlier,
 * the dialog stays away for six MainActivity starts and shows on the seventh. After its negative
 * button is pressed, it never shows again. A bare AppRater on a plain activity, with no
 * first-launch date preset, shows nothing even after ten calls.
 */
package app.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.format.DateUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.db.repo.AppSettings;

import feed.reader.app.MyApplication;
import feed.reader.app.TestSupport;
import feed.reader.app.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    // Each start of the main screen counts as a launch
    private AlertDialog launch() {
        // Clears recorded dialogs so a null result means this launch showed none.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsOnTheSeventhLaunchAfterThreeDaysUntilNoThanks() throws Exception {
        MyApplication app = TestSupport.freshApp();
        TestSupport.seeded(app);
        // One minute past three days puts the time threshold behind, leaving the launch count as
        // the only gate.
        AppSettings.getPreferences(app).edit().putLong("app_rater_date_first_launch",
                System.currentTimeMillis() - 3 * DateUtils.DAY_IN_MILLIS - DateUtils.MINUTE_IN_MILLIS).apply();
        for (int launch = 1; launch < 7; launch++) {
            assertNull(launch());
        }
        AlertDialog dialog = launch();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(launch());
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
