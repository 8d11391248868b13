/*
 * Shows a container view once an ad load settles, keeping the screen on after a failed load and
 * clearing that flag after a successful one.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

public final class KeepScreenOnAdListener extends com.google.android.gms.ads.AdListener {

    public final ViewGroup view;

    public KeepScreenOnAdListener(ViewGroup view) {
        this.view = view;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        try {
            view.setVisibility(View.VISIBLE);
            view.setKeepScreenOn(true);
        } catch (Exception e) {
            // Exceptions from the view calls are logged with their message instead of propagating
            // into the ad library's callback.
            timber.log.Timber.e("onAdFailedToLoad() error= %s", new Object[]{e.getMessage()});
        }
    }

    @Override
    public void onAdLoaded() {
        try {
            view.setVisibility(View.VISIBLE);
            view.setKeepScreenOn(false);
        } catch (Exception e) {
            timber.log.Timber.e("onAdLoaded() error= %s", new Object[]{e.getMessage()});
        }
    }
}
