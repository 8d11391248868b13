/*
 * The outcomes reported to the listener when a player view sets up.
 */
package app.player.embed;

public enum InitializationResult {
    SUCCESS,
    SERVICE_MISSING,
    SERVICE_DISABLED,
    SERVICE_VERSION_UPDATE_REQUIRED
}
