/*
 * Loads an anchored adaptive banner ad into the activity's adView_container layout and sizes both
 * the ad and its container from the screen width. loadBannerAd computes the size before loading so
 * the container's height can be reserved before the ad arrives.
 */
package org.garvivo.android.mitarashicatmemo.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.garvivo.android.mitarashicatmemo.R;

// アダプティブバナー
public class AdBanner {

    private final Activity activity;

    public AdBanner(Activity activity) {
        this.activity = activity;
    }

    public static AdSize getAdaptiveBannerSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The adaptive size API takes a width in dp, so pixels are divided by density; for
        // example, 1080 px at density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void loadBannerAd() {

        LinearLayout adViewContainer = activity.findViewById(R.id.adView_container);
        AdView adView = new AdView(activity);
        // Focus is kept from moving into the views inside the ad.
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Each call creates and adds another AdView, so the method should run once per activity.
        adViewContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Determine the screen width (less decorations) to use for the ad width.
        AdSize adSize = getAdaptiveBannerSize(activity);
        adViewContainer.setVisibility(View.VISIBLE);

        // The cast requires the container's layout params to be MarginLayoutParams. The height is
        // set to the ad's pixel height so the layout does not shift when the ad loads.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adViewContainer.getLayoutParams();
        params.height = adSize.getHeightInPixels(activity.getApplicationContext());
        adViewContainer.setLayoutParams(params);
        // The ad size is set before loadAd, as the ads library requires for an AdView created in
        // code.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

}
