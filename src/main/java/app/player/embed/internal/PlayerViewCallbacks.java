package app.player.embed.internal;

/**
 * This class holds callback interfaces only, and the private constructor stops instances.
 */
public final class PlayerViewCallbacks {

    // Told when the player service's surface layer is attached
    public interface ViewLayerCallback {
    }

    // Swaps the placeholder for the player's views
    public interface ViewCallback {
        void showPlayerView();
    }

    private PlayerViewCallbacks() {
    }
}
