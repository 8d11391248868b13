package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for MoPub's banner view: no ad network is reached; loadAd() "loads" at once. */
public class MoPubView extends FrameLayout {
    private String adUnitId;
    private String keywords;
    private String userDataKeywords;
    public boolean isLoaded;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setUserDataKeywords(String userDataKeywords) {
        this.userDataKeywords = userDataKeywords;
    }

    public void loadAd() {
        isLoaded = true;
    }

    public void destroy() {
        isLoaded = false;
        removeAllViews();
    }
}
