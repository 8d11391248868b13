/*
 * Maps InitializationResult ordinals to case numbers 1 to 3; constants not listed here stay zero.
 */
package app.player.embed;

public final class ErrorCodeMap {

    // Ordinal lookup used when switching over InitializationResult.
    public static final int[] MAP = new int[InitializationResult.values().length];

    static {
        // Each entry is guarded on its own, so a missing constant skips only its slot.
        try {
            MAP[InitializationResult.SERVICE_MISSING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MAP[InitializationResult.SERVICE_DISABLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MAP[InitializationResult.SERVICE_VERSION_UPDATE_REQUIRED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
