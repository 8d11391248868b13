package app.support;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import h.a.b_2;

public class AdNetworkInit implements AudienceNetworkAds.InitListener {
    public static void initialize2(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AdNetworkInit())
                    .initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        b_2.a("FBAudienceNetwork").a(result.getMessage());
    }
}
