/*
 * Lazily caches one AudioManager from the first non-null context; later calls return that cached
 * instance under the shared lock.
 */
package app.ads;

import android.content.Context;
import android.media.AudioManager;

public class AudioManagerProvider {

    public static final Object lock = new Object();

    public static AudioManager audioManager;

    public static AudioManager getAudioManager(Context context) {
        synchronized (lock) {
            if (audioManager != null) {
                return audioManager;
            }
            // With a null context and nothing cached yet, the result is null.
            if (context != null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            return audioManager;
        }
    }
}
