package c.c.b.b.f.f;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in under the build's name for the YouTube intents helper (YouTubeIntents): b(context, channelId) is
 * createChannelIntent; a(context, uri) and a(intent, context) build the intent that opens a playlist page.
 * The intents go to the YouTube app; without it, starting them fails and the caller opens the page's url.
 */
public final class g_2 {
    public static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    private g_2() {
    }

    public static Intent b(Context context, String channelId) {
        return a(a(context, Uri.parse("https://www.youtube.com/channel/" + channelId)), context);
    }

    public static Intent a(Context context, Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri).setPackage(YOUTUBE_PACKAGE);
    }

    public static Intent a(Intent intent, Context context) {
        return intent.putExtra("app_package", context.getPackageName());
    }
}
