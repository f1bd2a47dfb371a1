/*
 * Checks the provider's URI handling through a ContentResolver. Each table answers with its own
 * MIME types: dir for a table URI, item for a URI that ends in an id. ClockInfoProvider maps an
 * alarm type id to its table URI and projection. Inserting under an id that is already taken
 * stores the row with a new id. A delete through an item URI affects only that row, whatever
 * selection comes with it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.callanix.alarm.MainApp;
import com.callanix.alarm.framework.core.ClockInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The provider's URIs: each table answers with its own MIME types, a type id picks its table, an
 * insert under a taken id gets a new one, and an item URI limits a delete to its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApp.class)
public class EventsProviderTest {

    @Test
    public void urisNameTheirOwnTable() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A table URI gets the dir type; the same URI with an id appended gets the item type.
        assertEquals("vnd.android.cursor.dir/event", resolver.getType(AlarmContract.EVENT_URI));
        assertEquals("vnd.android.cursor.item/event", resolver.getType(ContentUris.withAppendedId(AlarmContract.EVENT_URI, 3)));
        assertEquals("vnd.android.cursor.dir/calendar", resolver.getType(AlarmCalendarContract.CALENDAR_URI));
        assertEquals("vnd.android.cursor.dir/healthy", resolver.getType(AlarmContract2.contentUri));
        assertEquals("vnd.android.cursor.item/events", resolver.getType(EventsUri.buildUri(5)));

        // Get-up alarms live in the event table, birthdays in the calendar table, and drink and
        // eyes alarms in the table behind AlarmContract2.
        assertEquals(AlarmContract.EVENT_URI, ClockInfoProvider.getContentUri(AlarmType.GET_UP.getId()));
        assertEquals(AlarmCalendarContract.CALENDAR_URI, ClockInfoProvider.getContentUri(AlarmType.BIRTHDAY.getId()));
        assertEquals(AlarmContract2.contentUri, ClockInfoProvider.getContentUri(AlarmType.DRINK.getId()));
        assertEquals(AlarmContract2.columns, ClockInfoProvider.getProjection(AlarmType.EYES.getId()));
    }

    @Test
    public void takenIdsAreReplacedAndItemDeletesStayOnTheirRow() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // An explicit _id of 9 is kept on the first insert.
        values.put("_id", 9L);
        values.put("hour", 8);
        Uri first = resolver.insert(AlarmContract.EVENT_URI, values);
        assertEquals(9, ContentUris.parseId(first));
        // The same values again would clash on _id 9, so the row is stored under another id.
        Uri second = resolver.insert(AlarmContract.EVENT_URI, values);
        assertNotEquals(9, ContentUris.parseId(second));

        // The row under id 9 has hour 8, so a selection asking for hour 7 deletes nothing.
        assertEquals(0, resolver.delete(first, "hour=?", new String[]{"7"}));
        // Even with "OR 1=1" only one row goes, so the selection is limited to the URI's row and
        // cannot widen the delete.
        assertEquals(1, resolver.delete(first, "hour=? OR 1=1", new String[]{"8"}));
        // Only the second inserted row remains in the event table.
        assertEquals(1, ModelTestSupport.count(resolver, AlarmContract.EVENT_URI, null));
    }
}
