/*
 * Static helpers shared by the screens: reading assets and streams, theme and screen checks,
 * opening search, videos and URLs, starting downloads, and sharing. Sharing works on one Bundle
 * built by createShareBundle, whose keys are read back by shareText, sendIntent, the share methods
 * and buildDynamicLinkUri; showShareSheet passes that Bundle to a DynamicShareDialog. Activity
 * launches go through one of two private helpers: startActivity turns a missing handler into a
 * toast, while launch adds FLAG_ACTIVITY_NEW_TASK for contexts that are not activities.
 */
package app.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.congonews.mic.R;

import app.AppConfig;
import app.db.repo.AppSettings;
import app.ui.entries.DynamicShareDialog;
import app.ui.theme.AppTheme;

import feed.reader.app.ui.activities.VideoPlayerActivity;
import feed.reader.app.ui.fragments.YoutubeSearchFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppUtils {

    /**
     * Opens the asset and hands it to readStream, which closes it. An asset name that does not
     * exist throws IOException from open.
     */
    public static String readAssetFile(Context context, String fileName) throws IOException {
        return readStream(context.getAssets().open(fileName));
    }

    // The whole stream as UTF-8 text ("" for no stream); closes it
    public static String readStream(InputStream input) throws IOException {
        if (input == null) {
            return "";
        }
        // Try-with-resources closes the caller's stream even when a read throws. The bytes are
        // collected first and decoded once at the end, so a multi-byte UTF-8 character split
        // across two 8 KB reads stays whole.
        try (InputStream in = input) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                // Only the count actually read is copied, so the last, partly filled buffer adds
                // no stale bytes.
                output.write(buffer, 0, read);
            }
            return output.toString("UTF-8");
        }
    }

    public static boolean isTablet(Context context) {
        // The smallest width is the same in both orientations, so a phone held in landscape still
        // returns false.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    // The colour resource of the pull to refresh indicator (arrow) or of its background
    public static int getRefreshColor(Context context, boolean foreground) {
        // Returns a colour resource id, not a resolved colour value: the accent colour for true,
        // the primary colour for false.
        return foreground ? R.color.colorAccent : R.color.colorPrimary;
    }

    public static void setupSearchItem(Activity activity, MenuItem menuItem) {
        // Only tints the icon; the activity serves as the Context.
        tintMenuItem(activity, menuItem);
    }

    // Opens the YouTube search over the current screen; its search view closes it
    public static void openSearch(Activity activity) {
        // A plain Activity has no support FragmentManager, so the call does nothing there. The
        // fragment is added over android.R.id.content and pushed on the back stack under the same
        // name, so Back removes it.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new YoutubeSearchFragment(), "youtubeSearchFragment")
                    .addToBackStack("youtubeSearchFragment")
                    .commit();
        }
    }

    // The drawable shown while a thumbnail loads or when it fails
    public static int getImagePlaceholder(Context context) {
        // Returns the same drawable as getImagePadding.
        return getImagePadding(context);
    }

    public static String getChannelUrl(String channelId) {
        return "https://www.youtube.com/channel/" + channelId;
    }

    public static String getPlaylistUrl(String playlistId) {
        return "https://www.youtube.com/playlist?list=" + playlistId;
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    // The drawable shown while an image loads and when it fails
    public static int getImagePadding(Context context) {
        return R.drawable.image_placeholder;
    }

    // Tints a toolbar icon like the toolbar's text
    public static void tintMenuItem(Context context, MenuItem item) {
        Drawable icon = item.getIcon();
        if (icon != null) {
            // mutate gives this icon its own drawable state, so the tint does not spread to other
            // users of the same resource; wrap lets DrawableCompat tint on older API levels.
            icon = DrawableCompat.wrap(icon.mutate());
            // Tinted white whatever theme is chosen.
            DrawableCompat.setTint(icon, Color.WHITE);
            item.setIcon(icon);
        }
    }

    // The arguments of a share dialog: subject and body are shared, the rest describes the shared item
    public static Bundle createShareBundle(String subject, String body, String imageUrl, String id, String scheme) {
        // These keys must match the ones read by shareText, sendIntent, shareToFacebook and
        // buildDynamicLinkUri; renaming one here makes those reads fall back to their defaults.
        Bundle bundle = new Bundle();
        bundle.putString("shareSubject", subject);
        bundle.putString("shareBody", body);
        bundle.putString("shareImage", imageUrl);
        bundle.putString("shareId", id);
        bundle.putString("shareScheme", scheme);
        return bundle;
    }

    public static Bundle buildShareBundle(String subject, String body, String imageUrl, String id, String scheme) {
        // Gives the same bundle as createShareBundle.
        return createShareBundle(subject, body, imageUrl, id, scheme);
    }

    // The grid of apps to share with
    public static void showShareSheet(Activity activity, FragmentManager fragmentManager, Bundle bundle) {
        // Shows nothing when either argument is null. A null bundle is not checked and is passed
        // to the dialog as it is.
        if (activity == null || fragmentManager == null) {
            return;
        }
        DynamicShareDialog dialog = new DynamicShareDialog();
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "shareDialog");
    }

    public static void showShareDialog(Activity activity, FragmentManager fragmentManager, Bundle bundle) {
        // Same as showShareSheet.
        showShareSheet(activity, fragmentManager, bundle);
    }

    // The text of a share: the subject (when there is one) and the body, one a line
    private static String shareText(Bundle bundle) {
        String subject = bundle.getString("shareSubject", "");
        String body = bundle.getString("shareBody", "");
        // Example: subject "Title" and body "link" give "Title\nlink"; with an empty subject only
        // the body is sent.
        return TextUtils.isEmpty(subject) ? body : subject + "\n" + body;
    }

    private static Intent sendIntent(Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject goes both in EXTRA_SUBJECT and at the head of EXTRA_TEXT, so apps that read
        // only the text still receive it.
        intent.putExtra(Intent.EXTRA_SUBJECT, bundle.getString("shareSubject", ""));
        intent.putExtra(Intent.EXTRA_TEXT, shareText(bundle));
        return intent;
    }

    private static void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(activity, activity.getString(R.string.share_no_app), false);
        }
    }

    // Shares with the app of that package, or through the chooser when it is not installed
    public static void shareToApp(Activity activity, Bundle bundle, String packageName) {
        if (activity == null || bundle == null) {
            return;
        }
        Intent intent = sendIntent(bundle);
        // setPackage limits the intent to that app, and resolveActivity then returns null when the
        // app is not installed.
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        // A null package and an unresolved one both fall back to the chooser, which carries the
        // same subject and text.
        if (packageName == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            shareWithChooser(activity, bundle);
            return;
        }
        startActivity(activity, intent);
    }

    // Facebook's app takes only the link; without the app the link goes to Facebook's sharer page
    public static void shareToFacebook(Activity activity, Bundle bundle, String packageName) {
        if (activity == null || bundle == null) {
            return;
        }
        String link = bundle.getString("shareBody", "");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        // With a null package the null check below sends the share to the sharer page, not to any
        // app that matches.
        intent.setPackage(packageName);
        if (packageName == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            // Uri.Builder encodes the link and the subject as the u and quote query parameters;
            // the ACTION_VIEW intent opens the page in whatever handles https links.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php").buildUpon()
                    .appendQueryParameter("u", link)
                    .appendQueryParameter("quote", bundle.getString("shareSubject", "")).build());
        }
        startActivity(activity, intent);
    }

    public static void shareViaSms(Activity activity, Bundle bundle) {
        if (activity == null || bundle == null) {
            return;
        }
        // smsto: with no number leaves the recipient for the user to pick, and sms_body fills in
        // the message.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", shareText(bundle));
        startActivity(activity, intent);
    }

    public static void shareWithChooser(Activity activity, Bundle bundle) {
        if (activity == null || bundle == null) {
            return;
        }
        // The chooser's title is R.string.share.
        startActivity(activity, Intent.createChooser(sendIntent(bundle), activity.getString(R.string.share)));
    }

    // The long Dynamic Link of a share: the shared link with its title and image for the link's preview
    public static Uri buildDynamicLinkUri(Bundle bundle) {
        // The base is AppConfig.getDynamicLinksDomain(). link is always added, empty when there is
        // no body, while st and si are added only when present; e.g. subject Title and no image
        // give only link and st.
        Uri.Builder builder = Uri.parse(AppConfig.getDynamicLinksDomain()).buildUpon()
                .appendQueryParameter("link", bundle.getString("shareBody", ""));
        String subject = bundle.getString("shareSubject", "");
        if (!TextUtils.isEmpty(subject)) {
            builder.appendQueryParameter("st", subject);
        }
        String imageUrl = bundle.getString("shareImage", "");
        if (!TextUtils.isEmpty(imageUrl)) {
            builder.appendQueryParameter("si", imageUrl);
        }
        return builder.build();
    }

    public static void showToast(Context context, String text, boolean longDuration) {
        if (context == null) {
            return;
        }
        // A null context only skips the toast.
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel, e.g. 8dp at density 2.75 gives 22px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // Sets the stored theme (theme_app) on an activity; call it before the activity makes its views
    public static void applyTheme(Activity activity) {
        // An unknown stored name falls back to LIGHT through AppTheme.fromName.
        activity.setTheme(AppTheme.fromName(AppSettings.getThemeName(activity)).styleRes);
    }

    public static boolean isLightTheme(Context context) {
        // Only LIGHT counts as light. An unknown stored name also yields true, because fromName
        // maps it to LIGHT.
        return AppTheme.fromName(AppSettings.getThemeName(context)) == AppTheme.LIGHT;
    }

    public static boolean isAppRaterDisabled(Context context) {
        // Read straight from the preferences under is_disable_app_rater; false when the key is
        // absent.
        return AppSettings.getPreferences(context).getBoolean("is_disable_app_rater", false);
    }

    // Hands a file linked from an entry to the system's DownloadManager, which saves it in Downloads
    public static void startDownload(Context context, String url, String fileName) {
        if (context == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        // The notification stays after completion, so the user can open the file from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        try {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        } catch (IllegalStateException e) {
            // no shared storage: the DownloadManager keeps the file in its own cache
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id that enqueue returns is not kept, so nothing here follows the download's
        // progress.
        manager.enqueue(request);
        // The toast confirms only that the request was queued, not that the file arrived.
        showToast(context, context.getString(R.string.download_started, fileName), false);
    }

    // Opens a video by the player mode of pref_youtube_player_modes_entries: in-app player, YouTube app, browser
    public static void openVideo(Context context, String videoId, int openMode) {
        // The short youtu.be URL is the fallback for every mode except 0.
        String url = "https://youtu.be/" + videoId;
        // Mode 0 plays in VideoPlayerActivity, with only the video id as an extra.
        if (openMode == 0) {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_ID, videoId);
            launch(context, intent);
        } else if (openMode == 1) {
            // vnd.youtube: is the YouTube app's scheme. Pinning the package makes resolveActivity
            // return null when the app is missing, and the URL then opens through openUrl.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
            intent.setPackage("com.google.android.youtube");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                launch(context, intent);
            } else {
                openUrl(context, url);
            }
        } else {
            // Any mode other than 0 or 1, including out-of-range values, opens the URL.
            openUrl(context, url);
        }
    }

    public static void openUrl(Context context, String url) {
        launch(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void launch(Context context, Intent intent) {
        // Starting an activity from a context that is not an activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK. An ActivityNotFoundException here reaches the caller.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

