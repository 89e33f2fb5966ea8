/*
 * Checks AlarmScheduler against Robolectric's AlarmManager shadow. Scheduling records an alarm
 * with the given type, trigger time and PendingIntent. Cancelling with that same PendingIntent
 * then leaves no alarm scheduled.
 */
package org.garvivo.android.mitarashicatmemo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    @Test
    public void scheduleSetsTheAlarmAndCancelRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // An immutable broadcast with request code 3. The same object is passed to both schedule
        // and cancel, because cancel matches alarms by PendingIntent.
        PendingIntent operation = PendingIntent.getBroadcast(app, 3, new Intent("memo.alarm"), PendingIntent.FLAG_IMMUTABLE);
        AlarmScheduler scheduler = new AlarmScheduler(app);

        scheduler.scheduleAlarm(AlarmManager.RTC_WAKEUP, 5000L, operation);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(5000L, alarm.getTriggerAtMs());
        // This is assertSame rather than assertEquals: the scheduler must hand the caller's own
        // PendingIntent to AlarmManager.
        assertSame(operation, alarm.operation);

        scheduler.cancelAlarm(operation);
        // Zero alarms means cancel removed the one scheduled above, not just marked it.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
