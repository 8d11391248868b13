package c.e;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Stand-in under the build's name for the app's event logger: logs a share or an opened item to analytics. */
public final class Za {
    private Za() {
    }

    public static void a(Activity activity, String title, String url) {
        a(activity, title, url, "share");
    }

    public static void a(Activity activity, String title, String url, String type) {
        if (activity == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, url);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }
}
