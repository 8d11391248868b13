package c.c.b.b.a;

import android.content.Context;

/**
 * Stand-in for AdMob's InterstitialAd under the build's name: loadAd() "loads" at once, show() opens and closes
 * the ad through its listener. a() is isLoaded.
 */
public class i_2 {
    private String adUnitId;
    private b_2 adListener;
    private boolean loaded;

    public i_2(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(b_2 adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public boolean a() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
