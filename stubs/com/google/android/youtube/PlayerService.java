package com.google.android.youtube;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the YouTube app's player service, which the embedded player binds to on a device. It is not
 * installed here: this stand-in "loads" a video id, plays, pauses and stops it, and reports each state change
 * (or an error for an empty video id) to its listener on the main thread. installed = false is a device
 * without the YouTube app.
 */
public final class PlayerService {
    public static boolean installed = true;

    public interface Listener {
        void onStateChanged(Control control, String state);

        void onError(Control control, String reason);
    }

    private PlayerService() {
    }

    // Binds to the service; null when the YouTube app is missing
    public static PlayerService connect(Context context) {
        return installed ? new PlayerService() : null;
    }

    public Control load(String videoId, int positionMillis, Listener listener) {
        return new Control(videoId, positionMillis, listener);
    }

    public static final class Control {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Listener listener;
        public final String videoId;
        public String state = "unstarted";
        public int positionMillis;

        Control(String videoId, int positionMillis, Listener listener) {
            this.videoId = videoId;
            this.positionMillis = positionMillis;
            this.listener = listener;
        }

        private void report(String newState) {
            state = newState;
            handler.post(() -> listener.onStateChanged(this, newState));
        }

        public void prepare() {
            if (videoId == null || videoId.isEmpty()) {
                handler.post(() -> listener.onError(this, "NOT_PLAYABLE"));
            } else {
                report("cued");
            }
        }

        public void play() {
            if ("cued".equals(state) || "paused".equals(state)) {
                report("playing");
            }
        }

        public void pause() {
            if ("playing".equals(state)) {
                positionMillis += 1000;
                report("paused");
            }
        }

        public void stop() {
            if (!"unstarted".equals(state) && !"stopped".equals(state)) {
                report("stopped");
            }
        }
    }
}
