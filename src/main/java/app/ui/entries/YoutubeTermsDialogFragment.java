/*
 * Builds the YouTube terms dialog from its arguments. newInstance stores whether the dialog may be
 * cancelled, and onCreateDialog reads that flag back, shows the terms text as clickable HTML and
 * records acceptance in AppSettings when the positive button is pressed.
 */
package app.ui.entries;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.congonews.mic.R;

import app.db.repo.AppSettings;

// The YouTube terms dialog: the YouTube section shows its lists once the terms and privacy policy are accepted
public class YoutubeTermsDialogFragment extends DialogFragment {

    public static YoutubeTermsDialogFragment newInstance(boolean isCancelable) {
        YoutubeTermsDialogFragment fragment = new YoutubeTermsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_cancelable", isCancelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment made without newInstance has no arguments and so is not cancellable.
        // setCancelable is called on the fragment, not the dialog, and governs Back presses and
        // taps outside.
        setCancelable(getArguments() != null && getArguments().getBoolean("is_cancelable"));

        TextView message = new TextView(getActivity());
        // 20dp converted to pixels, e.g. 40px at density 2.0. There is no bottom padding because
        // the buttons follow the text.
        int padding = Math.round(20 * getActivity().getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, 0);
        message.setText(Html.fromHtml(getString(R.string.youtube_terms_message)));
        // Without LinkMovementMethod the links in the HTML text would show but would not respond
        // to taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.youtube_terms_title)
                .setView(message)
                .setPositiveButton(R.string.youtube_terms_accept,
                        (dialog, which) -> AppSettings.setYoutubeTermsAccepted(getActivity(), true))
                .setNegativeButton(R.string.youtube_terms_decline, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
