/*
 * Shows a dialog with a grid of share targets for a plain text share. The subject is always the
 * app name and the body comes from the "shareBody" argument. A tap builds a bundle from both and
 * sends it to the system chooser or to the target's app, and a long press shows the target's
 * label.
 */
package app.ui.entries;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;


import com.congonews.mic.R;

import app.ui.adapters.SocialShareAdapter;
import app.feed.core.ui.share.ShareTarget;
import app.util.AppUtils;

public class SimpleShareDialog extends DialogFragment
{
    public String subject;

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

        grid.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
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

        grid.setOnItemClickListener((parent, view, i, l) ->
        {
            // The position indexes ShareTarget.values() directly, so the adapter must list the
            // targets in enum order.
            ShareTarget target = ShareTarget.values()[i];

            Bundle bundle = AppUtils.buildShareBundle(subject, body,
                    "", "", "");

            // Only the generic ANDROID target opens the chooser; every other target, including
            // Facebook and SMS, goes through shareToApp with its package name.
            if (target.name().equalsIgnoreCase(ShareTarget.ANDROID.name()))
            {
                AppUtils.shareWithChooser(getActivity(), bundle);
            }

            else
            {
                AppUtils.shareToApp(getActivity(), bundle, target.packageName);
            }

            // The dialog is dismissed right after the share call, since no asynchronous work
            // happens here.
            getDialog().dismiss();
        });

        grid.setOnItemLongClickListener((parent, view, i, l) ->
        {
            ShareTarget target = ShareTarget.values()[i];

            AppUtils.showToast(getActivity(), getString(target.labelRes), false);
            return true;
        });

        if (null != getActivity())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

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

        // The subject is set from resources, so the title and the shared subject never depend on
        // the arguments.
        subject = getString(R.string.app_name);

        final Bundle args = getArguments();

        if (null != args)
        {
            // The body stays null when there are no arguments or no "shareBody" key.
            body = args.getString("shareBody");
        }
    }
}
