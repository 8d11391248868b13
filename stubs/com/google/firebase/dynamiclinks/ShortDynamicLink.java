package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** Stand-in for Firebase's ShortDynamicLink result: the short link and its preview link. */
public final class ShortDynamicLink {
    private final Uri shortLink;
    private final Uri previewLink;

    public ShortDynamicLink(Uri shortLink, Uri previewLink) {
        this.shortLink = shortLink;
        this.previewLink = previewLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }

    public Uri getPreviewLink() {
        return previewLink;
    }
}
