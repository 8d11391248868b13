/*
 * Builds the view that a Facebook NativeAdScrollView shows for each native ad, and releases the ad
 * afterward. createView inflates a card and colours a NativeAdViewAttributes from the host
 * activity's theme. It then renders the ad into the card and fixes the ad view's height at 300 dp.
 * If anything throws, it retries with a plain render and returns null if that also fails;
 * destroyView destroys the ad.
 */
package app.ui.entries;

import androidx.core.content.res.ResourcesCompat;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.congonews.mic.R;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

public class NativeAdViewProvider implements NativeAdScrollView.AdViewProvider
{
    /**
     * Supplies the activity whose inflater, theme and context every render uses.
     */
    public final NativeAdLoader host;

    public NativeAdViewProvider(NativeAdLoader host)
    {
        this.host = host;
    }

    @Override
    public View createView(NativeAd ad, int position)
    {
        try
        {
            CardView cardViewHorizontal = (CardView) LayoutInflater.from(host.activity).inflate(R.layout.native_ad_horizontal_scroll, null);

            // set background color
            TypedValue typedValue = new TypedValue();
            // One TypedValue is reused: each resolveAttribute call overwrites its data, so each
            // colour must be read right after its attribute is resolved.
            Resources.Theme theme = host.activity.getTheme();

            final NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes();

            theme.resolveAttribute(R.attr.appCardBackground, typedValue, true);
            viewAttributes.setBackgroundColor(typedValue.data);

            // set text color
            theme.resolveAttribute(R.attr.appTextColorPrimary, typedValue, true);
            viewAttributes.setTitleTextColor(typedValue.data);

            // set typeface
            viewAttributes.setTypeface(host.activity.isRestricted() ? null :
                    ResourcesCompat.getFont(host.activity, R.font.roboto_regular));

            // set description text color
            theme.resolveAttribute(R.attr.appTextColorSecondary, typedValue, true);
            viewAttributes.setDescriptionTextColor(typedValue.data);

            // set button border color
            theme.resolveAttribute(R.attr.colorAccent, typedValue, true);
            viewAttributes.setButtonBorderColor(typedValue.data);
            // The button border and the button text both take the accent colour, while the button
            // fill reuses the card background, which is resolved again below.
            viewAttributes.setButtonTextColor(typedValue.data);

            // set button color
            theme.resolveAttribute(R.attr.appCardBackground, typedValue, true);
            viewAttributes.setButtonColor(typedValue.data);

            // render the ad with the attributes
            final View adView = NativeAdView.render(host.activity, ad, viewAttributes);

            // The ad view gets its layout params when it is added to the card, and the height
            // change below edits those params.
            cardViewHorizontal.addView(adView);

            final ViewGroup.LayoutParams params = adView.getLayoutParams();
            // Converts 300 dp to pixels with the system display density, e.g. density 2.75 gives
            // 825 px.
            params.height = (int) (Resources.getSystem().getDisplayMetrics().density * 300);
            adView.setLayoutParams(params);
            adView.requestLayout();

            // return it
            return cardViewHorizontal;
        }

        catch (Exception e)
        {
            try
            {
                // Fallback render without the card or theme attributes, keeping the same 300 dp
                // height.
                View view = NativeAdView.render(host.activity, ad);

                final ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) (Resources.getSystem().getDisplayMetrics().density * 300);
                view.setLayoutParams(params);
                view.requestLayout();

                return view;
            }

            catch (Exception e2)
            {

            }
        }

        return null;
    }

    @Override
    public void destroyView(NativeAd ad, View adView)
    {
        try
        {
            // Failures while destroying the ad are ignored so that teardown of the scroll view
            // continues.
            ad.destroy();
        }

        catch (Exception e)
        {

        }
    }


}
