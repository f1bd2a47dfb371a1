/*
 * Drives the countdown timer view inside a Robolectric activity, advancing the main looper by hand
 * so that seconds pass without real waiting. Each test inflates the timer layout, sets the number
 * pickers, clicks start and reads minutes and seconds back from two text views. The shared
 * TimerHintHelper singleton carries the timer's state between the view, the notification's
 * broadcast and any freshly inflated view. setUp clears that singleton by reflection, so each test
 * starts with no timer in memory, and so does the second test's simulated restart.
 */
package com.callanix.alarm.ui.views.plugin;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.activity.AlarmReminderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.AlarmType;
import unnamed.AppSettings;
import unnamed.TimerHintHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The countdown timer page as the app hosts it: dial, buttons, notification actions, ringing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class TimerRootViewTest {

    @Before
    public void setUp() throws Exception {
        // Nulling the static "instance" field makes the next getInstance call build a new helper.
        // The second test calls setUp again partway through, which drops the in-memory timer while
        // AppSettings keeps what was saved.
        Field field = TimerHintHelper.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The view is inflated with a null parent and then set as content so that it attaches to a
     * window. The 200 ms idle lets posted start-up work run before the test reads any views.
     */
    private static TimerRootView showTimer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimerRootView timer = (TimerRootView) LayoutInflater.from(activity).inflate(R.layout.view_fragment_extension_timer, null);
        activity.setContentView(timer);
        idle(200);
        return timer;
    }

    /**
     * Runs the main-looper tasks due within the given span and moves the looper clock forward by
     * that span, which is how the countdown's posted ticks fire.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Joins the two count views as minutes and seconds, e.g. "00:02".
     */
    private static String shown(View timer) {
        return ((TextView) timer.findViewById(R.id.tv_minute_count)).getText() + ":"
                + ((TextView) timer.findViewById(R.id.tv_second_count)).getText();
    }

    @Test
    public void countsDownPausesResumesFromTheNotificationAndRingsAtZero() {
        TimerRootView timer = showTimer();
        ((NumberPicker) timer.findViewById(R.id.picker_hour)).setValue(0);
        ((NumberPicker) timer.findViewById(R.id.picker_minute)).setValue(0);
        ((NumberPicker) timer.findViewById(R.id.picker_second)).setValue(3);
        // Starting from 0 h 0 m 3 s puts the helper in the running state.
        timer.findViewById(R.id.btn_start).performClick();
        assertTrue(TimerHintHelper.getInstance().isRunning());
        // One second of looper time takes the display from 00:03 to 00:02.
        idle(1000);
        assertEquals("00:02", shown(timer));

        // A second click on the same button pauses the timer. The helper then reports started
        // rather than running, and five idle seconds leave 00:02 on screen.
        timer.findViewById(R.id.btn_start).performClick();
        assertTrue(TimerHintHelper.getInstance().isStarted());
        idle(5000);
        assertEquals("00:02", shown(timer));

        // the ongoing notification's button
        MainApp.getInstance().sendBroadcast(new Intent(TimerRootView.START_ACTION));
        // idle(0) delivers the broadcast, which resumes the paused timer, so it is no longer
        // merely started.
        idle(0);
        assertFalse(TimerHintHelper.getInstance().isStarted());
        // 2.5 s covers the 2 s that were left, so the countdown reaches zero and the helper stops
        // running.
        idle(2500);
        assertFalse(TimerHintHelper.getInstance().isRunning());
        AlarmManager alarms = (AlarmManager) MainApp.getInstance().getSystemService(Context.ALARM_SERVICE);
        // Reaching zero schedules an alarm. Its PendingIntent's saved intent carries a content URI
        // whose trailing id names the instance to ring.
        Intent fire = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();

        // the timer's ringing screen opens for the fired instance and shows the timer's title
        AlarmReminderActivity ringing = Robolectric.buildActivity(AlarmReminderActivity.class,
                new Intent().putExtra("id", ContentUris.parseId(fire.getData()))).setup().get();
        // The ringing activity must stay open for that id, and its event text must equal the title
        // string of the timer alarm type.
        assertFalse(ringing.isFinishing());
        assertEquals(ringing.getString(AlarmType.TIMER.getTitleRes()),
                ((TextView) ringing.findViewById(R.id.tv_event)).getText().toString());
    }

    @Test
    public void aRunningTimerIsRestoredWithTheTimeSpentAwayTakenOff() throws Exception {
        TimerRootView timer = showTimer();
        ((NumberPicker) timer.findViewById(R.id.picker_minute)).setValue(2);
        ((NumberPicker) timer.findViewById(R.id.picker_second)).setValue(0);
        timer.findViewById(R.id.btn_start).performClick();
        // left and shown again while the process lives: the countdown goes on with its total
        idle(2000);
        // A fresh view built while the helper still lives must keep the full 120-second total.
        showTimer();
        assertEquals(120, TimerHintHelper.getInstance().getTotalSeconds());
        // the app goes away for 30 s and its process with it; the settings stay (the test itself
        // takes a few seconds of the wall clock too)
        setUp();
        AppSettings settings = AppSettings.getInstance(MainApp.getInstance());
        // Moving the saved start time 30 000 ms earlier makes the restored view see about 30 s
        // more elapsed than the looper accounts for.
        settings.setTimerStartTime(settings.getTimerStartTime() - 30000);

        TimerRootView again = showTimer();
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_count).getVisibility());
        // 2:00 minus about 30 s gives 01:30. The range down to 01:20 leaves room for extra elapsed
        // time, and the failure message shows the actual text.
        assertTrue(shown(again), shown(again).matches("01:(2[0-9]|30)"));
        assertTrue(TimerHintHelper.getInstance().isRunning());

        // Reset takes the helper back to idle once its posted work runs within 300 ms.
        again.findViewById(R.id.btn_reset).performClick();
        idle(300);
        assertTrue(TimerHintHelper.getInstance().isIdle());
    }
}
