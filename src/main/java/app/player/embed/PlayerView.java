/*
 * Embeds a video player view inside a PlayerBaseActivity. initialize registers the view with the
 * activity, restores a saved video id and position if the activity holds one, and binds to the
 * player service. The control object the service returns is what start, resume, pause, stop and
 * release forward to. The service reports state changes and errors through the Listener callbacks,
 * which this view passes on to its PlayerViewListener. A blank placeholder fills the space until a
 * ViewSwitchTask shows the player views.
 */
package app.player.embed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.player.embed.internal.OverlayViews;

import com.google.android.youtube.PlayerService;

// The embedded player: binds to the YouTube player service, which plays the video in its views
public final class PlayerView extends ViewGroup implements PlayerApi.PlayerHandle, PlayerService.Listener {

    private static final String KEY_VIDEO_ID = "video_id";

    private static final String KEY_POSITION = "position";

    public interface StateCallback {
    }

    private final OverlayViews overlayViews;

    private final View placeholder;

    public final ListenerHolder listenerHolder;

    private PlayerService.Control control;

    private PlayerApi.PlayerViewListener listener;

    private boolean switching;

    public String videoId;

    /**
     * The last state string the service reported, starting as unstarted.
     */
    public String state = "unstarted";

    public PlayerApi.PlaybackError error;

    public PlayerView(Context context) {
        super(context);
        overlayViews = new OverlayViews(context);
        placeholder = new View(context);
        listenerHolder = new ListenerHolder(this);
        // The placeholder holds the player's place until the service is bound
        addView(placeholder);
    }

    public static boolean isSwitching(PlayerView player) {
        return player.switching;
    }

    public static PlayerService.Control getPlayerControl(PlayerView player) {
        return player.control;
    }

    public static OverlayViews getOverlayViews(PlayerView player) {
        return player.overlayViews;
    }

    public static View getPlaceholder(PlayerView player) {
        return player.placeholder;
    }

    /**
     * Puts the video id on the surface text view and moves the overlay in front of its sibling
     * views.
     */
    public static void attachOverlay(PlayerView player) {
        player.overlayViews.surface.setText(player.videoId);
        player.overlayViews.bringToFront();
    }

    /**
     * Reports SUCCESS through the listener. The listener is only set by initialize, so this must
     * not run before initialize.
     */
    public static void notifyViewSwitched(PlayerView player) {
        player.listener.onInitialized(player, InitializationResult.SUCCESS);
    }

    public static void resetSwitchState(PlayerView player) {
        player.switching = false;
    }

    // Binds to the player service for the video (or the one the activity's saved state holds)
    public void initialize(String videoId, PlayerApi.PlayerViewListener listener) {
        // The view's context must be a PlayerBaseActivity, or this cast throws ClassCastException.
        PlayerBaseActivity activity = (PlayerBaseActivity) getContext();
        this.videoId = videoId;
        this.listener = listener;
        PlayerBaseActivity.setPlayer(activity, this);
        int position = 0;
        Bundle saved = PlayerBaseActivity.getSavedPlayerState(activity);
        // A saved state overrides the argument: its video id (the passed id if the key is absent)
        // and its position are used. The saved state is then cleared so a later initialize starts
        // fresh.
        if (saved != null) {
            this.videoId = saved.getString(KEY_VIDEO_ID, videoId);
            position = saved.getInt(KEY_POSITION);
            PlayerBaseActivity.clearSavedPlayerState(activity);
        }
        PlayerService service = PlayerService.connect(activity);
        // Without a service, the listener hears SERVICE_MISSING and control stays null, so start,
        // resume, pause and stop do nothing.
        if (service == null) {
            listener.onInitialized(this, InitializationResult.SERVICE_MISSING);
            return;
        }
        control = service.load(this.videoId, position, this);
        new ViewSwitchTask(this, activity).showPlayerView();
        // Playback starts right away only when the activity is already resumed.
        if (PlayerBaseActivity.getLifecycleState(activity) == PlayerBaseActivity.LIFECYCLE_RESUMED) {
            control.play();
        }
    }

    public void start() {
        // Only a stopped player is prepared again; in any other state, start does nothing.
        if (control != null && "stopped".equals(control.state)) {
            control.prepare();
        }
    }

    public void resume() {
        if (control != null) {
            control.play();
        }
    }

    public void pause() {
        if (control != null) {
            control.pause();
        }
    }

    public void stop() {
        if (control != null) {
            control.stop();
        }
    }

    /**
     * Stops playback and drops the control so later calls are ignored. It also removes every child
     * view, the placeholder included, whatever the value of finishing.
     */
    public void release(boolean finishing) {
        if (control != null) {
            control.stop();
            control = null;
        }
        removeAllViews();
    }

    public Bundle getState() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VIDEO_ID, videoId);
        // The position is 0 without a control. The bundle uses the same keys that initialize reads
        // from a saved state.
        bundle.putInt(KEY_POSITION, control == null ? 0 : control.positionMillis);
        return bundle;
    }

    @Override
    public void onStateChanged(PlayerService.Control control, String state) {
        this.state = state;
        // Only the playing state counts as playing, and the second argument is always null here.
        listener.onStateChanged(this, null, "playing".equals(state));
    }

    @Override
    public void onError(PlayerService.Control control, String reason) {
        // The reason must match a PlaybackError constant name exactly, or valueOf throws
        // IllegalArgumentException.
        error = PlayerApi.PlaybackError.valueOf(reason);
        listener.onStateChanged(this, null, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Every child gets this view's full size at the origin, so the placeholder and the player
        // views overlap.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
