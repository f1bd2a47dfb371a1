/*
 * Maps between RecurrenceModel's numeric fields and EventRecurrence's RRULE-style fields, using
 * the FREQS index as the shared frequency code. getNextOccurrence walks from an event's start
 * through its occurrences until it reaches the given time. For each occurrence it asks the item's
 * isWithinLimit, so the item enforces the end limits.
 */
package unnamed;

import android.text.format.Time;

import com.callanix.alarm.utils.EventRecurrence;

import java.util.Calendar;

/**
 * Converts a calendar event's repeat rule between its editable form (RecurrenceModel) and its
 * RRULE form (EventRecurrence), and finds the event's next occurrence.
 */
public class RecurrenceHelper {
    /**
     * Each index equals RecurrenceModel.freq (0 daily to 3 yearly), so reordering would change the
     * meaning of stored models.
     */
    private static final String[] FREQS = {"DAILY", "WEEKLY", "MONTHLY", "YEARLY"};
    /** Bound on the occurrences stepped through while looking for the next one. */
    private static final int MAX_STEPS = 100000;

    public static void copyModelToEventRecurrence(RecurrenceModel model, EventRecurrence er) {
        er.freq = FREQS[model.freq];
        er.interval = model.interval;
        // Fields from an earlier rule are cleared so they cannot carry over into this one.
        er.byDay.clear();
        er.byMonthDay = 0;
        er.count = 0;
        er.until = null;
        if (model.freq == 1) {
            for (int i = 0; i < 7; i++) {
                if (model.weeklyByDayOfWeek[i]) {
                    er.byDay.add(i);
                }
            }
        } else if (model.freq == 2 && model.monthlyByMonthDay != 0) {
            er.byMonthDay = model.monthlyByMonthDay;
        }
        // endMode 1 with no endDate leaves both until and count unset.
        if (model.endMode == 1 && model.endDate != null) {
            er.until = model.endDate.format2445();
        } else if (model.endMode == 2) {
            er.count = model.endCount;
        }
    }

    /** Throws IllegalArgumentException for a rule whose frequency is none of daily to yearly. */
    public static void copyEventRecurrenceToModel(EventRecurrence er, RecurrenceModel model) {
        // The loop has no break; the frequency names are distinct, so at most one can match.
        int freq = -1;
        for (int i = 0; i < FREQS.length; i++) {
            if (FREQS[i].equals(er.freq)) {
                freq = i;
            }
        }
        if (freq < 0) {
            throw new IllegalArgumentException("Unsupported frequency " + er.freq);
        }
        model.recurrenceState = 1;
        model.freq = freq;
        model.interval = Math.max(1, er.interval);
        // A fresh array drops stale days; any byDay value outside 0..6 throws
        // ArrayIndexOutOfBoundsException.
        model.weeklyByDayOfWeek = new boolean[7];
        for (int day : er.byDay) {
            model.weeklyByDayOfWeek[day] = true;
        }
        model.monthlyByMonthDay = er.byMonthDay;
        if (er.until != null) {
            Time time = new Time();
            time.parse(er.until);
            model.endDate = time;
            model.endMode = 1;
        } else if (er.count > 0) {
            model.endCount = er.count;
            model.endMode = 2;
        } else {
            model.endMode = 0;
        }
    }

    /**
     * The first occurrence of the event at or after from, or null when there is none (a one-off
     * event in the past, or a rule that has ended).
     */
    public static Calendar getNextOccurrence(Calendar from, CalendarEventItem item) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(item.getStartTime());
        RecurrenceModel model = item.recurrenceRule;
        // With no repeating rule there is one occurrence: the start, or null once it is before
        // from.
        if (model == null || model.recurrenceState != 1) {
            return start.before(from) ? null : start;
        }
        int interval = Math.max(1, model.interval);
        // A weekly rule with no days ticked falls back to the start's weekday.
        boolean anyDay = false;
        for (boolean day : model.weeklyByDayOfWeek) {
            anyDay |= day;
        }
        Calendar c = (Calendar) start.clone();
        int count = 0;
        // Daily rules step interval days and weekly rules step one day at a time, filtered below.
        // Monthly and yearly dates are rebuilt from the start using count. If MAX_STEPS runs out,
        // the loop ends with null.
        for (int step = 0; step < MAX_STEPS; step++) {
            boolean occurs = true;
            if (model.freq == 1) {
                int dayIndex = c.get(Calendar.DAY_OF_WEEK) - 1;
                // Counts whole weeks between the Sundays at noon of c's week and the start's week;
                // rounding absorbs a daylight-saving hour. With interval 2 and a Wednesday start,
                // the Wednesday two weeks on gives 2 % 2 = 0 and occurs, while the one a week on
                // gives 1 and does not.
                long weeks = Math.round((startOfWeek(c) - startOfWeek(start)) / (7.0 * 24 * 60 * 60 * 1000));
                occurs = (anyDay ? model.weeklyByDayOfWeek[dayIndex] : dayIndex == start.get(Calendar.DAY_OF_WEEK) - 1)
                        && weeks % interval == 0 && !c.before(start);
            }
            if (occurs) {
                count++;
                // Every occurrence is counted, even the ones before from, so a count limit covers
                // past occurrences too.
                if (!item.isWithinLimit(c, count)) {
                    return null;
                }
                if (!c.before(from)) {
                    return c;
                }
            }
            switch (model.freq) {
                case 0:
                    c.add(Calendar.DAY_OF_YEAR, interval);
                    break;
                case 1:
                    c.add(Calendar.DAY_OF_YEAR, 1);
                    break;
                case 2:
                    // Rebuilding from the start keeps a clamped day from drifting, as 31 would
                    // stay 30 after April. Moving to the 1st before adding months keeps add from
                    // spilling into the next month.
                    c = (Calendar) start.clone();
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    c.add(Calendar.MONTH, interval * count);
                    placeInMonth(c, start, model);
                    break;
                default:
                    c = (Calendar) start.clone();
                    c.add(Calendar.YEAR, interval * count);
                    break;
            }
        }
        return null;
    }

    /**
     * Noon keeps DST changes from shifting the date; subtracting DAY_OF_WEEK - 1 days (Sunday is
     * 1) lands on that week's Sunday.
     */
    private static long startOfWeek(Calendar c) {
        Calendar w = (Calendar) c.clone();
        w.set(Calendar.HOUR_OF_DAY, 12);
        w.add(Calendar.DAY_OF_YEAR, 1 - w.get(Calendar.DAY_OF_WEEK));
        return w.getTimeInMillis();
    }

    /** Moves c (the 1st of a month) to the monthly rule's day: the nth weekday of the start, or its day of month. */
    private static void placeInMonth(Calendar c, Calendar start, RecurrenceModel model) {
        if (model.monthlyWeekMode == -1) {
            // For example, a start on the second Tuesday gives the second Tuesday of c's month.
            c.set(Calendar.DAY_OF_WEEK_IN_MONTH, start.get(Calendar.DAY_OF_WEEK_IN_MONTH));
            c.set(Calendar.DAY_OF_WEEK, start.get(Calendar.DAY_OF_WEEK));
        } else {
            int day = model.monthlyByMonthDay != 0 ? model.monthlyByMonthDay : start.get(Calendar.DAY_OF_MONTH);
            // Clamped to the month's length, so day 31 in April becomes the 30th.
            c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }
}
