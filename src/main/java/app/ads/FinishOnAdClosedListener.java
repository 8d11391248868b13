/*
 * Finishes the given activity when an ad closes, but only if the flag passed at construction is
 * true; load, failure and open events do nothing.
 */
package app.ads;

import android.app.Activity;

public final class FinishOnAdClosedListener extends com.google.android.gms.ads.AdListener {

    public final boolean finishOnClose;

    public final Activity activity;

    public FinishOnAdClosedListener(boolean finishOnClose, Activity activity) {
        this.finishOnClose = finishOnClose;
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        if (finishOnClose) {
            // The activity must be non-null whenever finishOnClose is true.
            activity.finish();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

}
