package com.callanix.alarm.ui.fragment;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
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
import unnamed.AlarmItem2;
import unnamed.AlarmScene;
import unnamed.AlarmType;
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

    /** A saved get-up alarm, opened in the editor by a tap on its row of the home list. */
    private Fragment openSaved() throws Exception {
        ClockViewRegistry.getInstance().saveAlarm(AlarmScene.createSceneResult(app, AlarmType.GETUP), app);
        Thread.sleep(500);
        MainActivity activity = launch();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_alarm_list);
        View row = null;
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (item.getTag() instanceof AlarmItem2 && !((AlarmItem2) item.getTag()).items.isEmpty()) row = item;
        }
        savedId = ((AlarmItem2) row.getTag()).items.get(0).scene.getSceneId();
        tap(row.findViewById(R.id.layout_root));
        Fragment editor = activity.getSupportFragmentManager().findFragmentByTag("edit");
        assertTrue(editor.isVisible());
        return editor;
    }

    private long savedId;

    private AlarmScene stored() {
        for (AlarmItem2 alarm : ClockViewRegistry.getInstance().getAlarmList()) {
            if (!alarm.items.isEmpty() && alarm.items.get(0).scene.getSceneId() == savedId) return alarm.items.get(0).scene;
        }
        return null;
    }

    private static EditText firstEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void tapOnAlarmEditsItAndSaveStoresTheChange() throws Exception {
        Fragment editor = openSaved();
        firstEdit(editor.getView()).setText("Gym");
        tap(editor.getView().findViewById(R.id.layout_ok_function));
        waitFor(() -> "Gym".equals(stored().getLabel()));
        assertEquals("Gym", stored().getLabel());
        assertFalse(editor.isVisible());
    }
}
