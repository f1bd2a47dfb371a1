/*
 * Stand-in for the device's calendar provider (authority com.android.calendar, the
 * android.provider.CalendarContract tables), which Robolectric does not have: calendars, events
 * and reminders in an in-memory SQLite database. Tests register it with
 * Robolectric.setupContentProvider(CalendarStubProvider.class, "com.android.calendar").
 */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class CalendarStubProvider extends ContentProvider {
    private static final String AUTHORITY = "com.android.calendar";
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] TABLES = {"Calendars", "Events", "Reminders"};

    static {
        MATCHER.addURI(AUTHORITY, "calendars", 0);
        MATCHER.addURI(AUTHORITY, "calendars/#", 1);
        MATCHER.addURI(AUTHORITY, "events", 2);
        MATCHER.addURI(AUTHORITY, "events/#", 3);
        MATCHER.addURI(AUTHORITY, "reminders", 4);
        MATCHER.addURI(AUTHORITY, "reminders/#", 5);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The database has no name, so it exists only in memory and starts empty for each provider
        // instance, unlike the device's calendar provider, which keeps its data on disk.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                        + " account_type TEXT, ownerAccount TEXT, calendar_displayName TEXT,"
                        + " calendar_access_level INTEGER DEFAULT 700, sync_events INTEGER DEFAULT 1)");
                db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
                        + " title TEXT, description TEXT, dtstart INTEGER, dtend INTEGER, duration TEXT, rrule TEXT,"
                        + " allDay INTEGER DEFAULT 0, eventTimezone TEXT, hasAttendeeData INTEGER DEFAULT 0,"
                        + " original_id INTEGER, eventStatus INTEGER DEFAULT 1, accessLevel INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                        + " minutes INTEGER, method INTEGER DEFAULT 1)");
                // Events as apps see them: each with its calendar's account and access columns.
                db.execSQL("CREATE VIEW view_events AS SELECT Events.*, Calendars.account_name AS account_name,"
                        + " Calendars.account_type AS account_type, Calendars.ownerAccount AS ownerAccount,"
                        + " Calendars.calendar_access_level AS calendar_access_level,"
                        + " Calendars.sync_events AS sync_events"
                        + " FROM Events LEFT JOIN Calendars ON Events.calendar_id = Calendars._id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static int match(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return code;
    }

    /** The caller's selection, limited to the URI's row when it names one. */
    private static String where(Uri uri, int code, String selection) {
        if (code % 2 == 0) {
            return selection;
        }
        String byId = "_id=" + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri);
        String table = code / 2 == 1 ? "view_events" : TABLES[code / 2];
        Cursor c = helper.getReadableDatabase().query(table, projection, where(uri, code, selection), selectionArgs,
                null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        int code = match(uri);
        return (code % 2 == 0 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + TABLES[code / 2].toLowerCase();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = match(uri);
        // Rows go in as given. Unlike the device's provider, this stub makes no calendar
        // permission or sync-adapter check and accepts an event without calendar_id or
        // eventTimezone.
        long id = helper.getWritableDatabase().insertOrThrow(TABLES[code / 2], null, values);
        Uri row = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(uri, code, selection);
        if (code / 2 == 1) {
            // An event's reminders go with it.
            db.delete("Reminders", "event_id IN (SELECT _id FROM Events" + (where == null ? "" : " WHERE " + where) + ")",
                    selectionArgs);
        }
        // Rows are removed at once, whereas the device's provider only marks an event deleted when
        // the caller is not a sync adapter.
        int n = db.delete(TABLES[code / 2], where, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri);
        int n = helper.getWritableDatabase().update(TABLES[code / 2], values, where(uri, code, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }
}
