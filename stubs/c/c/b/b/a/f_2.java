package c.c.b.b.a;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for AdMob's AdView under the build's name: no ad network is reached; loadAd() "loads" at once and
 * tells the listener. a() is destroy, b() pause, c() resume.
 */
public class f_2 extends FrameLayout {
    private String adUnitId;
    private b_2 adListener;
    public boolean isLoaded;
    public boolean isPaused;

    public f_2(Context context) {
        super(context);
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
        isLoaded = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void a() {
        isLoaded = false;
        removeAllViews();
    }

    public void b() {
        isPaused = true;
    }

    public void c() {
        isPaused = false;
    }
}
