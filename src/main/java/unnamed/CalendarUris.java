/*
 * Gathers the CalendarContract content URIs and one fixed list of event columns, used when
 * querying the device calendar provider.
 */
package unnamed;

import android.net.Uri;
import android.provider.CalendarContract;

/**
 * The device calendar's URIs and the event columns that CalendarEventItem and CalendarEvent read.
 */
public class CalendarUris {
    public static final Uri ROOT_URI = CalendarContract.CONTENT_URI;
    public static final Uri EVENTS_URI = CalendarContract.Events.CONTENT_URI;
    public static final Uri REMINDERS_URI = CalendarContract.Reminders.CONTENT_URI;
    public static final Uri CALENDARS_URI = CalendarContract.Calendars.CONTENT_URI;

    /**
     * A cursor queried with this projection returns columns in this order, so a column's index
     * here is its cursor position. For example, TITLE is column 1 and DTSTART column 4.
     */
    public static final String[] EVENT_PROJECTION = {
            CalendarContract.Events._ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.ALL_DAY,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.DURATION,
            CalendarContract.Events.RRULE,
            CalendarContract.Events.ACCOUNT_NAME,
            CalendarContract.Events.ACCOUNT_TYPE,
            CalendarContract.Events.OWNER_ACCOUNT,
            CalendarContract.Events.HAS_ATTENDEE_DATA,
            CalendarContract.Events.ORIGINAL_ID,
            CalendarContract.Events.STATUS,
            CalendarContract.Events.ACCESS_LEVEL,
            CalendarContract.Events.SYNC_EVENTS
    };
}
