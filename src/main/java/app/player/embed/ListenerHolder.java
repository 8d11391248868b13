/*
 * Implements the view-layer callback and keeps a fixed reference to the PlayerView it serves.
 */
package app.player.embed;

import app.player.embed.internal.PlayerViewCallbacks;

public final class ListenerHolder implements PlayerViewCallbacks.ViewLayerCallback {

    public final PlayerView player;

    public ListenerHolder(PlayerView player) {
        this.player = player;
    }
}
