/*
 * Robolectric tests of the settings screen. They tap switches and compare the values AppSettings
 * holds afterwards, check that a resume keeps calendar sync only when its permissions are held,
 * and check that the home screen then follows the 24-hour switch. A second test grants the
 * calendar permissions, touches the volume bar, then polls the main looper until the sync's
 * loading view is gone.
 */
package com.callanix.alarm.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AlarmScene;
import unnamed.AlarmType;
import unnamed.AppSettings;
import unnamed.ClockViewRegistry;
import unnamed.PermissionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: each switch changes the setting that AppSettings keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class SettingActivityTest {

    @Test
    public void switchesChangeTheSettings() throws Exception {
        AppSettings settings = AppSettings.getInstance(MainApp.getInstance());
        // Forcing 12-hour first means hour24 reads false, so the tap turns 24-hour mode on, which
        // the home clock check below relies on.
        settings.setHourFormat24(false);
        // A saved alarm gives the home screen a next alarm whose time it can show.
        ClockViewRegistry.getInstance().saveAlarm(AlarmScene.createSceneResult(MainApp.getInstance(), AlarmType.FOUR_TIMES_DAILY), MainApp.getInstance());
        boolean hour24 = settings.isHourFormat24();
        int notifyMode = settings.getNotifyMode();
        boolean autoLaunch = settings.isBedsideAutoLaunch();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        // Window focus is delivered by hand before any switch is tapped.
        activity.onWindowFocusChanged(true);

        activity.findViewById(R.id.sb_hour_format).performClick();
        activity.findViewById(R.id.sb_notification).performClick();
        activity.findViewById(R.id.sb_bedside_auto).performClick();
        assertEquals(!hour24, settings.isHourFormat24());
        // The tap is expected to turn mode 0 into 1 and any other starting value into 0.
        assertEquals(notifyMode == 0 ? 1 : 0, settings.getNotifyMode());
        assertEquals(!autoLaunch, settings.isBedsideAutoLaunch());

        // a resume leaves the calendar sync setting as it was
        boolean sync = settings.isSyncGoogleCalendar();
        controller.pause().resume();
        // Sync stays on across the resume only when PermissionHelper's permissions are held;
        // otherwise it is expected to be off.
        assertEquals(sync && PermissionHelper.hasPermissions(activity), settings.isSyncGoogleCalendar());

        // the home screen follows the 24-hour switch: its clock and the next alarm's time
        controller.pause();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        TextView clock = (TextView) ((ViewGroup) home.findViewById(R.id.main_digital_time_view)).getChildAt(0);
        // With 24-hour mode now on, the clock text is expected to begin with the HH:mm form, for
        // example "18:05".
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), clock.getText().subSequence(0, 5));
        String next = ((TextView) home.findViewById(R.id.tv_alarm_time)).getText().toString().trim();
        // The text itself is the failure message; the pattern accepts a one- or two-digit hour,
        // such as "7:30".
        assertTrue(next, next.matches("\\d{1,2}:\\d{2}"));
        // a tap on the clock opens the bedside clock
        clock.performClick();
        assertEquals(ScreenSaveActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void calendarSyncClearsTheLoadingAfterAVolumeDrag() throws Exception {
        // Granting every calendar permission up front keeps the sync tap from stopping at a
        // permission request.
        shadowOf(MainApp.getInstance()).grantPermissions(PermissionHelper.permissions);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.onWindowFocusChanged(true);
        SeekBar bar = (SeekBar) activity.findViewById(R.id.seekbar_volume);
        // Calling start and stop on the listener stands in for a drag that moves nothing.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

        activity.findViewById(R.id.layout_calendar).performClick();
        View loading = activity.findViewById(R.id.ly_loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Polls for at most 200 × 50 ms, which is ten seconds of wall time, and idles the main
        // looper each round so results posted from other threads are handled.
        for (int i = 0; i < 200 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
    }
}
