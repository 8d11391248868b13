package app.ui.entries;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.congonews.mic.R;

import app.db.repo.AppSettings;

// The YouTube terms dialog: the YouTube section shows its lists once the terms and privacy policy are accepted
public class LegalDocsFactory extends b.l.a.c_2 {

    public static LegalDocsFactory newInstance(boolean isCancelable) {
        LegalDocsFactory fragment = new LegalDocsFactory();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_cancelable", isCancelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog n(Bundle savedInstanceState) {
        setCancelable(i != null && i.getBoolean("is_cancelable"));

        TextView message = new TextView(g());
        int padding = Math.round(20 * g().getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, 0);
        message.setText(Html.fromHtml(c(R.string.youtube_terms_message)));
        message.setMovementMethod(LinkMovementMethod.getInstance());

        return new AlertDialog.Builder(g())
                .setTitle(R.string.youtube_terms_title)
                .setView(message)
                .setPositiveButton(R.string.youtube_terms_accept,
                        (dialog, which) -> AppSettings.setYoutubeTermsAccepted(g(), true))
                .setNegativeButton(R.string.youtube_terms_decline, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
