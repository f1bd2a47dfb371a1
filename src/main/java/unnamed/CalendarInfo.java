/*
 * Holds one row of the device's Calendars table, copied field by field from the cursor's current
 * row by readFromCursor.
 */
package unnamed;

import android.database.Cursor;
import android.provider.CalendarContract;

/**
 * One calendar of the device: its id, account and access level.
 */
public class CalendarInfo {
    /**
     * Stays -1 until a row has been read.
     */
    public long id = -1;
    public int accessLevel;
    public String ownerAccount;
    public String accountName;
    public String accountType;
    public int colorIndex = 5;

    public void readFromCursor(Cursor cursor) {
        // getColumnIndex gives -1 for a column the query did not request, so the cursor must
        // include all five columns read here.
        id = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID));
        accessLevel = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL));
        ownerAccount = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.OWNER_ACCOUNT));
        accountName = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
        accountType = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE));
    }
}
