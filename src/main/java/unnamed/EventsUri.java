package unnamed;

import android.content.ContentUris;
import android.net.Uri;

/**
 * URI of the alarm instance table ("events"), whose rows AlarmInstance reads and writes.
 */
public class EventsUri {
    public static final Uri CONTENT_URI = Uri.parse("content://com.smart.alarmclock.sleeptrack.free/events");

    /**
     * Row URI: the id is appended as the last path segment, as in ".../events/42".
     */
    public static Uri buildUri(long id) {
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }
}
