package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the Facebook Audience Network's banner AdView: no ad network is reached; loadAd() "loads" at once
 * and tells the listener.
 */
public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    public final AdSize adSize;
    private AdListener adListener;
    public boolean isLoaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // The real AdView reports the load later, after a network request.
        isLoaded = true;
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroy() {
        isLoaded = false;
        removeAllViews();
    }
}
