package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for DynamicLink and its Builder. Without the service the short link is made here: the long link's
 * domain and a short code of the long link (the preview link is the short link with d=1). A long link without a
 * domain or a "link" parameter fails.
 */
public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private Uri longLink;

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (longLink == null || TextUtils.isEmpty(longLink.getHost())
                    || TextUtils.isEmpty(longLink.getQueryParameter("link"))) {
                return Task.forException(new IllegalArgumentException("Invalid long link: " + longLink));
            }
            String code = Long.toString(longLink.toString().hashCode() & 0xffffffffL, 36);
            Uri shortLink = new Uri.Builder().scheme(longLink.getScheme()).authority(longLink.getAuthority())
                    .appendPath(code).build();
            Uri previewLink = shortLink.buildUpon().appendQueryParameter("d", "1").build();
            return Task.forResult(new ShortDynamicLink(shortLink, previewLink));
        }
    }
}
