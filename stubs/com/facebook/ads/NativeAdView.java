package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for the Facebook Audience Network's NativeAdView: renders a native ad's texts with the given attributes. */
public class NativeAdView {
    private NativeAdView() {
    }

    public static View render(Context context, NativeAd ad) {
        return render(context, ad, new NativeAdViewAttributes());
    }

    /**
     * Builds just three text views with no media or icon, and ignores the button border colour,
     * which the real templates use.
     */
    public static View render(Context context, NativeAd ad, NativeAdViewAttributes attributes) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(attributes.getBackgroundColor());
        TextView title = new TextView(context);
        title.setText(ad.getAdvertiserName());
        title.setTextColor(attributes.getTitleTextColor());
        title.setTypeface(attributes.getTypeface());
        TextView body = new TextView(context);
        body.setText(ad.getAdBodyText());
        body.setTextColor(attributes.getDescriptionTextColor());
        TextView button = new TextView(context);
        button.setText(ad.getAdCallToAction());
        button.setTextColor(attributes.getButtonTextColor());
        button.setBackgroundColor(attributes.getButtonColor());
        view.addView(title);
        view.addView(body);
        view.addView(button);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
