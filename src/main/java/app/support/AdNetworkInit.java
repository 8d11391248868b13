/*
 * Starts the Audience Network SDK only when it does not already report itself initialized, passing
 * a fresh listener instance that logs the result message under a fixed tag.
 */
package app.support;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import timber.log.Timber;

public class AdNetworkInit implements AudienceNetworkAds.InitListener {
    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AdNetworkInit())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Timber.tag("FBAudienceNetwork").d(result.getMessage());
    }
}
