package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Stand-in for the Facebook Audience Network's NativeAdScrollView: a horizontal row of the manager's loaded ads,
 * each made into a view by the AdViewProvider.
 */
public class NativeAdScrollView extends LinearLayout {
    private final LinearLayout row;

    public NativeAdScrollView(Context context, NativeAdsManager manager, AdViewProvider provider) {
        super(context);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        scrollView.addView(row);
        addView(scrollView);
        for (int i = 0; i < manager.getUniqueNativeAdCount(); i++) {
            View view = provider.createView(manager.nextNativeAd(), i);
            if (view != null) {
                row.addView(view);
            }
        }
    }

    public int getAdViewCount() {
        return row.getChildCount();
    }

    public interface AdViewProvider {
        View createView(NativeAd ad, int position);

        void destroyView(NativeAd ad, View adView);
    }
}
