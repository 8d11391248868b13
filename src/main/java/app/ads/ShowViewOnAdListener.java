/*
 * Makes the held view visible whether the ad loads or fails, so the container appears in both
 * cases.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

public final class ShowViewOnAdListener extends com.google.android.gms.ads.AdListener {

    public final ViewGroup view;

    public ShowViewOnAdListener(ViewGroup view) {
        this.view = view;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        try {
            // Any exception from the view is caught and dropped without logging.
            view.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAdLoaded() {
        try {
            view.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }
}
