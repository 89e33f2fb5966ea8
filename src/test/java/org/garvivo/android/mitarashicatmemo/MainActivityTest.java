/*
 * Robolectric test that starting MainActivity puts the banner into its layout. The container must
 * be visible, hold an AdView as its first child, and be exactly as tall as the adaptive banner
 * size.
 */
package org.garvivo.android.mitarashicatmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.garvivo.android.mitarashicatmemo.common.AdBanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheBannerInItsContainer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        LinearLayout container = activity.findViewById(R.id.adView_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof AdView);
        // With the AdSize shown, the expected height is round(50 × density), for example 50 px at
        // density 1.0 or 100 px at 2.0.
        assertEquals(AdBanner.getAdaptiveBannerSize(activity).getHeightInPixels(activity),
                container.getLayoutParams().height);
    }
}
