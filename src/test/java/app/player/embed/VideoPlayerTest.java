/*
 * Robolectric tests of AppUtils.openVideo across its modes. Mode 0 starts VideoPlayerActivity,
 * whose playerView state follows pause, resume and stop and carries over through saved instance
 * state into a rebuilt activity. With the static PlayerService.installed flag cleared, that
 * activity instead sends a web link and finishes. Mode 1 sends the web link until the package
 * manager has a default activity for the vnd.youtube scheme, then targets that activity's package.
 * Each test starts from TestSupport.freshApp, and tearDown restores the shared flag.
 */
package app.player.embed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import app.util.AppUtils;

import com.google.android.youtube.PlayerService;

import feed.reader.app.MyApplication;
import feed.reader.app.TestSupport;
import feed.reader.app.ui.activities.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private MyApplication app;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
    }

    @After
    public void tearDown() {
        // Sets the static flag back for later tests in the same JVM, since
        // withoutThePlayerServiceTheBrowserPlaysIt clears it.
        PlayerService.installed = true;
    }

    /**
     * Opens the fixed video id in the given mode and returns the Intent started on the
     * application; the shadow dequeues it, so each call sees only its own start.
     */
    private Intent opened(int mode) {
        AppUtils.openVideo(app, "dQw4w9WgXcQ", mode);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void inAppPlayerPlaysAndFollowsTheActivityLifecycle() {
        Intent intent = opened(0);
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        // Runs work posted to the main looper so the state checked next reflects it.
        shadowOf(Looper.getMainLooper()).idle();
        PlayerView player = controller.get().playerView;
        assertEquals("playing", player.state);
        assertEquals("dQw4w9WgXcQ", PlayerView.getOverlayViews(player).surface.getText().toString());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("paused", player.state);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("playing", player.state);
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("stopped", player.state);

        // recreated (e.g. rotated), the player goes on with the same video where it was
        Bundle state = new Bundle();
        // The saved Bundle is the only link between the old and new activity built from the same
        // Intent; the new player must come back playing at position 2000.
        controller.saveInstanceState(state).destroy();
        VideoPlayerActivity again = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("playing", again.playerView.state);
        assertEquals(2000, again.playerView.getState().getInt("position"));
    }

    @Test
    public void withoutThePlayerServiceTheBrowserPlaysIt() {
        PlayerService.installed = false;
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, opened(0)).setup().get();
        assertEquals("https://youtu.be/dQw4w9WgXcQ", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void youtubeAppModeOpensTheAppWhereItIsInstalled() {
        // With no package handling the vnd.youtube scheme, mode 1 falls back to the web link.
        assertEquals("https://youtu.be/dQw4w9WgXcQ", opened(1).getDataString());
        ComponentName youtube = new ComponentName("com.google.android.youtube", "com.google.android.youtube.UrlActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(youtube);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("vnd.youtube");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // An ACTION_VIEW filter with CATEGORY_DEFAULT on that scheme makes the activity
        // resolvable, so the next call targets its package.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(youtube, filter);
        Intent app1 = opened(1);
        assertEquals("vnd.youtube:dQw4w9WgXcQ", app1.getDataString());
        assertEquals("com.google.android.youtube", app1.getPackage());
    }
}
