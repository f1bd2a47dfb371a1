package unnamed;

import java.util.Calendar;

public class RepeatingScene extends AlarmScene {

    private int repeatInterval = 3;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copyTyped();
    }

    @Override
    public AlarmScene copy() throws CloneNotSupportedException {
        return copyTyped();
    }

    public int getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(int repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    @Override
    void initDefaults() {
        setDayNames(AlarmContract.PROJECTION_COLUMNS);
    }

    @Override
    public long getNextAlarmTime() {
        Calendar c = Calendar.getInstance();
        Calendar tempSch;
        tempSch = Calendar.getInstance();
        tempSch.set(Calendar.HOUR_OF_DAY, getHour());
        tempSch.set(Calendar.MINUTE, getMinute());
        return AlarmUtils.computeNextAlarmTime(getRepeatDays(), c, tempSch);
    }

    @Override
    public long computeNextTime(long base) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(base);

        Calendar tempSch = Calendar.getInstance();
        tempSch.set(Calendar.HOUR_OF_DAY, getHour());
        tempSch.set(Calendar.MINUTE, getMinute());
        return AlarmUtils.computeNextAlarmTime(getRepeatDays(), c, tempSch);
    }

    /** A one-off alarm is dated by its next ring, as computeNextTime gives it: today or tomorrow. */
    @Override
    public Calendar getCalendar() {
        if (!getRepeatDays().isRepeating()) {
            long now = System.currentTimeMillis();
            Calendar next = Calendar.getInstance();
            next.setTimeInMillis(now + computeNextTime(now));
            setYear(next.get(Calendar.YEAR));
            setMonth(next.get(Calendar.MONTH) + 1);
            setDay(next.get(Calendar.DAY_OF_MONTH));
        }
        return super.getCalendar();
    }

    public RepeatingScene copyTyped() throws CloneNotSupportedException {
        return (RepeatingScene) super.copy();
    }
}
