/*
 * Finishes switching a PlayerView to its player view. It prepares the player control only when no
 * switch is flagged and a control exists, then hides the loading text and progress bar. It puts
 * the overlay back in place of the placeholder, and finally attaches the overlay, sends the switch
 * notice and resets the switch state.
 */
package app.player.embed;

import android.app.Activity;
import android.view.View;

import app.player.embed.internal.OverlayViews;
import app.player.embed.internal.PlayerViewCallbacks;

public final class ViewSwitchTask implements PlayerViewCallbacks.ViewCallback {

    public final Activity activity;

    public final PlayerView player;

    public final void showPlayerView() {
        if (!PlayerView.isSwitching(this.player) && PlayerView.getPlayerControl(this.player) != null) {
            PlayerView.getPlayerControl(this.player).prepare();
        }
        final OverlayViews overlayViews = PlayerView.getOverlayViews(this.player);
        overlayViews.loadingText.setVisibility(View.GONE);
        overlayViews.progressBar.setVisibility(View.GONE);
        // Put the overlay back in place of the placeholder.
        if (this.player.indexOfChild(PlayerView.getOverlayViews(this.player)) < 0) {
            this.player.addView(PlayerView.getOverlayViews(this.player));
            this.player.removeView(PlayerView.getPlaceholder(this.player));
        }
        // These last three calls run every time, even when the overlay was already a child.
        PlayerView.attachOverlay(this.player);
        PlayerView.notifyViewSwitched(this.player);
        PlayerView.resetSwitchState(this.player);
    }

    public ViewSwitchTask(PlayerView player, Activity activity) {
        this.player = player;
        this.activity = activity;
    }
}
