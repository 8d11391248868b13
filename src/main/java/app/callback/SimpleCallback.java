/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package app.callback;

public interface SimpleCallback {
    void onDone();
}
