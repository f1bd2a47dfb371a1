/*
 * Checks the stopwatch screen and its notification against the shared Stopwatch singleton. setUp
 * clears the singleton before each test, so state from one test cannot leak into the next. The
 * tests then drive it by button clicks, by the broadcasts the notification's buttons send, or by
 * direct calls, and they move the main looper's clock with idle so timed updates run.
 */
package com.callanix.alarm.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import unnamed.Stopwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stopwatch screen: start, lap (newest first, at most 100), pause, reset, notification buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class StopWatchActivityTest {

    @Before
    public void setUp() throws Exception {
        // Stopwatch keeps its singleton in a private static field named instance; setting it to
        // null through reflection makes the next getInstance build a fresh one.
        Field field = Stopwatch.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    private static void idle(long millis) {
        // Runs each main-looper task that falls due within the given time, which also moves the
        // paused looper's clock forward.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void startLapPauseAndReset() {
        StopWatchActivity activity = Robolectric.buildActivity(StopWatchActivity.class).setup().get();
        Stopwatch stopwatch = Stopwatch.getInstance(activity);
        activity.findViewById(R.id.btn_start).performClick();
        idle(1500);
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.tv_big_time)).getText().toString());

        // While the stopwatch runs, the reset button records a lap. Two taps a second apart give
        // two laps, and the newest, number 2, is listed first.
        activity.findViewById(R.id.btn_reset).performClick();
        idle(1000);
        activity.findViewById(R.id.btn_reset).performClick();
        RecyclerView laps = (RecyclerView) activity.findViewById(R.id.rv_list_times);
        assertEquals(2, laps.getAdapter().getItemCount());
        laps.measure(1000, 1000);
        laps.layout(0, 0, 1000, 1000);
        assertEquals("2", ((TextView) laps.getChildAt(0).findViewById(R.id.stopwatch_item_number)).getText().toString());

        // Start while running pauses, giving state 2, the same value the pause broadcast gives
        // below. Reset while paused then clears the laps and the time.
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(2, stopwatch.getState());
        activity.findViewById(R.id.btn_reset).performClick();
        assertTrue(stopwatch.isStopped());
        assertEquals(0, laps.getAdapter().getItemCount());
        assertEquals("00:00", ((TextView) activity.findViewById(R.id.tv_big_time)).getText().toString());
    }

    @Test
    public void notificationButtonsDriveIt() {
        Context app = MainApp.getInstance();
        Stopwatch stopwatch = Stopwatch.getInstance(app);
        stopwatch.start();
        stopwatch.startNotificationUpdates();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification is posted once notification updates start.
        assertEquals(1, shadowOf(manager).size());

        app.sendBroadcast(new Intent("cm_action_stopwatch_lap"));
        // Broadcasts are delivered on the main looper, so each one needs a short idle before its
        // check.
        idle(10);
        assertEquals(1, stopwatch.getLaps().size());
        app.sendBroadcast(new Intent("cm_action_stopwatch_pause"));
        idle(10);
        assertEquals(2, stopwatch.getState());
        app.sendBroadcast(new Intent("cm_action_stopwatch_reset"));
        idle(10);
        assertTrue(stopwatch.isStopped());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void keepsAtMostAHundredLaps() {
        Stopwatch stopwatch = Stopwatch.getInstance(MainApp.getInstance());
        stopwatch.start();
        // 101 laps leave 100 in the list.
        for (int i = 0; i < 101; i++) {
            stopwatch.lap();
        }
        assertEquals(100, stopwatch.getLaps().size());
    }
}
