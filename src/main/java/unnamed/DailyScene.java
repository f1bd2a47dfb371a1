package unnamed;

import java.util.Calendar;

/**
 * A health reminder (drink, eyes, relax) at one time of day, kept in the healthy table; its group
 * holds one scene per time.
 */
public class DailyScene extends AlarmScene {

    /**
     * Only the hour and minute are taken from the calendar; the date is dropped.
     */
    public static DailyScene fromCalendar(Calendar calendar) {
        DailyScene scene = new DailyScene();
        scene.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        scene.setMinute(calendar.get(Calendar.MINUTE));
        return scene;
    }

    @Override
    void initDefaults() {
        // The column names of the healthy table.
        setDayNames(AlarmContract2.columns);
    }

    @Override
    public long getNextAlarmTime() {
        return computeNextTime(System.currentTimeMillis());
    }

    @Override
    public long computeNextTime(long base) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(base);
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, getHour());
        time.set(Calendar.MINUTE, getMinute());
        return AlarmUtils.computeNextAlarmTime(getRepeatDays(), now, time);
    }
}
