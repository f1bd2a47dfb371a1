/*
 * Changes several settings, discards the singletons as a restart would, and checks that a fresh
 * AppSettings instance reads back every value. Week start, sync, notify mode, default flag,
 * bedside time and fade-in are saved explicitly with saveSettings. Ringtones are added after that
 * call and still come back.
 */
package unnamed;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.callanix.alarm.MainApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Settings kept by AppSettings across a restart of the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class AppSettingsTest {

    @Before
    public void setUp() throws Exception {
        // The default week-start check below needs a fresh instance with no settings left by an
        // earlier test.
        ModelTestSupport.resetSingletons();
    }

    @Test
    public void settingsSurviveARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance(context);
        // Before anything is set, the week starts on Sunday.
        assertEquals(Calendar.SUNDAY, settings.getCalendarWeekStart());
        settings.setCalendarWeekStart(Calendar.MONDAY);
        settings.setSyncGoogleCalendar(true);
        settings.setNotifyMode(2);
        settings.markSetDefault();
        settings.setBedsideTime(30);
        settings.setRingFadeIn(true);
        settings.saveSettings();
        // Added after saveSettings, yet both ringtones survive the restart, so addRingtone does
        // not wait for the next save.
        settings.addRingtone("content://media/1");
        settings.addRingtone("content://media/2");

        // Dropping the singletons makes getInstance build a new object that must load everything
        // from storage.
        ModelTestSupport.resetSingletons();
        AppSettings restarted = AppSettings.getInstance(context);
        assertEquals(Calendar.MONDAY, restarted.getCalendarWeekStart());
        assertTrue(restarted.isSyncGoogleCalendar());
        assertEquals(2, restarted.getNotifyMode());
        assertTrue(restarted.isSetDefault());
        assertEquals(30, restarted.getBedsideTime());
        assertTrue(restarted.isRingFadeIn());
        // Ringtones come back joined by semicolons, in the order they were added.
        assertEquals("content://media/1;content://media/2", restarted.getRingtones());
    }
}
