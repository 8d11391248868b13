/*
 * Decides whether to show a rate-this-app dialog by keeping a launch counter and a first-launch
 * timestamp in default shared preferences. The dialog appears once both thresholds are met.
 * Accepting, or touching the rating bar, sends the user to the store page. Declining sets a
 * preference flag, which later automatic checks read through AppUtils. Preference errors are
 * printed and treated as default values, so a failing store never stops the caller.
 */
package app.support;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.congonews.mic.R;

import app.util.AppUtils;

public class AppRater {
    public AlertDialog dialog;
    public boolean disabledByUser = false;
    public Context context;

    public AppRater(Context context) {
        this.context = context;
    }

    public void showRatingIfDue(final boolean userRequestedReviews) {
        // A call the user asked for skips the disabled check, but it still counts as a launch and
        // must still meet both thresholds below.
        if (!userRequestedReviews && AppUtils.isAppRaterDisabled(context)) return;
        //дней с первого запуска app
        final long MIN_DAYS = 3;
        //кол-во запусков app
        final long MIN_LAUNCHES = 7;
        long launchCount;
        try {
            launchCount = PreferenceManager.getDefaultSharedPreferences(context).getLong("app_rater_launch_count", 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            launchCount = 0;
        }
        // Every call, including the first, adds one, so the first call stores 1.
        launchCount++;
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("app_rater_launch_count", launchCount).apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        long firstLaunchDate;
        try {
            firstLaunchDate = PreferenceManager.getDefaultSharedPreferences(context).getLong("app_rater_date_first_launch", 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            firstLaunchDate = 0;
        }
        // A missing timestamp reads as 0, so the first call records the current time and the
        // three-day window starts there.
        if (firstLaunchDate == 0) {
            firstLaunchDate = System.currentTimeMillis();
            try {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("app_rater_date_first_launch", firstLaunchDate).apply();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Example: on the seventh call, launchCount is 7, so the count test passes, but two days
        // after the first call the date test still returns early; on a later call once three days
        // have passed, the dialog is shown.
        if (launchCount < MIN_LAUNCHES || System.currentTimeMillis() < firstLaunchDate + (MIN_DAYS * DateUtils.DAY_IN_MILLIS)) {
            return;
        }
        final View ratingView = LayoutInflater.from(context).inflate(R.layout.rating_bar, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (ratingView != null) {
            RatingBar ratingBar = ratingView.findViewById(R.id.rating_bar);
            if (ratingBar != null)
                ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> openPlayStore());
            builder.setView(ratingView);
        }
        builder.setTitle(context.getString(R.string.apprater_rate_this_app));
        builder.setPositiveButton(R.string.ok, (dialog, which) -> openPlayStore());
        // Not now only closes the dialog and leaves the counters as they are, so the next
        // qualifying call shows it again.
        builder.setNeutralButton(R.string.apprater_not_now, DismissListener.instance);
        builder.setNegativeButton(R.string.apprater_no_thanks, (dialog, which) -> {
            disableRating();
            try {
                dialog.dismiss();
            } catch (Exception ex) {
            }
        });
        dialog = builder.create();
        if (dialog != null)
            dialog.show();
    }

    /**
     * Rating is disabled only when a network is connected, so an offline attempt leaves the prompt
     * active; the store intent is still tried, and any failure to start it is ignored.
     */
    public final void openPlayStore() {
        boolean connected = false;
        try {
            ConnectivityManager systemService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (systemService != null) {
                NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
                connected = (activeNetworkInfo != null && activeNetworkInfo.isConnected());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            connected = false;
        }
        if (connected)
            disableRating();
        try {
            final String appPackageName = context.getPackageName();
            final String ANDROID_MARKET_APP_URI = "market://details?id=%s";
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(ANDROID_MARKET_APP_URI, appPackageName)));
            context.startActivity(myAppLinkToMarket);
        } catch (Exception ex) {
        }
        if (dialog != null) dialog.dismiss();
    }

    public final void disableRating() {
        if (!disabledByUser) {
            try {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_disable_app_rater", true).apply();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
