/*
 * Static helpers that check whether notifications and exact alarms are allowed, open the matching
 * system settings screens, and show an in-app dialog that explains a missing permission before
 * sending the user there. Each settings opener falls back to the app-details screen when its own
 * intent cannot be started. In showPermissionDialog, type code 1 means notifications and 2 means
 * alarms; the code picks both the message and the opener that runs. The settings intents carry
 * FLAG_ACTIVITY_NEW_TASK, so they can be started from the application context that the dialog
 * passes in.
 */
package org.garvivo.android.mitarashicatmemo;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import org.garvivo.android.mitarashicatmemo.common.AlarmScheduler;
import org.garvivo.android.mitarashicatmemo.common.Analytics;
import org.garvivo.android.mitarashicatmemo.common.CustomDialog;

public class PermissionUtils {

    // 通知の許可状況取得
    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Reports whether the app's notifications are switched off in system settings. It does not
        // check the runtime permission that requestNotificationPermission asks for.
        return notificationManager.areNotificationsEnabled();
    }

    // アラームマネージャーの許可取得
    public static boolean canScheduleExactAlarms(Activity activity) {
        AlarmManager alarmManager = (AlarmManager) activity.getApplication().getSystemService(Context.ALARM_SERVICE);
        // AlarmScheduler answers true below Android 12 and on Android 14 and later, so only
        // Android 12 and 13 actually ask the system here.
        return AlarmScheduler.canScheduleExactAlarms(alarmManager);
    }

    // 通知の設定画面を開く
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The package name is a fixed literal here, while openAppSettings uses
            // context.getPackageName().
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, "org.garvivo.android.mitarashicatmemo");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the screen, such as no activity handling this action, drops
            // through to the app-details screen.
            openAppSettings(context);
        }
    }

    // アラームの設定画面を開く
    public static void openExactAlarmSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no activity handles this action, startActivity throws and the catch opens the
            // app-details screen instead.
            context.startActivity(intent);
        } catch (Exception e) {
            openAppSettings(context);
        }
    }

    // このアプリ情報の画面を開く
    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI names the running app, which is the form the app-details screen
            // expects.
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // This is the last fallback, so a failure here is only printed and the user sees
            // neither a screen nor an error.
            e.printStackTrace();
        }
    }

    // 通知の実行時パーミッションリクエスト
    public static void requestNotificationPermission(Activity activity) {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so on older
        // versions the method returns without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The activity's onRequestPermissionsResult receives request code 100 for this
            // request; nothing here waits for the answer.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
        }
    }

    // 実行時パーミッション要求のダイアログ表示
    public static void showPermissionDialog(final Activity activity, final int type) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout is inflated with a null parent because CustomDialog places it inside its own
        // container.
        View layout = inflater.inflate(R.layout.dialog_request_permission, null);
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setDialogContent(layout);

        TextView textMessage = layout.findViewById(R.id.TextMessage);
        // Any type other than 1 or 2 keeps the layout's default text, and the request button then
        // only closes the dialog.
        if (type == 1) { // 通知
            textMessage.setText(R.string.request_notification);
        } else if (type == 2) { // アラーム
            textMessage.setText(R.string.request_alarm_schedule);
        }

        View buttonClose = layout.findViewById(R.id.ButtonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        View buttonRequestPermission = layout.findViewById(R.id.ButtonRequestPermission);
        buttonRequestPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) { // 通知
                    // The application context is enough here because every settings intent adds
                    // FLAG_ACTIVITY_NEW_TASK.
                    PermissionUtils.openNotificationSettings(activity.getApplicationContext());
                } else if (type == 2) { // アラーム
                    PermissionUtils.openExactAlarmSettings(activity.getApplicationContext());
                }
                // The dialog closes right after the settings screen is started, and nothing here
                // re-checks the permission when the user comes back.
                dialog.cancel();
            }
        });
        dialog.show();

        // One "view" event with content type "dialog" is logged each time the dialog is shown,
        // whatever the type.
        Analytics.getInstance().logView("dialog", "request_permission");
    }

}
