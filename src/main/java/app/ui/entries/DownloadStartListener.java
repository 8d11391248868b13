/*
 * Handles a WebView download request: it guesses a file name from the URL, Content-Disposition
 * header and MIME type, stores that name and the URL on the owning EntryDetailFragment, and starts
 * the download through AppUtils only when the URL is non-empty.
 */
package app.ui.entries;

import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import app.util.AppUtils;

public class DownloadStartListener implements DownloadListener
{
    public final EntryDetailFragment fragment;

    public DownloadStartListener(EntryDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        EntryDetailFragment.setDownloadFileName(fragment, fileName);
        EntryDetailFragment.setDownloadUrl(fragment, url);

        if (!TextUtils.isEmpty(url))
        {
            AppUtils.startDownload(fragment.getActivity(), url, fileName);
        }
    }

}
