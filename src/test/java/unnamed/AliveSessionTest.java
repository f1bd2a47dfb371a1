/*
 * Robolectric tests that initialize the tracker with a capturing processor, then drive the main
 * looper, an alarm broadcast and an activity lifecycle to count the recorded events and read their
 * payloads. Each test starts from the state built in setUp.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The alive/active reports and the foreground/background session events. */
@RunWith(RobolectricTestRunner.class)
public class AliveSessionTest {
    private Application app;
    private StatsTestSupport.Capture capture;

    @Before
    public void setUp() throws Exception {
        StatsTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        capture = new StatsTestSupport.Capture();
        // Registered before init, so events sent during or after init reach the capture.
        EventTracker.getInstance().addProcessor(capture);
        // The third argument equals 2 * 1024 * 1024.
        TrackerManager.getInstance().init(app, 0, 2097152, "");
    }

    @Test
    public void aliveAndActiveAreReportedOncePerIntervalAndDay() throws Exception {
        // Idling the main looper for one second runs the posted work that yields the first alive
        // and active reports.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, Collections.frequency(capture.names(), "active"));
        assertEquals(1, Collections.frequency(capture.names(), "alive"));
        assertTrue(capture.last("alive").has("install_source"));
        assertTrue(capture.last("active").has("install_days"));

        // The alarm broadcast runs the check again: within 8 hours and on the same day nothing new.
        app.sendBroadcast(new Intent(app.getPackageName() + "_" + AliveReporter.class.getCanonicalName()));
        // A second idle lets the broadcast's check run before the counts are compared.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, Collections.frequency(capture.names(), "active"));
        assertEquals(1, Collections.frequency(capture.names(), "alive"));
    }

    @Test
    public void foregroundAndBackgroundMakeSessionEvents() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(capture.names().contains("app_create"));
        assertTrue(capture.names().contains("app_show"));
        assertTrue(capture.names().contains("app_resumed"));
        // The activity has not gone to the background yet, so no timer event exists.
        assertFalse(capture.names().contains("app_timer"));

        // Sleeping 20 ms makes the foreground time at least 20, which the duration assertion
        // relies on.
        Thread.sleep(20);
        controller.pause().stop();
        // Advancing the looper by the session timeout lets the background wait elapse, so the
        // timer event is sent.
        ShadowLooper.idleMainLooper(Analytics.SESSION_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        assertTrue(capture.last("app_timer").getLong("duration") >= 20);
        assertEquals(511, capture.last("app_timer").getInt("src"));
    }

    @Test
    public void aQuickReturnIsShownButIsNoNewSession() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Stopping and restarting without idling means the timeout never elapses: a second
        // app_show appears, but app_resumed stays at one.
        controller.pause().stop().start().resume();
        assertEquals(2, Collections.frequency(capture.names(), "app_show"));
        assertEquals(1, Collections.frequency(capture.names(), "app_resumed"));
    }
}
