package com.callanix.alarm.ui.activity;

import android.widget.SeekBar;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.AppSettings;
import unnamed.PermissionHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: each switch changes the setting that AppSettings keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class SettingActivityTest {

    @Test
    public void switchesChangeTheSettings() {
        AppSettings settings = AppSettings.getInstance(MainApp.getInstance());
        boolean hour24 = settings.isHourFormat24();
        int notifyMode = settings.getNotifyMode();
        boolean autoLaunch = settings.isBedsideAutoLaunch();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        activity.onWindowFocusChanged(true);

        activity.findViewById(R.id.sb_hour_format).performClick();
        activity.findViewById(R.id.sb_notification).performClick();
        activity.findViewById(R.id.sb_bedside_auto).performClick();
        assertEquals(!hour24, settings.isHourFormat24());
        assertEquals(notifyMode == 0 ? 1 : 0, settings.getNotifyMode());
        assertEquals(!autoLaunch, settings.isBedsideAutoLaunch());

        // a resume leaves the calendar sync setting as it was
        boolean sync = settings.isSyncGoogleCalendar();
        controller.pause().resume();
        assertEquals(sync && PermissionHelper.hasPermissions(activity), settings.isSyncGoogleCalendar());
    }
}
