/*
 * Shows a dialog with a grid of share targets and sends the entry to the tapped target. onCreate
 * runs before onCreateDialog and reads subject and body from the "shareSubject" and "shareBody"
 * arguments, and onCreateDialog then strips HTML from the subject for the title. When dynamic
 * links are enabled, a tap builds a long link from the arguments and requests a Firebase short
 * link asynchronously; the shared body is the short link, or the long link if shortening fails.
 * Otherwise the arguments Bundle itself goes to the AppUtils share helpers.
 */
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
import androidx.fragment.app.DialogFragment;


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

public class DynamicShareDialog extends DialogFragment
{
    /**
     * Title text; it is turned into plain text in onCreateDialog and stays null when the fragment
     * has no arguments.
     */
    public String subject;

    /**
     * Message text; on the dynamic-link path it is replaced by the short or long link just before
     * the share bundle is built.
     */
    public String body;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Activity activity = getActivity();

        if (null == activity)
        {
            return super.onCreateDialog(savedInstanceState);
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
        // AUTO_FIT fills each row with as many 42 dp columns as fit inside the 22 dp padding, with
        // 16 dp gaps; every size goes through dpToPx, so the layout scales with screen density.
        grid.setNumColumns(GridView.AUTO_FIT);

        grid.setAdapter(new SocialShareAdapter(activity));

        grid.setOnItemClickListener((parent, view, position, l) ->
        {

            // The grid position is used directly as an index into ShareTarget.values(), so the
            // adapter's items must be in the enum's declaration order.
            final ShareTarget target = ShareTarget.values()[position];

            if (AppConfig.isDynamicLinksEnabled())
            {
                final Activity host = getActivity();

                // Without arguments there is no long link to build, so nothing is shared on this
                // path, although the dialog is still dismissed below.
                if (null != getArguments())
                {
                    // create dynamic link shorter link uri
                    final Uri dynamicLinkUri = AppUtils.buildDynamicLinkUri(getArguments());

                    // initialize the dynamic shorter link object
                    final DynamicLink.Builder linkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
                    linkBuilder.setLongLink(dynamicLinkUri);

                    // build the dynamic shorter link
                    final Task shortLinkTask = linkBuilder.buildShortDynamicLink();

                    // add on failure listener
                    shortLinkTask.addOnFailureListener(host, (OnFailureListener) e ->
                    {

                    });

                    // add on completed listener for shortLinkTask
                    shortLinkTask.addOnCompleteListener(host, (OnCompleteListener<Object>) task ->
                    {
                        // This runs later on the main thread, after the dialog has already been
                        // dismissed. Because the listener was registered with the host activity,
                        // it is dropped if that activity stops before the task finishes. A result
                        // is used only when the task succeeded and returned a non-null link.
                        if (task.isSuccessful() && null != task.getResult())
                        {
                            // get managed dynamic short link result
                            final String shortLink = ((ShortDynamicLink) task.getResult()).getShortLink().toString(); // short link
                            final String previewLink = ((ShortDynamicLink) task.getResult()).getPreviewLink().toString();

                            // ensure shortLink must not be empty then replace it
                            if (!TextUtils.isEmpty(shortLink))
                            {
                                this.body = shortLink;
                            }

                            // The bundle is built from the fields, so the subject is the
                            // HTML-stripped version from onCreateDialog and the body is the link
                            // chosen above.
                            final Bundle shareBundle = AppUtils.buildShareBundle(subject, body,
                                    "", "", "");

                            // check for Facebook
                            if (target.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name()))
                            {
                                // Facebook and the package-specific fallback need the target's
                                // package name; SMS and the system chooser do not.
                                AppUtils.shareToFacebook(host, shareBundle,
                                        target.packageName);
                            }

                            // check for SMS
                            else if (target.name().equalsIgnoreCase(ShareTarget.SMS.name()))
                            {
                                AppUtils.shareViaSms(host, shareBundle);
                            }

                            // check for "Other"
                            else if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name()))
                            {
                                AppUtils.shareWithChooser(host, shareBundle);
                            }

                            else
                            {
                                AppUtils.shareToApp(host, shareBundle,
                                        target.packageName);
                            }
                        }

                        else
                        {
                            // When shortening fails or yields no result, the long link is shared
                            // instead, so the tap still produces a share.
                            this.body = dynamicLinkUri.toString();

                            final Bundle shareBundle = AppUtils.buildShareBundle(subject, body,
                                    "", "", "");

                            // check for Facebook
                            if (target.name().equalsIgnoreCase(ShareTarget.FACEBOOK.name()))
                            {
                                AppUtils.shareToFacebook(host, shareBundle,
                                        target.packageName);
                            }

                            // check for SMS
                            else if (target.name().equalsIgnoreCase(ShareTarget.SMS.name()))
                            {
                                AppUtils.shareViaSms(host, shareBundle);
                            }

                            // check for "Other"
                            else if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name()))
                            {
                                AppUtils.shareWithChooser(host, shareBundle);
                            }

                            else
                            {
                                AppUtils.shareToApp(host, shareBundle,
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
                    // Here the helpers receive the raw fragment arguments rather than a bundle
                    // built from the subject and body fields.
                    AppUtils.shareToFacebook(getActivity(), getArguments(), target.packageName);
                }

                // check for SMS
                else if (target.name().equalsIgnoreCase(ShareTarget.SMS.name()))
                {
                    AppUtils.shareViaSms(getActivity(), getArguments());
                }

                // check for "Other"
                else if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name()))
                {
                    AppUtils.shareWithChooser(getActivity(), getArguments());
                }

                else
                {
                    AppUtils.shareToApp(getActivity(), getArguments(), target.packageName);
                }
            }

            // This runs on every tap with body as it is at that moment; on the dynamic-link path
            // the link request is still pending, so body does not yet hold the link.
            Za.a(getActivity(), subject, body);
            // Dismissing here rather than in the task listener closes the dialog at once on every
            // path.
            getDialog().dismiss();
        });

        grid.setOnItemLongClickListener((parent, view, i, l) ->
        {
            ShareTarget target = ShareTarget.values()[i];
            AppUtils.showToast(getActivity(), getString(target.labelRes), false);
            // Returning true consumes the long press, so it does not also trigger the item click.
            return true;
        });

        if (null != getActivity())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            try
            {
                // Parses the subject as HTML and keeps only its text, e.g. "<b>Tom &amp;
                // Jerry</b>" becomes "Tom & Jerry"; if parsing throws, the raw subject is kept.
                subject = Parser.htmlParser().parseInput(subject, "").text();
            }
            catch (Exception e)
            {

            }

            // Joins the localized share label and the subject with ": ", e.g. with subject "Tom &
            // Jerry" the title ends in ": Tom & Jerry".
            String title = String.format("%s: %s",
                    getString(R.string.share), subject);

            builder.setView(grid);
            builder.setTitle(title);

            return builder.create();
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // verify arguments bundle first
        if (null == getArguments())
        {
            return;
        }

        // Missing keys fall back to empty strings, so both fields are non-null whenever arguments
        // exist; without arguments both stay null.
        subject = getArguments().getString("shareSubject", "");
        body = getArguments().getString("shareBody", "");
    }
}
