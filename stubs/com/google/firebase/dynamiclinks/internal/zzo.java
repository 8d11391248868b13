package com.google.firebase.dynamiclinks.internal;

import android.net.Uri;

/** Stand-in for Firebase's ShortDynamicLink result under the build's name: a is the short link, b_4 the preview link. */
public final class zzo {
    public final Uri a;
    public final Uri b_4;

    public zzo(Uri shortLink, Uri previewLink) {
        this.a = shortLink;
        this.b_4 = previewLink;
    }
}
