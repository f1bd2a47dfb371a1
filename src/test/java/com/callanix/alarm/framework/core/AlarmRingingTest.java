/*
 * Drives stored alarm instances through the entry points Android would use, then checks what each
 * state change leaves behind. That covers database rows, alarms registered with the shadow
 * AlarmManager, started services and activities, notifications, wake locks, the ringtone player,
 * missed-alarm records and sleep-monitor state. Helpers insert an instance, push a broadcast
 * through AlarmMainReceiver into AlarmIntentService, and start AlarmCoreService from the queued
 * intent. Others read back the newest state-change broadcast or the alarm registered for an
 * instance. The shadow application's queues of started services, activities and broadcasts fill up
 * during a test, so setUp empties them first and the helpers drain or scan them in a fixed order.
 */
package com.callanix.alarm.framework.core;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.callanix.alarm.MainApp;
import com.callanix.alarm.framework.service.AlarmCoreService;
import com.callanix.alarm.module.floatreminder.FloatReminderView;
import com.callanix.alarm.ui.activity.AlarmMissedActivity;
import com.callanix.alarm.ui.activity.AlarmReminderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import unnamed.AlarmDatabase;
import unnamed.AlarmInstance;
import unnamed.AlarmScheduler;
import unnamed.AlarmType;
import unnamed.ClockViewRegistry;
import unnamed.MissedAlarmManager;
import unnamed.RingtonePlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ringing jobs, driven as Android delivers them: AlarmManager's broadcast to
 * AlarmMainReceiver, the service it starts, the ringing screen and the notification buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class AlarmRingingTest {
    /**
     * The Robolectric application; every content resolver and system service in these tests comes
     * from it.
     */
    private Application app;
    /**
     * Records the services, activities and broadcasts the code under test starts or sends, so
     * tests can pop or scan them.
     */
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Registers a ClockInfoProvider under this authority, so content-resolver calls for it
        // reach a provider instead of finding none.
        Robolectric.setupContentProvider(ClockInfoProvider.class, "com.smart.alarmclock.sleeptrack.free");
        // Granted before every test, so code that checks the phone-state permission, as the
        // call-in-progress test needs, is not refused.
        shadowApp.grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Every media source reports a 60000 ms duration and no preparation delay, so the shadow
        // MediaPlayer can prepare and play any source, even one no test registered.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // These are singletons that live for the whole process, so a missed entry or a held wake
        // lock from an earlier test would otherwise leak into this one.
        MissedAlarmManager.getInstance().clearAll();
        unnamed.AlarmWakeLock.releaseWakeLock();
        // Each pass pops one queued intent until the queue is empty, so later getNext calls only
        // see intents this test causes.
        while (shadowApp.getNextStartedService() != null) {
        }
        while (shadowApp.getNextStartedActivity() != null) {
        }
    }

    /**
     * Builds an instance that fires minutesFromNow minutes after the current time, with alarm id
     * 77, label "wake" and state 5. It returns what insert returns, and tests read the scene id
     * from that. Each call uses the same alarm id, so two calls with different types share an id.
     * For example, a value of 1 gives a fire time one minute ahead, which the scheduling test
     * needs so the scheduler registers a future alarm.
     */
    private AlarmInstance storeInstance(int minutesFromNow, AlarmType type) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutesFromNow);
        AlarmInstance instance = new AlarmInstance(time);
        instance.alarmId = 77L;
        instance.setSceneType(type.getId());
        instance.label = "wake";
        instance.alarmState = 5;
        return AlarmDatabase.insert(app.getContentResolver(), instance);
    }

    /** Delivers a broadcast to AlarmMainReceiver and runs the IntentService it starts. */
    private void deliver(Intent broadcast) {
        // Drains leftovers first, so the next started service below is the one this onReceive call
        // starts.
        while (shadowApp.getNextStartedService() != null) {
        }
        // Called directly instead of through sendBroadcast, so the receiver runs synchronously on
        // the test thread.
        new AlarmMainReceiver().onReceive(app, broadcast);
        Intent serviceIntent = shadowApp.getNextStartedService();
        assertNotNull("AlarmMainReceiver starts AlarmIntentService", serviceIntent);
        assertEquals(AlarmIntentService.class.getName(), serviceIntent.getComponent().getClassName());
        // create() runs the service's onCreate. onHandleIntent is then called on the test thread
        // rather than on an IntentService worker, so its effects are in place when deliver
        // returns.
        AlarmIntentService service = Robolectric.buildService(AlarmIntentService.class, serviceIntent).create().get();
        service.onHandleIntent(serviceIntent);
    }

    /** Runs AlarmCoreService for the next started-service intent addressed to it, if any. */
    private Intent runCoreService() {
        Intent intent;
        // Intents addressed to any other service are popped and thrown away while scanning. A null
        // result means the queue held no AlarmCoreService start.
        while ((intent = shadowApp.getNextStartedService()) != null) {
            if (AlarmCoreService.class.getName().equals(intent.getComponent().getClassName())) {
                // startCommand passes flags 0 and start id 1, the same as a first start of the
                // service.
                Robolectric.buildService(AlarmCoreService.class, intent).create().startCommand(0, 1);
                return intent;
            }
        }
        return null;
    }

    /**
     * Walks the sent broadcasts newest first, so when several state changes were broadcast, only
     * the latest one with the change_state action is returned. Returns null when none was sent.
     */
    private Intent sentStateBroadcast() {
        List<Intent> sent = shadowApp.getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("com.smart.alarmclock.sleeptrack.free.change_state".equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    /** The broadcast AlarmManager will deliver for this instance's fire time. */
    private Intent registeredAlarm(AlarmInstance instance) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Matches the alarm whose PendingIntent carries a data URI ending in this instance's id
        // and a state extra of 3. It also asserts the trigger time equals the instance's fire
        // time, so calling it with the result ignored still works as an assertion.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms scheduled without a PendingIntent have no operation and are skipped.
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getData() != null && idOf(intent) == instance.getSceneId()
                    && intent.getIntExtra("intent.extra.alarm.state", -1) == 3) {
                assertEquals(instance.getCalendar().getTimeInMillis(), alarm.triggerAtTime);
                return intent;
            }
        }
        // Thrown when nothing matches, so a missing registration fails the calling test here.
        throw new AssertionError("no alarm registered for instance " + instance.getSceneId());
    }

    @Test
    public void scheduledAlarmFiresRingsHoldsWakeLockAndOpensRingingScreen() {
        // One minute ahead, so scheduleImmediate registers a future alarm for this instance.
        AlarmInstance instance = storeInstance(1, AlarmType.GETUP);
        AlarmScheduler.getInstance(app).scheduleImmediate();

        // Delivers exactly the intent saved in the registered PendingIntent, as AlarmManager would
        // at the trigger time.
        deliver(registeredAlarm(instance));

        // Handling the fired state queued an AlarmCoreService start; running it is what plays the
        // ringtone and opens the screen checked below.
        Intent start = runCoreService();
        assertNotNull("the fired state starts AlarmCoreService", start);
        assertEquals("cm_alarm_start", start.getAction());
        assertTrue("the ringtone plays", RingtonePlayer.getInstance(app).isPlaying());
        // The newest wake lock created anywhere in the process, which must still be held while
        // ringing.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(lock);
        assertTrue(lock.isHeld());
        Intent screen = shadowApp.getNextStartedActivity();
        assertEquals(AlarmReminderActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(instance.getSceneId(), screen.getLongExtra("id", -1));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 4096 is the ringing notification, and it must carry exactly two action
        // buttons.
        Notification ringing = shadowOf(nm).getNotification(4096);
        assertNotNull(ringing);
        assertEquals(2, ringing.actions.length);
    }

    @Test
    public void swipeOnRingingScreenSnoozesAndCountsTheSnooze() {
        AlarmInstance instance = storeInstance(0, AlarmType.GETUP);
        Intent intent = new Intent(app, AlarmReminderActivity.class).putExtra("id", instance.getSceneId());
        ActivityController<AlarmReminderActivity> screen = Robolectric.buildActivity(AlarmReminderActivity.class, intent).setup();

        // The tap on the nap view does not change the database itself. It finishes the screen and
        // broadcasts state 4, and deliver then runs that change.
        screen.get().findViewById(com.alarmclock.alarm.R.id.nap).performClick();
        assertTrue(screen.get().isFinishing());
        Intent snooze = sentStateBroadcast();
        assertEquals(4, snooze.getIntExtra("intent.extra.alarm.state", -1));
        deliver(snooze);

        AlarmInstance stored = AlarmDatabase.queryAlarm(app.getContentResolver(), instance.getSceneId());
        assertEquals(4, stored.alarmState);
        assertEquals(1, ClockViewRegistry.getInstance().getSnoozeTimes(stored));
        // Expected fire time is now plus the instance's delay minutes. The 61-second tolerance
        // means that with a 5-minute delay, a stored time between now+239000 and now+361000 ms
        // passes.
        long expected = System.currentTimeMillis() + instance.getDelayMinutes() * 60000L;
        assertTrue(Math.abs(stored.getCalendar().getTimeInMillis() - expected) < 61000L);
        // Called for its assertion: the snoozed instance must be registered again at its new time.
        registeredAlarm(stored);
    }

    @Test
    public void notificationDismissButtonStopsTheAlarm() {
        AlarmInstance instance = storeInstance(0, AlarmType.GETUP);
        // Starts playback directly, so the test can see the button stop it.
        RingtonePlayer.getInstance(app).play(null, 0, true, true, null);
        // Button id 1002 together with the instance id forms the click intent.
        Intent click = new Intent("cm.notification.action.CLICK_ACTION")
                .putExtra("intent_button_id", 1002).putExtra("intent_instance_id", instance.getSceneId());
        // The receiver stops the ringtone at once and broadcasts state 9. The instance row
        // disappears only after that broadcast is delivered.
        new NotificationMainReceiver().onReceive(app, click);
        assertFalse(RingtonePlayer.getInstance(app).isPlaying());
        Intent dismiss = sentStateBroadcast();
        assertEquals(9, dismiss.getIntExtra("intent.extra.alarm.state", -1));
        deliver(dismiss);
        assertNull(AlarmDatabase.queryAlarm(app.getContentResolver(), instance.getSceneId()));
    }

    /**
     * Fills a scene with the date and time two hours ahead and saves it as an AlarmItem.
     * Calendar.MONTH is zero-based, so one is added before setMonth. Vibrate is set true because
     * the dismiss test later reads it turning false as the sign that the alarm was switched off.
     */
    private unnamed.AlarmItem savedAlarm(unnamed.AlarmScene scene) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 2);
        scene.setYear(at.get(Calendar.YEAR));
        scene.setMonth(at.get(Calendar.MONTH) + 1);
        scene.setDay(at.get(Calendar.DAY_OF_MONTH));
        scene.setHour(at.get(Calendar.HOUR_OF_DAY));
        scene.setMinute(at.get(Calendar.MINUTE));
        scene.setVibrate(true);
        scene.setEnabled(true);
        unnamed.AlarmItem item = new unnamed.AlarmItem(scene);
        AlarmDatabase.getInstance().saveItem(app.getContentResolver(), item);
        return item;
    }

    /**
     * Stores an instance of the scene at the current time with state 3, the same state
     * registeredAlarm looks for in fire intents.
     */
    private AlarmInstance ringingInstanceOf(unnamed.AlarmScene scene) {
        AlarmInstance instance = new AlarmInstance(Calendar.getInstance(), scene);
        instance.alarmState = 3;
        return AlarmDatabase.insert(app.getContentResolver(), instance);
    }

    @Test
    public void dismissMovesARepeatingAlarmOnAndSwitchesAOneOffOff() {
        unnamed.RepeatingScene daily = new unnamed.RepeatingScene();
        daily.setSceneType(AlarmType.GETUP.getId());
        daily.setRepeatDays(new unnamed.RecurrenceRule(127));
        savedAlarm(daily);
        unnamed.DateScene once = new unnamed.DateScene();
        once.setSceneType(AlarmType.CUSTOM.getId());
        once.setRepeatDays(new unnamed.RecurrenceRule(0));
        savedAlarm(once);
        // Reloads the registry so it holds both saved scenes before any dismiss is handled.
        ClockViewRegistry.getInstance().reloadAlarms(app);

        AlarmInstance dailyRinging = ringingInstanceOf(daily);
        // Dismissing the repeating alarm deletes its ringing instance and must leave one new
        // instance with a future time that is registered with AlarmManager.
        deliver(intentForState(dailyRinging, 9));
        assertNull(AlarmDatabase.queryAlarm(app.getContentResolver(), dailyRinging.getSceneId()));
        // Looks up instances by alarm id and type, the same pair of columns the editor test uses
        // to find an alarm's next instance.
        List<AlarmInstance> next = AlarmDatabase.getInstances(app.getContentResolver(), "alarm_id = ? AND alarm_type = ?",
                new String[]{String.valueOf(daily.getSceneId()), String.valueOf(AlarmType.GETUP.getId())});
        assertEquals("the repeating alarm has its next time", 1, next.size());
        assertTrue(next.get(0).getCalendar().getTimeInMillis() > System.currentTimeMillis());
        registeredAlarm(next.get(0));

        AlarmInstance onceRinging = ringingInstanceOf(once);
        deliver(intentForState(onceRinging, 9));
        boolean switchedOff = false;
        // Walks every group in the registry to find the one-off scene by id and type. Vibrate
        // reading false there is taken as switched off.
        for (unnamed.AlarmItem2 group : ClockViewRegistry.getInstance().getAlarms(app)) {
            for (unnamed.AlarmItem item : group.getAlarmItems()) {
                if (item.scene.getSceneId() == once.getSceneId() && item.scene.getSceneType().getId() == AlarmType.CUSTOM.getId()) {
                    switchedOff = !item.scene.isVibrate();
                }
            }
        }
        assertTrue("the one-off alarm is switched off", switchedOff);
    }

    @Test
    public void unansweredAlarmIsListedAsMissedAndCanBeCleared() {
        AlarmInstance instance = storeInstance(0, AlarmType.GETUP);
        // The ringing screen is open before the unanswered state arrives, so the test can check
        // that delivering it closes the screen.
        AlarmReminderActivity screen = Robolectric.buildActivity(AlarmReminderActivity.class,
                new Intent(app, AlarmReminderActivity.class).putExtra("id", instance.getSceneId())).setup().get();
        // Delivering state 1 closes the screen and records one missed alarm. It also posts
        // notification 763892, whose content intent opens AlarmMissedActivity.
        deliver(intentForState(instance, 1));

        assertTrue("the ringing screen closes", screen.isFinishing());
        assertEquals(1, MissedAlarmManager.getInstance().getMissedCount());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification missed = shadowOf(nm).getNotification(763892);
        assertNotNull(missed);
        Intent open = shadowOf(missed.contentIntent).getSavedIntent();
        assertEquals(AlarmMissedActivity.class.getName(), open.getComponent().getClassName());

        AlarmMissedActivity list = Robolectric.buildActivity(AlarmMissedActivity.class, open).setup().get();
        android.widget.ListView rows = list.findViewById(com.alarmclock.alarm.R.id.lv_missed_alarms);
        assertEquals(1, rows.getAdapter().getCount());
        // The clear button must empty the list's adapter and the manager, and cancel the missed
        // notification.
        list.findViewById(com.alarmclock.alarm.R.id.btn_missed_clear).performClick();
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(0, MissedAlarmManager.getInstance().getMissedCount());
        assertNull(shadowOf(nm).getNotification(763892));
    }

    /** Missed alarms of two types with one id, one labelled with the separator, are all back after a restart. */
    @Test
    public void missedAlarmsAreKeptOverARestart() throws Exception {
        AlarmInstance getUp = storeInstance(0, AlarmType.GETUP);
        // The label holds the separator character the javadoc mentions, and it is written back so
        // the missed entry takes this label.
        getUp.label = "gym #2";
        AlarmDatabase.updateInstance(app.getContentResolver(), getUp);
        deliver(intentForState(getUp, 1));
        // Both instances got alarm id 77 from storeInstance, so the two entries differ only by
        // type.
        deliver(intentForState(storeInstance(0, AlarmType.CUSTOM), 1));
        assertEquals(2, MissedAlarmManager.getInstance().getMissedCount());

        // Other tests may have dropped the cached stores; the restart reads the file this manager writes.
        Field prefs = MissedAlarmManager.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // Puts the manager's own preference object into PreferenceStore's static map under
        // "miss_alarm". A new manager then reads the same store the first one wrote. The cast is
        // unchecked.
        Field stores = unnamed.PreferenceStore.class.getDeclaredField("stores");
        stores.setAccessible(true);
        ((Map<String, Object>) stores.get(null)).put("miss_alarm", prefs.get(MissedAlarmManager.getInstance()));
        // Calls the private constructor by reflection to get a fresh manager, standing in for a
        // restart, that must rebuild both entries from storage.
        java.lang.reflect.Constructor<MissedAlarmManager> restart = MissedAlarmManager.class.getDeclaredConstructor();
        restart.setAccessible(true);
        List<MissedAlarmManager.MissedEntry> missed = restart.newInstance().getMissedAlarms();
        assertEquals(2, missed.size());
        // No order of the rebuilt entries is assumed, so the labelled one may be either entry.
        assertTrue("gym #2".equals(missed.get(0).title) || "gym #2".equals(missed.get(1).title));
    }

    @Test
    public void callInProgressDelaysTheAlarmInsteadOfRinging() {
        AlarmInstance instance = storeInstance(0, AlarmType.GETUP);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Off-hook means a call is in progress at the moment the alarm fires.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        deliver(intentForState(instance, 3));
        // The core service runs anyway. The checks below expect it to broadcast state 8 instead of
        // opening the ringing screen.
        runCoreService();
        assertNull("no ringing screen during a call", shadowApp.getNextStartedActivity());
        Intent delayed = sentStateBroadcast();
        assertEquals(8, delayed.getIntExtra("intent.extra.alarm.state", -1));
        // Handling state 8 must move the stored fire time into the future without starting the
        // ringtone.
        deliver(delayed);
        AlarmInstance stored = AlarmDatabase.queryAlarm(app.getContentResolver(), instance.getSceneId());
        assertTrue(stored.getCalendar().getTimeInMillis() > System.currentTimeMillis());
        assertFalse(RingtonePlayer.getInstance(app).isPlaying());
    }

    @Test
    public void leavingTheRingingScreenShowsTheFloatingReminderAndASidewaysSwipeDismissesTheAlarm() {
        AlarmInstance instance = storeInstance(0, AlarmType.GETUP);
        deliver(intentForState(instance, 3));
        runCoreService();
        // The screen opens from the intent the core service started, then is paused and stopped,
        // as when the user leaves it.
        Robolectric.buildActivity(AlarmReminderActivity.class, shadowApp.getNextStartedActivity()).setup().pause().stop();

        android.view.WindowManager wm = (android.view.WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The views added through the shadow WindowManager; the most recently added one is taken
        // to be the floating reminder.
        List<android.view.View> shown = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        FloatReminderView reminder = (FloatReminderView) shown.get(shown.size() - 1);
        // Title and time must match the instance's label "wake" and its fire time formatted by
        // AlarmUtils.formatClock.
        assertEquals("wake", ((android.widget.TextView) reminder.findViewById(com.alarmclock.alarm.R.id.tv_title)).getText().toString());
        assertEquals(unnamed.AlarmUtils.formatClock(app, instance.getCalendar()),
                ((android.widget.TextView) reminder.findViewById(com.alarmclock.alarm.R.id.tv_time)).getText().toString());
        // A drag from x 10 to 400 while y only moves from 10 to 12, ending with ACTION_UP: 390 px
        // sideways and 2 px down.
        reminder.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        reminder.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_MOVE, 200, 12, 0));
        reminder.onTouchEvent(android.view.MotionEvent.obtain(0, 40, android.view.MotionEvent.ACTION_MOVE, 400, 12, 0));
        reminder.onTouchEvent(android.view.MotionEvent.obtain(0, 60, android.view.MotionEvent.ACTION_UP, 400, 12, 0));
        // Runs two seconds of main-looper tasks, so any work posted after the swipe finishes
        // before the checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        assertFalse("the float is gone", ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(wm)).getViews().contains(reminder));
        Intent dismiss = sentStateBroadcast();
        assertEquals(9, dismiss.getIntExtra("intent.extra.alarm.state", -1));
        // The dismiss must name this instance, read from the last path segment of the intent's
        // data URI.
        assertEquals(instance.getSceneId(), idOf(dismiss));
    }

    @Test
    public void sleepMonitorAlarmEndsTheRunningNightWhenItFires() {
        // The night started six hours ago, and its wake time is set to the current year, month
        // (one-based), day, hour and minute.
        Calendar wakeUp = Calendar.getInstance();
        com.callanix.alarm.data.bean.SleepAnalyseBean night = new com.callanix.alarm.data.bean.SleepAnalyseBean();
        night.setStartTime(System.currentTimeMillis() - 6 * 3600000L);
        night.setYear(wakeUp.get(Calendar.YEAR));
        night.setMonth(wakeUp.get(Calendar.MONTH) + 1);
        night.setDay(wakeUp.get(Calendar.DAY_OF_MONTH));
        night.setHour(wakeUp.get(Calendar.HOUR_OF_DAY));
        night.setMinute(wakeUp.get(Calendar.MINUTE));
        unnamed.SleepMonitor.getInstance().startNewSleep(app, night);
        assertTrue(unnamed.SleepMonitor.getInstance().isMonitoring());

        // A MONITOR-type instance due now; its firing must end the running night.
        AlarmInstance instance = storeInstance(0, AlarmType.MONITOR);
        deliver(intentForState(instance, 3));
        runCoreService();

        assertFalse("the night ends", unnamed.SleepMonitor.getInstance().isMonitoring());
        boolean saved = false;
        for (com.callanix.alarm.data.bean.SleepAnalyseBean row
                : unnamed.SleepAnalyseDao.getInstance(app).getAllByYear()) {
            // Accumulates over every row, so any one row with the night's id that reports valid is
            // enough.
            saved |= row.getId() == night.getId() && row.isValid();
        }
        assertTrue("the night is saved as finished", saved);
    }

    /** A tap through for an alarm that was deleted since opens nothing. */
    @Test
    public void showAndDismissForADeletedAlarmIsDropped() {
        // Stored and then deleted, so its id appears in the URI but no row exists for it.
        AlarmInstance instance = storeInstance(1, AlarmType.GETUP);
        AlarmDatabase.deleteInstance(app.getContentResolver(), instance.getSceneId());
        // Borrows only the data URI from a state intent; the action is the tap-through one.
        deliver(new Intent("show_and_dismiss_alarm").setData(intentForState(instance, 3).getData()));
        assertNull(shadowApp.getNextStartedActivity());
    }

    /**
     * Builds the state-change intent through IntentFactory, with "test" as its first string
     * argument and the numeric state to move to.
     */
    private Intent intentForState(AlarmInstance instance, int state) {
        return unnamed.IntentFactory.alarmStateIntent(app, "test", instance.getSceneId(), state);
    }

    /**
     * ContentUris.parseId reads the URI's last path segment as a long. It returns -1 when there is
     * no segment and throws NumberFormatException when the segment is not numeric.
     */
    private static long idOf(Intent intent) {
        return android.content.ContentUris.parseId(intent.getData());
    }
}
