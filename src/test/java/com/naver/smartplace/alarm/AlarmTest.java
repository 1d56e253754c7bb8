/*
 * Drives the SPAlarm module, its two receivers and ReactCallAlarmService through Robolectric
 * shadows. Repeating alarms are found by PendingIntent request code, and type BOOKING gets the
 * negated id. A fired alarm starts the service, which goes into the foreground and hands its
 * extras to a headless JS task. The app counts as backgrounded only after inBackground empties the
 * process list. setUp clears the static alarm and task lists so that counts and the last started
 * task come only from the current test.
 */
package com.naver.smartplace.alarm;

import static com.naver.smartplace.TestApp.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;
import com.naver.smartplace.R;
import com.naver.smartplace.TestApp;
import com.naver.smartplace.util.SPUtilModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the real AlarmManager, used to read back what the module scheduled.
     */
    private final ShadowAlarmManager alarmManager = shadowOf(app.getSystemService(AlarmManager.class));
    private SPAlarmModule module;

    @Before
    public void setUp() {
        SPAlarmManager.alarms.clear();
        HeadlessJsTaskService.startedTasks.clear();
        // Takes the module from a freshly launched activity's React context, so it runs against a
        // live context.
        module = TestApp.module("SPAlarm");
    }

    /**
     * An empty running-process list makes the receivers treat the app as not in the foreground. In
     * that state they ask the service to start in the foreground.
     */
    private void inBackground() {
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
    }

    /**
     * Finds the alarm whose PendingIntent used the given request code. It gives null when none
     * matches, which the stop test uses to show cancellation.
     */
    private ScheduledAlarm alarmWithCode(int requestCode) {
        for (ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Builds the extras that an ORDER alarm for notification n1 and id 42 carries when it fires,
     * with an interval of 60 seconds.
     */
    private static Intent firedIntent(Intent intent, String taskKey) {
        return intent.putExtra("taskKey", taskKey).putExtra("notificationId", "n1").putExtra("id", 42)
                .putExtra("type", "ORDER").putExtra("interval", 60L);
    }

    @Test
    public void sdkVersionIsTheApiLevel() {
        SPUtilModule util = TestApp.module("SPUtil");
        // The module reports the API level of the test run, 35.
        assertEquals(35, call(util::getSdkVersion).value);
    }

    @Test
    public void startSetsAnAlarmClockForTheReceiver() {
        long before = System.currentTimeMillis();
        // The fifth argument is a delay in seconds: 5 becomes 5000 ms. The trigger therefore lies
        // between the time before the call plus 5000 and the time after it plus 5000.
        assertEquals(true, call(p -> module.start("n1", 42, "ORDER", 60, 5, p)).value);

        ScheduledAlarm alarm = alarmWithCode(42);
        long at = alarm.getTriggerAtMs();
        assertTrue(at >= before + 5000 && at <= System.currentTimeMillis() + 5000);
        // The alarm is set as an alarm clock, so its AlarmClockInfo carries the same trigger time.
        assertEquals(at, alarm.getAlarmClockInfo().getTriggerTime());
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertTrue(operation.isBroadcastIntent());
        Intent intent = operation.getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        assertEquals("SPAlarmTask", extras.getString("taskKey"));
        assertEquals(app.getString(R.string.repeat_notification_message), extras.getString("serviceMessage"));
        assertEquals("n1", extras.getString("notificationId"));
        assertEquals(42, extras.getInt("id"));
        assertEquals("ORDER", extras.getString("type"));
        assertEquals(60L, extras.getLong("interval"));
        // last_millis records the scheduled trigger time in the intent that will fire.
        assertEquals(at, extras.getLong("last_millis"));

        assertEquals(1, call(module::getAlarmCount).value);
        assertEquals(Collections.singletonList("n1"), ((WritableArray) call(module::getNotificationIds).value).toArrayList());

        // The same id 42 with type BOOKING uses request code -42, so it does not replace the ORDER
        // alarm, and both are counted.
        assertEquals(true, call(p -> module.start("n2", 42, "BOOKING", 60, 5000, p)).value);
        assertNotNull(alarmWithCode(-42));
        // An unsupported type rejects the promise and schedules nothing, so the count stays at 2.
        assertNotNull(call(p -> module.start("n3", 1, "DELIVERY", 60, 5000, p)).error);
        assertEquals(2, call(module::getAlarmCount).value);
    }

    @Test
    public void stopCancelsOneAlarmAndStopAllCancelsEvery() {
        call(p -> module.start("n1", 42, "ORDER", 60, 5000, p));
        call(p -> module.start("n2", 7, "BOOKING", 60, 5000, p));
        ScheduledAlarm first = alarmWithCode(42);

        // stop needs the matching id and type. ORDER with 42 cancels the PendingIntent under code
        // 42 and drops n1 from the id list.
        assertEquals(true, call(p -> module.stop("n1", 42, "ORDER", p)).value);
        assertNull(alarmWithCode(42));
        assertTrue(shadowOf(first.operation).isCanceled());
        assertNotNull(alarmWithCode(-7));
        assertEquals(Collections.singletonList("n2"), ((WritableArray) call(module::getNotificationIds).value).toArrayList());
        // The BOOKING alarm for id 7 sits under code -7, so asking to stop it as PICKUP rejects.
        assertNotNull(call(p -> module.stop("n2", 7, "PICKUP", p)).error);

        assertEquals(true, call(module::stopAll).value);
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
        assertEquals(0, call(module::getAlarmCount).value);
    }

    @Test
    public void setTimeOutSetsAOneShotAlarmWithTheData() {
        long before = System.currentTimeMillis();
        WritableMap data = Arguments.createMap();
        data.putString("key", "v");
        // Here the delay is given in milliseconds, 3000, unlike start.
        assertEquals(true, call(p -> module.setTimeOut(3000, data, p)).value);

        ScheduledAlarm alarm = alarmManager.getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 3000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 3000);
        // One-shot alarms use request codes at or above 10000000, and getAlarmCount does not
        // include them.
        assertTrue(shadowOf(alarm.operation).getRequestCode() >= 10000000);
        Bundle extras = shadowOf(alarm.operation).getSavedIntent().getExtras();
        assertEquals("v", extras.getString("key"));
        assertEquals("SPAlarmTimeOutTask", extras.getString("taskKey"));
        assertEquals(app.getString(R.string.notice_notification_message), extras.getString("serviceMessage"));
        assertEquals(0, call(module::getAlarmCount).value);
    }

    @Test
    public void receiverStartsTheServiceAndRearmsRepeatingAlarms() {
        inBackground();
        call(p -> module.start("n1", 42, "ORDER", 60, 5, p));
        long last = alarmWithCode(42).getTriggerAtMs();
        // Hands the fired intent straight to the receiver, as the platform would when the alarm
        // goes off.
        new AlarmReceiver().onReceive(app, firedIntent(new Intent(app, AlarmReceiver.class), "SPAlarmTask"));

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ReactCallAlarmService.class.getName(), service.getComponent().getClassName());
        // With the app backgrounded, the receiver asks the service to call startForeground. It
        // also takes a wake lock that is still held afterwards.
        assertTrue(service.getBooleanExtra("runStartForeground", false));
        assertEquals("n1", service.getStringExtra("notificationId"));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The repeating alarm is set again one interval later: 60 seconds, or 60000 ms, after the
        // earlier trigger, still under code 42. The count stays at 1.
        assertEquals(last + 60000, alarmWithCode(42).getTriggerAtMs());
        assertEquals(1, SPAlarmManager.getAlarmCount());
    }

    @Test
    public void receiverRunsATimeOutOnceAndInTheForegroundPlainly() {
        // A time-out fires while the app is not marked as backgrounded.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("taskKey", "SPAlarmTimeOutTask"));

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ReactCallAlarmService.class.getName(), service.getComponent().getClassName());
        // Reading with a default of true shows the extra was set to false. No follow-up alarm is
        // scheduled for this one-shot task.
        assertEquals(false, service.getBooleanExtra("runStartForeground", true));
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
    }

    @Test
    public void bootReceiverStartsTheServiceOnlyOnBootCompleted() {
        inBackground();
        // The locked-boot broadcast starts nothing; only ACTION_BOOT_COMPLETED below starts the
        // service.
        new AlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());

        new AlarmBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ReactCallAlarmService.class.getName(), service.getComponent().getClassName());
        assertEquals("SPAlarmTask", service.getStringExtra("taskKey"));
        assertEquals(app.getString(R.string.repeat_notification_message), service.getStringExtra("serviceMessage"));
        assertTrue(service.getBooleanExtra("runStartForeground", false));
    }

    @Test
    public void serviceRunsInTheForegroundAndHandsTheTaskToJs() {
        // Type BOOKING with id 42 and a custom message, with runStartForeground asking the service
        // to go into the foreground.
        Intent intent = firedIntent(new Intent(app, ReactCallAlarmService.class), "SPAlarmTask")
                .putExtra("type", "BOOKING").putExtra("serviceMessage", "checking").putExtra("runStartForeground", true);
        ShadowService service = shadowOf(Robolectric.buildService(ReactCallAlarmService.class, intent).create().startCommand(0, 1).get());

        // The foreground notification id is the signed request code: -42 for BOOKING with id 42.
        assertEquals(-42, service.getLastForegroundNotificationId());
        Notification notification = service.getLastForegroundNotification();
        assertEquals(app.getString(R.string.background_notification_channel_id), notification.getChannelId());
        assertEquals("checking", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // startedTasks records each headless task that was started, so its last entry belongs to
        // this service start.
        List<HeadlessJsTaskConfig> tasks = HeadlessJsTaskService.startedTasks;
        HeadlessJsTaskConfig task = tasks.get(tasks.size() - 1);
        assertEquals("SPAlarmTask", task.getTaskKey());
        HashMap<String, Object> data = task.getData().toHashMap();
        assertEquals("checking", data.get("serviceMessage"));
        assertEquals(42, data.get("id"));
        // The headless task gets a 60000 ms timeout and is allowed to run while the app is in the
        // foreground.
        assertEquals(60000, task.getTimeout());
        assertTrue(task.isAllowedInForeground());

        Intent timeOut = new Intent(app, ReactCallAlarmService.class).putExtra("taskKey", "SPAlarmTimeOutTask").putExtra("runStartForeground", true);
        service = shadowOf(Robolectric.buildService(ReactCallAlarmService.class, timeOut).create().startCommand(0, 2).get());
        // A time-out task carries no id, and its foreground notification uses id 1.
        assertEquals(1, service.getLastForegroundNotificationId());
    }
}
