/*
 * Checks what Analytics sends. Starting MainActivity sets an install_referrer user property of
 * organic, and logClick and logView each send one event whose bundle holds the given key and
 * value. All three are read back in order from the analytics log tag.
 */
package org.garvivo.android.mitarashicatmemo.common;

import static org.junit.Assert.assertEquals;

import org.garvivo.android.mitarashicatmemo.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void startSendsReferrerAndLogsSendClickAndViewEvents() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Analytics.getInstance().logClick("button", "save");
        Analytics.getInstance().logView("dialog", "upgrade");

        List<String> sent = new ArrayList<>();
        // Only this tag is collected, so other log output cannot disturb the comparison.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            sent.add(item.msg);
        }
        assertEquals(Arrays.asList("user property install_referrer=organic",
                "event click Bundle[{button=save}]", "event view Bundle[{dialog=upgrade}]"), sent);
    }
}
