/*
 * Declares the player contract: the playback error and controls-style enums, plus callback
 * interfaces through which a player is initialized, reports readiness, errors and messages, and
 * receives start, pause, resume and stop commands.
 */
package app.player.embed;

public interface PlayerApi {
    enum PlaybackError {
        EMBEDDING_DISABLED,
        BLOCKED_FOR_APP,
        NOT_PLAYABLE,
        NETWORK_ERROR,
        UNAUTHORIZED_OVERLAY,
        PLAYER_VIEW_TOO_SMALL,
        PLAYER_VIEW_NOT_VISIBLE,
        EMPTY_PLAYLIST,
        AUTOPLAY_DISABLED,
        USER_DECLINED_RESTRICTED_CONTENT,
        USER_DECLINED_HIGH_BANDWIDTH,
        UNEXPECTED_SERVICE_DISCONNECTION,
        INTERNAL_ERROR,
        UNKNOWN
    }

    enum ControlsStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }

    /**
     * Marker type with no methods; holders can only pass it along or compare it.
     */
    interface PlayerHandle {
    }

    interface PlayerControl {
        void start();

        void onError(PlaybackError playbackError);

        void onMessage(String str);

        void pause();

        void resume();

        void stop();
    }

    interface FullscreenListener {
        void release(boolean isFullscreen);
    }

    interface PlayerViewListener {
        /**
         * ErrorCodeMap assigns case numbers to three of the possible result constants.
         */
        void onInitialized(PlayerHandle playerHandle, InitializationResult result);

        void onStateChanged(PlayerHandle playerHandle, PlayerApi playerApi, boolean isReady);
    }
}
