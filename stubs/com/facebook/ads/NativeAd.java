package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network's NativeAd: a loaded ad of a NativeAdsManager, with its texts. */
public class NativeAd implements Ad {
    private final String placementId;
    private final int index;
    private boolean destroyed;

    public NativeAd(Context context, String placementId, int index) {
        this.placementId = placementId;
        this.index = index;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /**
     * These are made-up fixed texts, whereas a real ad returns what was served.
     */
    public String getAdvertiserName() {
        return "Advertiser " + (index + 1);
    }

    public String getAdBodyText() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
