/*
 * Supplies one shared, stateless button handler through the static instance, since the constructor
 * is private; AppRater uses it for its neutral button.
 */
package app.support;

import android.content.DialogInterface;

// Click listener that only dismisses the dialog
public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener instance = new DismissListener();

    private DismissListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any exception from dismiss is swallowed, so a click never throws.
        try {
            dialog.dismiss();
        } catch (Exception ex) {
        }
    }
}
