/*
 * Robolectric tests of the bedside clock screen. They cover its time text, the colour button,
 * brightness set by a vertical drag, and the notification left after stop. They also cover
 * auto-launch from a charger broadcast through UpdateChecker, the torch's camera request, the
 * keep-screen-on timeout, and leaving by back. idle() runs the main looper forward by a span of
 * simulated time, and drag() feeds a hand-built touch gesture.
 */
package com.callanix.alarm.ui.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.views.dialog.NormalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import unnamed.AlarmUtils;
import unnamed.AppSettings;
import unnamed.UpdateChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bedside clock as the home menu opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class ScreenSaveActivityTest {

    /**
     * Runs main-looper tasks due within the next millis of simulated time; idle(0) runs only tasks
     * that are due now.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * All four events share downTime t and are 50 ms apart; the midpoint move splits the drag into
     * two steps, for example 1500 to 1200 to 900, which is 600 px upward at x 500.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 500, toY, 0));
    }

    @Test
    public void showsTheTimeCyclesColoursSetsBrightnessAndOffersToReopen() {
        AppSettings settings = AppSettings.getInstance(MainApp.getInstance());
        // Starting at colour index 0 means one tap on the skin button is expected to give 1 and
        // bedside_color_2.
        settings.setFullClockColor(0);
        ActivityController<ScreenSaveActivity> controller = Robolectric.buildActivity(ScreenSaveActivity.class).setup();
        ScreenSaveActivity activity = controller.get();
        idle(0);

        Calendar now = Calendar.getInstance();
        // In 12-hour mode, (HOUR + 11) % 12 + 1 maps 0 to 12 and leaves 1 through 11 unchanged;
        // for example, HOUR 0 gives 11 % 12 + 1 = 12.
        int hour = AlarmUtils.is24HourFormat(activity) ? now.get(Calendar.HOUR_OF_DAY) : (now.get(Calendar.HOUR) + 11) % 12 + 1;
        TextView time = (TextView) activity.findViewById(R.id.layout_time);
        // Two-digit fields, so 7:05 is expected as "07:05".
        assertEquals(String.format("%02d:%02d", hour, now.get(Calendar.MINUTE)), time.getText().toString());

        activity.findViewById(R.id.btn_skin).performClick();
        assertEquals(1, settings.getFullClockColor());
        assertEquals(activity.getResources().getColor(R.color.bedside_color_2), time.getCurrentTextColor());

        View root = activity.findViewById(R.id.bedside_root);
        // Giving the root a fixed 1080×1800 size before the drag keeps the touch coordinates
        // inside it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1800);
        // Starting from 100, the upward drag is expected to raise the setting; the window
        // brightness is the setting divided by 255, so 128 gives about 0.502.
        settings.setFullClockBrightness(100);
        drag(root, 1500, 900);
        assertTrue(settings.getFullClockBrightness() > 100);
        assertEquals(settings.getFullClockBrightness() / 255f,
                activity.getWindow().getAttributes().screenBrightness, 0.01f);

        // After stop, the screen is expected to leave a notification under id R.id.notifi_bedside.
        controller.pause().stop();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(R.id.notifi_bedside));
    }

    @Test
    public void pluggingInTheChargerInItsWindowOpensTheBedsideClock() throws Exception {
        // as the app's start does in a new process
        Field checker = UpdateChecker.class.getDeclaredField("instance");
        checker.setAccessible(true);
        // An instance left over from another test would already have its context set, and check()
        // would then return early; clearing it makes check() register the receiver again.
        checker.set(null, null);
        UpdateChecker.getInstance().check();
        AppSettings settings = AppSettings.getInstance(MainApp.getInstance());
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // The window runs from one minute before now to sixty minutes after, wrapped by 1440. At
        // 00:00 (0), start is 1439 and end is 60, so the wrapped branch holds through 0 < 60. At
        // 23:30 (1410), start is 1409 and end is 30, so 1410 >= 1409 holds.
        settings.setBedsideStartTime((minutes + 1439) % 1440);
        settings.setBedsideEndTime((minutes + 60) % 1440);
        settings.setBedsideAutoLaunch(true);

        MainApp.getInstance().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // idle(0) delivers the broadcast to UpdateChecker's receiver, which is registered on the
        // same application context.
        idle(0);
        settings.setBedsideAutoLaunch(false);
        // The started activity is read from the application's shadow because the screen is started
        // from the receiver's context, not from an activity.
        Intent started = shadowOf(MainApp.getInstance()).getNextStartedActivity();
        assertEquals(ScreenSaveActivity.class.getName(), started.getComponent().getClassName());
        // "auto" is the entrance value that openBedsideClock passes to
        // IntentFactory.startScreenSaver.
        assertEquals("auto", started.getStringExtra("click_entrance"));
    }

    @Test
    public void torchAsksForTheCameraScreenTurnsOffAndBackAsksBeforeLeaving() {
        AppSettings settings = AppSettings.getInstance(MainApp.getInstance());
        // The test treats these values as five minutes: after idling 5 × 60 × 1000 ms it expects
        // the keep-screen-on flag to be cleared.
        settings.setBedsideTime(5);
        settings.setBedsideChargeTime(5);
        settings.setBedsideAutoLaunch(false);
        ScreenSaveActivity activity = Robolectric.buildActivity(ScreenSaveActivity.class).setup().get();
        idle(0);

        activity.findViewById(R.id.btn_flashlight).performClick();
        // No grant is given here; the test only checks that CAMERA was among the permissions
        // requested.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));

        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // Masking with the flag checks that bit alone, ignoring the window's other flags.
        assertEquals(keepOn, activity.getWindow().getAttributes().flags & keepOn);
        idle(5 * 60 * 1000);
        assertEquals(0, activity.getWindow().getAttributes().flags & keepOn);

        // With the exit prompt on, back opens a NormalDialog, and OK plus 300 ms of idling lets
        // the posted finish run; with it off, a single back press finishes the activity.
        if (settings.isBedsideExitShow()) {
            activity.onBackPressed();
            NormalDialog dialog = (NormalDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.btn_ok).performClick();
            idle(300);
        } else {
            activity.onBackPressed();
        }
        assertTrue(activity.isFinishing());
    }
}
