package app.ui.entries;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;


import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import c.e.Za;

import com.congonews.mic.R;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import app.AppConfig;
import app.ui.adapters.SocialShareAdapter;
import app.feed.core.ui.share.ShareTarget;
import app.util.AppUtils;

import org.jsoup.parser.Parser;

public class DynamicShareDialog extends b.l.a.c_2
{
    public String subject;

    public String body;

    @Override
    public Dialog n(Bundle savedInstanceState)
    {
        final Activity activity = g();

        if (null == activity)
        {
            return super.n(savedInstanceState);
        }

        GridView grid = new GridView(activity);

        grid.setLayoutParams(new AbsListView
                .LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        grid.setHorizontalSpacing(AppUtils.dpToPx(activity, 16.0F));
        grid.setVerticalSpacing(AppUtils.dpToPx(activity, 16.0F));
        grid.setColumnWidth(AppUtils.dpToPx(activity, 42.0F));

        final int padding = AppUtils.dpToPx(activity, 22.0F);
        grid.setPadding(padding, padding, padding, padding);
        grid.setClipToPadding(false);
        grid.setSelector(android.R.color.transparent);
        grid.setGravity(Gravity.CENTER);
        grid.setNumColumns(GridView.AUTO_FIT);

        grid.setAdapter(new SocialShareAdapter(activity));

        grid.setOnItemClickListener((parent, view, position, l) ->
        {

            final ShareTarget target = ShareTarget.values()[position];

            if (AppConfig.isDynamicLinksEnabled())
            {
                final Activity activity1 = g();

                if (null != i)
                {
                    // STEP 1: create dynamic link shorter link uri
                    final Uri dynamicLinkUri = AppUtils.buildDynamicLinkUri(i);

                    // STEP 2: initialize the dynamic shorter link object
                    final DynamicLink.Builder shortDynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink();
                    shortDynamicLink.setLongLink(dynamicLinkUri);

                    // STEP 3: build the dynamic shorter link
                    final Task shortLink = shortDynamicLink.buildShortDynamicLink();

                    // STEP 4: add on failure listener
                    shortLink.addOnFailureListener(activity1, (OnFailureListener) e ->
                    {

                    });

                    // SETP 5: add on completed listener for shortLink
                    shortLink.addOnCompleteListener(activity1, (OnCompleteListener<Object>) task ->
                    {
                        if (task.isSuccessful() && null != task.getResult())
                        {
                            // STEP 6: get managed dynamic short link result
                            final String shortLowEntry = ((ShortDynamicLink) task.getResult()).getShortLink().toString(); // short link
                            final String longerLowEntry = ((ShortDynamicLink) task.getResult()).getPreviewLink().toString();

                            // STEP 7: ensure shortLink must not be empty then replace it
                            if (!TextUtils.isEmpty(shortLowEntry))
                            {
                                this.body = shortLowEntry;
                            }

                            final Bundle bundle1 = AppUtils.buildShareBundle(subject, body,
                                    "", "", "");

                            // check for Facebook
                            if (target.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name()))
                            {
                                AppUtils.shareToFacebook(activity1, bundle1,
                                        target.packageName);
                            }

                            // check for SMS
                            else if (target.name().equalsIgnoreCase(ShareTarget.SMS.name()))
                            {
                                AppUtils.shareViaSms(activity1, bundle1);
                            }

                            // check for "Other"
                            else if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name()))
                            {
                                AppUtils.shareWithChooser(activity1, bundle1);
                            }

                            else
                            {
                                AppUtils.shareToApp(activity1, bundle1,
                                        target.packageName);
                            }
                        }

                        else
                        {
                            this.body = dynamicLinkUri.toString();

                            final Bundle bundle1 = AppUtils.buildShareBundle(subject, body,
                                    "", "", "");

                            // check for Facebook
                            if (target.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name()))
                            {
                                AppUtils.shareToFacebook(activity1, bundle1,
                                        target.packageName);
                            }

                            // check for SMS
                            else if (target.name().equalsIgnoreCase(ShareTarget.SMS.name()))
                            {
                                AppUtils.shareViaSms(activity1, bundle1);
                            }

                            // check for "Other"
                            else if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name()))
                            {
                                AppUtils.shareWithChooser(activity1, bundle1);
                            }

                            else
                            {
                                AppUtils.shareToApp(activity1, bundle1,
                                        target.packageName);
                            }
                        }
                    });
                }
            }

            else
            {

                // check for Facebook
                if (target.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name()))
                {
                    AppUtils.shareToFacebook(g(), i, target.packageName);
                }

                // check for SMS
                else if (target.name().equalsIgnoreCase(ShareTarget.SMS.name()))
                {
                    AppUtils.shareViaSms(g(), i);
                }

                // check for "Other"
                else if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name()))
                {
                    AppUtils.shareWithChooser(g(), i);
                }

                else
                {
                    AppUtils.shareToApp(g(), i, target.packageName);
                }
            }

            Za.a(g(), subject, body);
            da.dismiss();
        });

        grid.setOnItemLongClickListener((parent, view, i, l) ->
        {
            ShareTarget target = ShareTarget.values()[i];
            AppUtils.showToast(g(), c(target.labelRes), false);
            return true;
        });

        if (null != g())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(g());

            try
            {
                subject = Parser.htmlParser().parseInput(subject, "").text();
            }
            catch (Exception e)
            {

            }

            String title = String.format("%s: %s",
                    c(R.string.share), subject);

            builder.setView(grid);
            builder.setTitle(title);

            return builder.create();
        }

        return super.n(savedInstanceState);
    }

    @Override
    public void c(Bundle savedInstanceState)
    {
        super.c(savedInstanceState);

        // verify arguments bundle first
        if (null == i)
        {
            return;
        }

        subject = i.getString("shareSubject", "");
        body = i.getString("shareBody", "");
    }
}
