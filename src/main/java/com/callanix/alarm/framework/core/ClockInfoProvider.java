/*
 * A ContentProvider that passes every query, type lookup, update, insert and delete call to an
 * EventsProvider created in onCreate. Its static helpers turn a numeric code, through
 * AlarmType.resolve, into the content URI and projection for one of three data kinds.
 */
package com.callanix.alarm.framework.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import unnamed.AlarmCalendarContract;
import unnamed.AlarmContract;
import unnamed.AlarmContract2;
import unnamed.AlarmType;
import unnamed.EventsProvider;

public class ClockInfoProvider extends ContentProvider {
    /**
     * Null until onCreate runs. Every overridden data method dereferences it, relying on the
     * system calling onCreate before any of them.
     */
    private EventsProvider provider = null;

    @Override
    public boolean onCreate() {
        provider = new EventsProvider(getContext());
        provider.initialize();
        // Returning true reports that the provider loaded successfully.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return provider.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return provider.getType(uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return provider.update(uri, values, selection, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return provider.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return provider.delete(uri, selection, selectionArgs);
    }

    public static Uri getContentUri(int code) {
        // Resolved values 4, 1 and 2 select the event, AlarmContract2 and calendar URIs. Any other
        // value returns null, which callers must handle.
        switch (AlarmType.resolve(code)) {
            case 4:
                return AlarmContract.EVENT_URI;
            case 1:
                return AlarmContract2.contentUri;
            case 2:
                return AlarmCalendarContract.CALENDAR_URI;
            default:
                return null;
        }
    }

    public static String[] getProjection(int code) {
        // Uses the same resolved values as getContentUri, so the two switches must stay in step.
        switch (AlarmType.resolve(code)) {
            case 4:
                return AlarmContract.PROJECTION_COLUMNS;
            case 1:
                return AlarmContract2.columns;
            case 2:
                return AlarmCalendarContract.CALENDAR_COLUMNS;
            default:
                return null;
        }
    }
}
