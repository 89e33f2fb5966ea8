/*
 * Launcher screen setup: onCreate readies the shared AppPreferences and Analytics singletons with
 * this activity, inflates the main layout, and then creates a banner and starts the promotion
 * check in the background.
 */
package org.garvivo.android.mitarashicatmemo;

import android.app.Activity;
import android.os.Bundle;

import org.garvivo.android.mitarashicatmemo.common.AdBanner;
import org.garvivo.android.mitarashicatmemo.common.Analytics;
import org.garvivo.android.mitarashicatmemo.common.AppPreferences;
import org.garvivo.android.mitarashicatmemo.common.PromotionChecker;

/**
 * The launcher screen: sets up preferences and analytics, shows the banner and starts the
 * promotion check.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.getInstance().init(this);
        Analytics.getInstance().init(this);
        setContentView(R.layout.activity_main);

        // This must run after setContentView, because the banner goes into the layout's
        // adView_container, which MainActivityTest checks.
        new AdBanner(this).loadBannerAd();
        new PromotionChecker().checkInBackground(this);
    }
}
