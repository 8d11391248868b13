/*
 * Activity base that keeps an embedded PlayerView in step with the activity lifecycle: each
 * callback records a state code and, if a player is set, forwards start, resume, pause, stop or
 * release to it. Player state kept in a Bundle survives recreation through onSaveInstanceState and
 * onCreate, and static accessors let package code read or replace the player and the saved state.
 */
package app.player.embed;

import android.app.Activity;
import android.os.Bundle;

public class PlayerBaseActivity extends Activity {

    private static final String KEY_PLAYER_VIEW_STATE = "YouTubeBaseActivity.KEY_PLAYER_VIEW_STATE";

    private static final int LIFECYCLE_CREATED = 0;

    private static final int LIFECYCLE_STARTED = 1;

    static final int LIFECYCLE_RESUMED = 2;

    /**
     * Holds 0 after onStop and before any start, 1 after onStart or onPause, and 2 after onResume.
     */
    public int lifecycleState;

    public Bundle savedPlayerState;

    public PlayerView player;

    public NoopStateCallback stateCallback;

    public static Bundle getSavedPlayerState(PlayerBaseActivity activity) {
        return activity.savedPlayerState;
    }

    public static PlayerView setPlayer(PlayerBaseActivity activity, PlayerView player) {
        activity.player = player;
        return player;
    }

    /**
     * Always returns null after clearing the field.
     */
    public static Bundle clearSavedPlayerState(PlayerBaseActivity activity) {
        activity.savedPlayerState = null;
        return null;
    }

    public static PlayerView getPlayer(PlayerBaseActivity activity) {
        return activity.player;
    }

    public static int getLifecycleState(PlayerBaseActivity activity) {
        return activity.lifecycleState;
    }

    public final PlayerView.StateCallback getStateCallback() {
        return stateCallback;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stateCallback = new NoopStateCallback();
        // A first launch has no saved Bundle, so the saved player state starts as null.
        savedPlayerState = (savedInstanceState == null) ? null
                : savedInstanceState.getBundle(KEY_PLAYER_VIEW_STATE);
    }

    public void onDestroy() {
        if (player != null) {
            // isFinishing tells the player whether the activity is ending for good rather than
            // being recreated.
            player.release(isFinishing());
        }
        super.onDestroy();
    }

    public void onPause() {
        lifecycleState = LIFECYCLE_STARTED;
        if (player != null) {
            player.pause();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        lifecycleState = LIFECYCLE_RESUMED;
        if (player != null) {
            player.resume();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no player yet, the state restored in onCreate is written back unchanged, so it
        // survives another recreation.
        outState.putBundle(KEY_PLAYER_VIEW_STATE, player != null ? player.getState() : savedPlayerState);
    }

    public void onStart() {
        super.onStart();
        lifecycleState = LIFECYCLE_STARTED;
        if (player != null) {
            player.start();
        }
    }

    public void onStop() {
        lifecycleState = LIFECYCLE_CREATED;
        if (player != null) {
            player.stop();
        }
        super.onStop();
    }

    private final class NoopStateCallback implements PlayerView.StateCallback {
    }
}
