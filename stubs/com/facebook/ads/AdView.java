package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for Facebook Audience Network's banner: no network is reached; loadAd() "loads" at once. */
public class AdView extends FrameLayout {
    public final String placementId;
    public final AdSize adSize;
    public boolean isLoaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
        isLoaded = true;
    }

    public void destroy() {
        isLoaded = false;
        removeAllViews();
    }
}
