/*
 * Opens the SQLite file alarms.db at schema version 1 through one process-wide instance built on
 * the application context. onCreate builds all five tables in a single pass the first time the
 * file is created. query is a thin pass-through to SQLiteDatabase.query on the readable database.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite store: the alarm tables behind ClockInfoProvider (event, calendar, healthy),
 * the alarm instances (events) and the sleep records of SleepAnalyseDao (sleep_analyse).
 */
public class EventDatabaseHelper extends SQLiteOpenHelper {
    private static EventDatabaseHelper instance;

    public EventDatabaseHelper(Context context) {
        // Android runs onCreate only for a database file that has no version yet. Editing the
        // CREATE statements alone therefore does not change a database that already exists.
        super(context, "alarms.db", null, 1);
    }

    public static synchronized EventDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, not the caller's, so the static instance does not
            // hold on to a short-lived activity.
            instance = new EventDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The event table holds alarms by hour and minute. The calendar table adds a year, month
        // and day plus alarm_describe and aheadReminderMode. The healthy table has alarm_describe
        // but no snoozeTimes column.
        db.execSQL("CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT, hour INTEGER, minutes INTEGER,"
                + " enabled INTEGER, vibrate INTEGER, label TEXT, ringtone TEXT, repeate_bit INTEGER,"
                + " alarm_type INTEGER, snooze_state INTEGER, ringtone_length_mode INTEGER,"
                + " remind_mode INTEGER, snoozeTimes INTEGER)");
        db.execSQL("CREATE TABLE calendar (_id INTEGER PRIMARY KEY AUTOINCREMENT, year INTEGER, month INTEGER,"
                + " day INTEGER, hour INTEGER, minutes INTEGER, enabled INTEGER, vibrate INTEGER, label TEXT,"
                + " ringtone TEXT, repeate_bit INTEGER, alarm_type INTEGER, alarm_describe TEXT,"
                + " aheadReminderMode INTEGER, snooze_state INTEGER, ringtone_length_mode INTEGER,"
                + " remind_mode INTEGER)");
        db.execSQL("CREATE TABLE healthy (_id INTEGER PRIMARY KEY AUTOINCREMENT, hour INTEGER, minutes INTEGER,"
                + " enabled INTEGER, vibrate INTEGER, label TEXT, ringtone TEXT, repeate_bit INTEGER,"
                + " snooze_state INTEGER, alarm_type INTEGER, ringtone_length_mode INTEGER,"
                + " alarm_describe TEXT, remind_mode INTEGER)");
        // Each events row carries a full date and time together with alarm_id, alarm_state and its
        // own ringtone and vibrate values.
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, year INTEGER, month INTEGER,"
                + " day INTEGER, hour INTEGER, minutes INTEGER, label TEXT, vibrate INTEGER, ringtone TEXT,"
                + " alarm_id INTEGER, alarm_state INTEGER, alarm_type INTEGER,"
                + " ringtone_length_mode INTEGER, remind_mode INTEGER)");
        // light_rank and score have no declared type, so SQLite gives them no type affinity and
        // stores each value in whatever form it is inserted.
        db.execSQL("CREATE TABLE sleep_analyse (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                + " year INTEGER, month INTEGER, day INTEGER, hour INTEGER, minutes INTEGER, end_time INTEGER,"
                + " snore_times INTEGER, light_rank, finish INTEGER, score, start_time INTEGER)");
    }

    public android.database.Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                         String groupBy, String having, String orderBy) {
        // Opens or reuses a readable database on every call. The returned Cursor belongs to the
        // caller, who must close it.
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
