package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for AdMob's AdView: no ad network is reached; loadAd() "loads" at once and tells the listener.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;
    public boolean isLoaded;
    public boolean isPaused;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Takes no AdRequest, unlike the real loadAd(AdRequest).
     */
    public void loadAd() {
        isLoaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void destroy() {
        isLoaded = false;
        removeAllViews();
    }

    public void pause() {
        isPaused = true;
    }

    public void resume() {
        isPaused = false;
    }
}
