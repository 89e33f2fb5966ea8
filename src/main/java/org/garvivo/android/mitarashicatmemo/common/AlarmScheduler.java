/*
 * Wraps AlarmManager to check exact-alarm permission and to schedule or cancel alarms with the
 * most exact call each Android version offers. scheduleAlarm calls canScheduleExactAlarms first
 * and schedules nothing when it returns false, which can happen only on Android 12 and 13.
 */
package org.garvivo.android.mitarashicatmemo.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class AlarmScheduler {

    private AlarmManager alarmManager;

    public AlarmScheduler(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static boolean canScheduleExactAlarms(AlarmManager alarmManager) {
        // Only API levels 31 to 33 ask the system; every other version counts as allowed.
        boolean canScheduleExact = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Android 14(U)以上
            canScheduleExact = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12(S)
            canScheduleExact = alarmManager.canScheduleExactAlarms();
        } else {
            canScheduleExact = true; // Android 12(S)未満
        }
        return canScheduleExact;
    }

    public void cancelAlarm(PendingIntent pendingIntent) {
        // This cancels any alarm whose PendingIntent matches the given one.
        alarmManager.cancel(pendingIntent);
    }

    public void scheduleAlarm(int type, long triggerAtMillis, PendingIntent operation) {
        // When permission is missing, the method returns without scheduling and without reporting
        // it. Callers that need to know must check canScheduleExactAlarms themselves.
        if (AlarmScheduler.canScheduleExactAlarms(alarmManager)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Android 14(U)以上
                // From Android 14 the plain set() is used, and the system may deliver it later
                // than triggerAtMillis.
                alarmManager.set(type, triggerAtMillis, operation);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6(M)以上
                // 正確で Doze モード中でも動作するアラーム
                alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, operation);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // Android 4.4(KitKat)以上
                // 正確なタイミングのアラーム
                alarmManager.setExact(type, triggerAtMillis, operation);
            } else {
                // Below KitKat, set() is already exact.
                alarmManager.set(type, triggerAtMillis, operation);
            }
        }
    }
}
