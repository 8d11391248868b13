/*
 * Adds native ads to an entry detail page once the Facebook NativeAdsManager reports that ads have
 * loaded. The loader then makes the scroll area transparent and shows the shadow and footer views.
 * It also replaces the fragment's ad scroll view in hScrollContainer with a new
 * NativeAdScrollView, built from the fragment's ads manager and a NativeAdViewProvider backed by
 * this loader. Ad errors are ignored.
 */
package app.ui.entries;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.congonews.mic.R;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;

public final class NativeAdLoader implements NativeAdsManager.Listener {
	public final Activity activity;
	public final View rootView;
	public final EntryDetailFragment fragment;

	public NativeAdLoader(Activity activity, View rootView, EntryDetailFragment fragment) {
		this.activity = activity;
		this.rootView = rootView;
		this.fragment = fragment;
	}

	@Override
	public void onAdsLoaded() {
		try {
			// Create the provider.
			NativeAdViewProvider viewProvider = new NativeAdViewProvider(this);
			final View container = rootView;
			// Without a root view there is nowhere to place ads.
			if (container == null) return;

			NestedScrollView scrollView = container.findViewById(R.id.nested_scroll_view);
			scrollView.setBackgroundColor(Color.TRANSPARENT);
			container.findViewById(R.id.shadow).setVisibility(View.VISIBLE);
			container.findViewById(R.id.footerView).setVisibility(View.VISIBLE);

			// Replace any previous ad scroll view with a new one for the loaded ads.
			RelativeLayout hScrollContainer = container.findViewById(R.id.hScrollContainer);
			// Removing the previous view first keeps a single ad row when ads load again.
			if (EntryDetailFragment.getAdView(fragment) != null) {
				hScrollContainer.removeView(EntryDetailFragment.getAdView(fragment));
			}
			EntryDetailFragment.setAdView(fragment, new NativeAdScrollView(activity, EntryDetailFragment.getAdsManager(fragment), viewProvider));
			// Any exception here, such as a missing view, leaves the page without ads.
			hScrollContainer.addView(EntryDetailFragment.getAdView(fragment));
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onAdError(AdError adError) {
	}
}
