package com.callanix.alarm.ui.fragment;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.utils.ClickManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.AlarmDatabase;
import unnamed.AlarmInstance;
import unnamed.AlarmScene;
import unnamed.ClockViewRegistry;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor (issue 13), opened as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class EditFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The tap gate is a process-wide singleton that remembers the last tap's clock time; the clock
     * starts again in each test, so a tap of an earlier test in this JVM could refuse ours.
     */
    @Before
    public void resetTapGate() throws Exception {
        Field last = ClickManager.class.getDeclaredField("mLastClick");
        last.setAccessible(true);
        last.setLong(ClickManager.getManager(), last.getLong(new ClickManager()));
    }

    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private MainActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int savedCount() {
        return ClockViewRegistry.getInstance().getAlarmList() == null ? 0 : ClockViewRegistry.getInstance().getAlarmList().size();
    }

    private static void tap(View v) {
        v.performClick();
        idle();
    }

    @Test
    public void addButtonOpensEditorAndSaveStoresTheAlarm() throws Exception {
        MainActivity activity = launch();
        tap(activity.findViewById(R.id.btn_add));
        tap(findText(activity.findViewById(R.id.scene_view), activity.getString(R.string.scene_getup)));
        Fragment editor = activity.getSupportFragmentManager().findFragmentByTag("edit");
        assertTrue(editor.isVisible());
        int before = savedCount();
        tap(editor.getView().findViewById(R.id.layout_ok_function));
        for (int i = 0; i < 50 && savedCount() == before; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(before + 1, savedCount());
        // its next ring is registered with AlarmManager
        AlarmScene scene = ClockViewRegistry.getInstance().getAlarmList().get(before).getAlarmItems().get(0).scene;
        AlarmInstance next = AlarmDatabase.getInstances(app.getContentResolver(), "alarm_id = ? AND alarm_type = ?",
                new String[]{String.valueOf(scene.getSceneId()), String.valueOf(scene.getSceneType().getId())}).get(0);
        boolean registered = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            registered |= shadowOf(alarm.operation).getRequestCode() == next.getSceneId()
                    && alarm.triggerAtTime == next.getCalendar().getTimeInMillis();
        }
        assertTrue(registered);
        assertFalse(editor.isVisible());
    }
}
