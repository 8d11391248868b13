/*
 * Lists the share destinations in grid order. Each has a label string, an icon, a colour parsed
 * once when the enum loads, and the package name of the app to open.
 */
package app.feed.core.ui.share;

import android.graphics.Color;

import com.congonews.mic.R;

// The apps of the share grid, in grid order; ANDROID is "other" (the system chooser)
public enum ShareTarget {
    FACEBOOK(R.string.share_facebook, R.drawable.ic_share_facebook, Color.parseColor("#3B5998"), "com.facebook.katana"),
    WHATSAPP(R.string.share_whatsapp, R.drawable.ic_share_whatsapp, Color.parseColor("#25D366"), "com.whatsapp"),
    SMS(R.string.share_sms, R.drawable.ic_share_sms, Color.parseColor("#FF9800"), "com.google.android.apps.messaging"),
    /**
     * A null packageName marks the entry that targets no single app and leaves the choice to the
     * system.
     */
    ANDROID(R.string.share_other, R.drawable.ic_share_other, Color.parseColor("#607D8B"), null);

    public final int labelRes;
    public final int iconRes;
    public final int color;
    public final String packageName;

    ShareTarget(int labelRes, int iconRes, int color, String packageName) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.color = color;
        this.packageName = packageName;
    }
}
