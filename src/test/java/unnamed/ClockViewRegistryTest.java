package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.callanix.alarm.MainApp;
import com.callanix.alarm.framework.core.ClockInfoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Alarms of each type saved, updated and deleted through the repository
 * (ClockViewRegistry, called AlarmScheduler2 by the app) into the SQLite store behind
 * ClockInfoProvider, and read back by ContentResolver queries of its URIs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class ClockViewRegistryTest {
    private Context context;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        // Drops singletons from an earlier test, so the registry here starts empty and loads from
        // the store.
        ModelTestSupport.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
    }

    /** Rows of the alarms switched on (not the switched-off get-up alarm that a first start may seed). */
    private int rowsOfType(AlarmType type) {
        return ModelTestSupport.count(resolver, ClockInfoProvider.getContentUri(type.getId()),
                "alarm_type=? AND vibrate=1", String.valueOf(type.getId()));
    }

    @Test
    public void savesUpdatesAndDeletesEachTypeThroughTheProvider() throws Exception {
        ClockViewRegistry registry = ClockViewRegistry.getInstance();
        // Loads the list before any save, so a get-up alarm seeded on first start is in place
        // before rows are counted.
        registry.getAlarms(context);
        AlarmType[] types = {AlarmType.GET_UP, AlarmType.SLEEP, AlarmType.BIRTHDAY, AlarmType.ANNIVERSARY,
                AlarmType.FOUR_TIMES_DAILY, AlarmType.TWICE_DAILY_HALF_PAST, AlarmType.TIME_RANGE, AlarmType.CUSTOM};
        // Expected switched-on rows per type, index by index with types: four-times-daily stores
        // four rows, twice-daily-half-past two, and every other type one.
        int[] scenes = {1, 1, 1, 1, 4, 2, 1, 1};
        for (int i = 0; i < types.length; i++) {
            final AlarmItem2 alarm = AlarmScene.createSceneResult(context, types[i]);
            registry.saveAlarm(alarm, context);
            // Saving is asynchronous; the id stays -1 until the store has given the alarm its row.
            ModelTestSupport.await(() -> alarm.getId() != -1);
            assertEquals("rows of type " + types[i].getId(), scenes[i], rowsOfType(types[i]));
        }
        // a get-up alarm is a weekday alarm of the event table, a birthday a yearly one of the calendar table
        Cursor c = resolver.query(AlarmContract.EVENT_URI, null, "alarm_type=? AND vibrate=1",
                new String[]{String.valueOf(AlarmType.GET_UP.getId())}, null);
        assertTrue(c.moveToFirst());
        assertEquals(7, c.getInt(c.getColumnIndex("hour")));
        // 31 is the five lowest day bits set, 1+2+4+8+16.
        assertEquals(31, c.getInt(c.getColumnIndex("repeate_bit")));
        c.close();
        // 256 is bit 8 alone.
        assertEquals(1, ModelTestSupport.count(resolver, AlarmCalendarContract.CALENDAR_URI,
                "alarm_type=? AND repeate_bit=256", String.valueOf(AlarmType.BIRTHDAY.getId())));

        // update: the sleep alarm moves to 6:15
        AlarmItem2 sleep = find(registry.getAlarmList(), AlarmType.SLEEP);
        assertNotNull(sleep);
        sleep.getAlarmItems().get(0).scene.setHour(6);
        sleep.getAlarmItems().get(0).scene.setMinute(15);
        registry.updateAlarm(sleep, context);
        // Waits until the update has reached the store; both hour and minutes must have changed.
        ModelTestSupport.await(() -> ModelTestSupport.count(resolver, AlarmContract.EVENT_URI,
                "alarm_type=? AND hour=6 AND minutes=15", String.valueOf(AlarmType.SLEEP.getId())) == 1);
        // The update rewrites the sleep row instead of adding a second one.
        assertEquals(1, rowsOfType(AlarmType.SLEEP));

        // delete: the four drink reminders go with their alarm
        AlarmItem2 drink = find(registry.getAlarmList(), AlarmType.FOUR_TIMES_DAILY);
        registry.deleteAlarm(drink, context);
        ModelTestSupport.await(() -> rowsOfType(AlarmType.FOUR_TIMES_DAILY) == 0);
        // Deleting one alarm leaves the rows of the other types alone.
        assertEquals(1, rowsOfType(AlarmType.BIRTHDAY));

        // an alarm saved with all its times taken away leaves the list as well as the store
        AlarmItem2 custom = find(registry.getAlarmList(), AlarmType.CUSTOM).copy();
        custom.setItems(new java.util.ArrayList<AlarmItem>());
        registry.updateAlarm(custom, context);
        ModelTestSupport.await(() -> find(registry.getAlarms(context), AlarmType.CUSTOM) == null);
        assertEquals(0, rowsOfType(AlarmType.CUSTOM));

        // what is stored is what a new process loads
        ModelTestSupport.resetSingletons();
        // A fresh registry has nothing cached, so this list comes only from the store.
        List<AlarmItem2> reloaded = ClockViewRegistry.getInstance().getAlarms(context);
        for (AlarmType type : types) {
            // Every type is present except the deleted drink alarm and the emptied custom one.
            assertEquals("type " + type.getId(), type != AlarmType.FOUR_TIMES_DAILY && type != AlarmType.CUSTOM,
                    find(reloaded, type) != null);
        }
        assertEquals(6, find(reloaded, AlarmType.SLEEP).getAlarmItems().get(0).scene.getHour());
    }

    /**
     * Matches an alarm by the scene type of its first item and skips alarms with no items; gives
     * null when nothing matches.
     */
    private static AlarmItem2 find(List<AlarmItem2> alarms, AlarmType type) {
        for (AlarmItem2 alarm : alarms) {
            if (alarm.getFirstItem() != null && alarm.getFirstItem().scene.getSceneType().getId() == type.getId()) {
                return alarm;
            }
        }
        return null;
    }
}
