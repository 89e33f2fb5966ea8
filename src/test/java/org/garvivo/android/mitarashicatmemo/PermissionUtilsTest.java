/*
 * Robolectric tests for PermissionUtils, each against a freshly set-up MainActivity. They check
 * that the permission dialog shows the message for its type, and that its buttons either dismiss
 * it and open the matching settings screen or just close it. They also check that the notification
 * permission is requested only when not granted, that notification enablement follows
 * NotificationManager, and that opening notification settings can land on the app details screen.
 */
package org.garvivo.android.mitarashicatmemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    /**
     * Expected in the settings intents, so it must equal the package name the tests run under.
     */
    private static final String PACKAGE = "org.garvivo.android.mitarashicatmemo";

    private MainActivity activity;
    private Application app;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Shows the dialog for a type, asserts that its TextMessage reads the given string, and
     * returns the dialog so a test can press its buttons.
     */
    private Dialog showPermissionDialog(int type, int messageId) {
        PermissionUtils.showPermissionDialog(activity, type);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(messageId), ((TextView) dialog.findViewById(R.id.TextMessage)).getText().toString());
        return dialog;
    }

    @Test
    public void permissionDialogButtonsOpenTheMatchingScreenOrClose() {
        // Type 1 is the notification request. Its request button dismisses the dialog and opens
        // the app notification settings, with this package as the extra.
        Dialog dialog = showPermissionDialog(1, R.string.request_notification);
        dialog.findViewById(R.id.ButtonRequestPermission).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(PACKAGE, started.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Type 2 is the exact-alarm request. Its button opens the schedule-exact-alarm screen.
        dialog = showPermissionDialog(2, R.string.request_alarm_schedule);
        dialog.findViewById(R.id.ButtonRequestPermission).performClick();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(app).getNextStartedActivity().getAction());

        dialog = showPermissionDialog(1, R.string.request_notification);
        dialog.findViewById(R.id.ButtonClose).performClick();
        assertFalse(dialog.isShowing());
        // Close dismisses without starting anything. Null here also confirms the two earlier
        // started intents were each taken by getNextStartedActivity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notificationPermissionIsAskedOnlyWhenNotGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PermissionUtils.requestNotificationPermission(activity);
        // When the permission is already granted, no permission request is made at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PermissionUtils.requestNotificationPermission(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request uses code 100 and asks for POST_NOTIFICATIONS alone.
        assertEquals(100, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS), Arrays.asList(request.requestedPermissions));

        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        shadowOf(notificationManager).setNotificationsEnabled(false);
        // The result follows the NotificationManager setting even though the runtime permission
        // was last denied above.
        assertFalse(PermissionUtils.isNotificationEnabled(app));
        shadowOf(notificationManager).setNotificationsEnabled(true);
        assertTrue(PermissionUtils.isNotificationEnabled(app));
    }

    @Test
    public void notificationSettingsFallBackToAppDetails() {
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PACKAGE));
        ResolveInfo screen = new ResolveInfo();
        screen.activityInfo = new ActivityInfo();
        screen.activityInfo.packageName = "com.android.settings";
        screen.activityInfo.name = "AppDetails";
        // Only the app-details intent is made resolvable, so a launch that reaches it must come
        // from the fallback path.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, screen);
        // With checkActivities on, startActivity throws for intents that no activity resolves, so
        // the notification settings intent fails and the fallback runs.
        shadowOf(app).checkActivities(true);

        PermissionUtils.openNotificationSettings(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:" + PACKAGE, started.getDataString());
    }
}
