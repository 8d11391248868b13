/*
 * Callback receiving a reselected tab's index and a youtube flag.
 */
package app.callback;

public interface TabSelectListener {
    void onTabReselected(int tabIndex, boolean youtube);
}
