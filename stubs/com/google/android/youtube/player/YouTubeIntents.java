package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the YouTube Android Player API's YouTubeIntents: createChannelIntent and createOpenPlaylistIntent
 * build the intent that opens a channel or playlist page. The intents go to the YouTube app; without it,
 * starting them fails and the caller opens the page's url.
 */
public final class YouTubeIntents {
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    private YouTubeIntents() {
    }

    public static Intent createChannelIntent(Context context, String channelId) {
        return appIntent(context, Uri.parse("https://www.youtube.com/channel/" + channelId));
    }

    public static Intent createOpenPlaylistIntent(Context context, String playlistId) {
        return appIntent(context, Uri.parse("https://www.youtube.com/playlist?list=" + playlistId));
    }

    private static Intent appIntent(Context context, Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri).setPackage(YOUTUBE_PACKAGE)
                .putExtra("app_package", context.getPackageName());
    }
}
