package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;

import com.congonews.mic.R;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppUtils {

    public static String readAssetFile(Context context, String fileName) throws IOException {
        try (InputStream input = context.getAssets().open(fileName)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, read);
            }
            return output.toString("UTF-8");
        }
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // The colour resource of the pull to refresh indicator (arrow) or of its background
    public static int getRefreshColor(Context context, boolean foreground) {
        return foreground ? R.color.colorAccent : R.color.colorPrimary;
    }

    // Tints a menu icon with the theme's primary text colour
    public static void tintMenuItem(Context context, MenuItem menuItem) {
        Drawable icon = menuItem.getIcon();
        if (icon != null) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.appTextColorPrimary, typedValue, true);
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, typedValue.data);
            menuItem.setIcon(icon);
        }
    }

    public static void setupSearchItem(Activity activity, MenuItem menuItem) {
        tintMenuItem(activity, menuItem);
    }

    public static void openSearch(Activity activity) {
    }

    // The drawable shown while a thumbnail loads or when it fails
    public static int getImagePlaceholder(Context context) {
        return R.drawable.image_placeholder;
    }

    public static String getChannelUrl(String channelId) {
        return "https://www.youtube.com/channel/" + channelId;
    }

    public static String getPlaylistUrl(String playlistId) {
        return "https://www.youtube.com/playlist?list=" + playlistId;
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // openMode: the index in pref_youtube_player_modes_entries (the YouTube app, or the browser)
    public static void openVideo(Context context, String videoId, int openMode) {
        String url = "https://youtu.be/" + videoId;
        if (openMode == 2) {
            openUrl(context, url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openUrl(context, url);
        }
    }

    public static Bundle buildShareBundle(String title, String url, String imageUrl, String id, String scheme) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("image_url", imageUrl);
        bundle.putString("id", id);
        bundle.putString("scheme", scheme);
        return bundle;
    }

    public static Bundle createShareBundle(String title, String url, String imageUrl, String id, String scheme) {
        return buildShareBundle(title, url, imageUrl, id, scheme);
    }

    public static void showShareSheet(Activity activity, FragmentManager fragmentManager, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, bundle.getString("title") + "\n" + bundle.getString("url"));
        activity.startActivity(Intent.createChooser(intent, bundle.getString("title")));
    }
}
