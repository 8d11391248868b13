package app;

// Build switches of the app
public class AppConfig {
    /**
     * These switches are public and non-final, so any code may flip them at runtime. The accessors
     * below read the current value on each call rather than a copy.
     */
    public static boolean useMoPubInterstitial = false;
    public static boolean useFacebookInterstitial = false;
    public static boolean dynamicLinksEnabled = false;
    public static boolean singleEntryLayout = false;

    // The feeds pushed through remote config, if any; the app falls back to assets/default_feeds.json
    public static String getDefaultFeedsJson() {
        // Reads from the shared remote config instance on every call, so values activated after a
        // fetch show up on the next call.
        return com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("default_feeds_json");
    }

    public static boolean useMoPubInterstitial() {
        return useMoPubInterstitial;
    }

    public static boolean useFacebookInterstitial() {
        return useFacebookInterstitial;
    }

    public static boolean isDynamicLinksEnabled() {
        return dynamicLinksEnabled;
    }

    // The domain of the app's Dynamic Links (long links are built on it, the service shortens them)
    public static String getDynamicLinksDomain() {
        return "https://congonews.page.link";
    }

    public static boolean isSingleEntryLayout() {
        return singleEntryLayout;
    }

    public static String getFacebookBannerId() {
        return "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    }

    public static String getAdmobBannerId() {
        return "ca-app-pub-3940256099942544/6300978111";
    }

    public static String getFacebookNativeId() {
        return "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    }
}
