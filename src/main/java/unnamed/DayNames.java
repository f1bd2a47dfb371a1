/*
 * Holds static label lists for an alarm editor, plus small helpers that shift a Calendar in place.
 * The snooze, reminder and ringtone lists are built from string resources when the class is first
 * loaded, so the MainApp instance must exist by then.
 */
package unnamed;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DayNames {

    /**
     * The first seven entries match weekdayNames in order, and the last two add monthly and yearly
     * repeats, so an index of 7 or more is not a weekday.
     */
    public static String[] repeatOptions = new String[]{"Mo", "Tu", "We", "Th", "Fr", "Sa", "Su", "Every Month", "Every Year"};
    public static String[] weekdayNames = new String[]{"Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"};

    /**
     * Mutates and returns the same Calendar, so a caller that needs the original must pass a copy;
     * 01:00 becomes 23:00 of the previous day.
     */
    public static Calendar subtractTwoHours(Calendar calendar) {
        calendar.add(Calendar.HOUR_OF_DAY, -2);
        return calendar;
    }

    public static Calendar subtractFiveMinutes(Calendar calendar) {
        calendar.add(Calendar.MINUTE, -5);
        return calendar;
    }

    /**
     * Calendar.HOUR adds 12 hours of elapsed time, so 09:30 becomes 21:30 the same day.
     */
    public static Calendar addTwelveHours(Calendar calendar) {
        calendar.add(Calendar.HOUR, 12);
        return calendar;
    }

    /**
     * A negative i moves the time back; for example 08:00 with i = -90 gives 06:30.
     */
    public static Calendar addMinutes(Calendar calendar, int i) {
        calendar.add(Calendar.MINUTE, i);
        return calendar;
    }

    /**
     * Labels for 5, 10 and 15 minute snoozes; the numbers exist only inside the text, not as
     * separate values.
     */
    public final static List<String> snoozeIntervals = Arrays.asList(
            "5 "+ MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_mins),
            "10 "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_mins),
            "15 "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_mins)
    );

    /**
     * Two counts padded with trailing spaces, then a third option taken from resources; index 2
     * carries no number.
     */
    public final static List<String> snoozeTimes = Arrays.asList(
            "3  ",
            "5  ",
            MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_snooze_times_continues)
    );

    /**
     * Eight offsets in rising order, from 0 minutes to 5 days before. Each is joined from a count,
     * a unit resource and a "before" resource, with single spaces between them.
     */
    public final static List<String> reminderBefore = Arrays.asList(
            "0 "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_min)+ " "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_before),
            "15 "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_mins)+ " "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_before),
            "30 "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_mins)+ " "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_before),
            "1 "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_hour)+ " "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_before),
            "3 "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_hours)+ " "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_before),
            "1 "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_day)+ " "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_before),
            "3 "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_days)+ " "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_before),
            "5 "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_days)+ " "+MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_lang_before)
    );

    /**
     * Four ringtone length labels, each read whole from resources.
     */
    public final static List<String> ringtoneLengths = Arrays.asList(
            MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_ringtone_length_onece),
            MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_ringtone_length_1),
            MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_ringtone_length_3),
            MainApp.getInstance().getApplicationContext().getResources().getString(R.string.edit_ringtone_length_5)
    );
}
