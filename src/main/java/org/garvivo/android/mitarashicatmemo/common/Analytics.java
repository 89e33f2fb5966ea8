/*
 * A process-wide singleton that forwards click events, view events and user properties to Firebase
 * Analytics. init must run before any other method, because every call goes through the
 * FirebaseAnalytics instance that init obtains.
 */
package org.garvivo.android.mitarashicatmemo.common;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {
    private static Analytics instance = new Analytics();

    protected Analytics() {
    }

    public static synchronized Analytics getInstance() {
        return instance;
    }

    private FirebaseAnalytics firebaseAnalytics;

    public void init(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // ユーザーのディメンション設定
        AppPreferences prefs = AppPreferences.getInstance();
        // This reads AppPreferences, so AppPreferences.init must already have run. If no referrer
        // is stored, the property is "organic".
        setUserProperty("install_referrer", prefs.getInstallReferrer());
    }

    private void logEvent(String event, Bundle params) {
        firebaseAnalytics.logEvent(event, params);
    }

    public void logClick(String content_type, String item_id) {
        Bundle params = new Bundle();
        // The content type becomes the parameter key and the item id its value. For example,
        // logView("dialog", "request_permission") sends event "view" with
        // dialog=request_permission.
        params.putString(content_type, item_id);
        logEvent("click", params);
    }

    /**
     * ユーザ属性を設定
     */
    public void setUserProperty(String name, String value) {
        firebaseAnalytics.setUserProperty(name, value);
    }

    public void logView(String content_type, String item_id) {
        Bundle params = new Bundle();
        params.putString(content_type, item_id);
        logEvent("view", params);
    }

}
