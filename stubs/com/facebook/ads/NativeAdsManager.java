package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook Audience Network's NativeAdsManager: no ad network is reached; loadAds() "loads" the
 * requested number of ads at once and tells the listener.
 */
public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        ads.clear();
        next = 0;
        // Always gives exactly the requested count and never calls onAdError, whereas the real
        // manager can return fewer ads or fail.
        for (int i = 0; i < numAdsRequested; i++) {
            ads.add(new NativeAd(context, placementId, i));
        }
        if (listener != null) {
            listener.onAdsLoaded();
        }
    }

    public boolean isLoaded() {
        return !ads.isEmpty();
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        return ads.get(next++ % ads.size());
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
