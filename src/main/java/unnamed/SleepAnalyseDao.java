/*
 * Stores sleep analysis records in the sleep_analyse table of the EventDatabaseHelper database and
 * reads them back as SleepAnalyseBean objects. Each write opens a writable database and runs one
 * statement in a transaction. It marks the transaction successful and ends it in finally, so a
 * failure rolls back. Errors are logged, not thrown, and show up as sentinel return values. All
 * reads go through query, which builds one bean per cursor row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.callanix.alarm.data.bean.SleepAnalyseBean;

import java.util.ArrayList;
import java.util.List;

public class SleepAnalyseDao extends BaseDao {

    /**
     * Used only as the log tag; the SQL calls name the table sleep_analyse directly.
     */
    private final String TABLE_NAME = "SleepAnalyseTable";

    private EventDatabaseHelper helper = null;
    private static SleepAnalyseDao instance = null;

    /**
     * Columns are addressed by index throughout, and insert, update and query must agree on those
     * indices. Reordering this array moves values into different columns. start_time is not listed
     * here and is named literally.
     */
    public static final String[] COLUMNS = {
            "_id",
            "event_id",
            "year",
            "month",
            "day",
            "hour",
            "minutes",
            "end_time",
            "snore_times",
            "light_rank",
            "finish",
            "score"
    };

    /**
     * Checks, locks on the class, then checks again, so two threads arriving together build only
     * one instance. The constructor stays public, so other instances can still be made.
     */
    public static SleepAnalyseDao getInstance(Context context) {
        if (instance == null) {
            synchronized (SleepAnalyseDao.class) {
                if (instance == null) {
                    instance = new SleepAnalyseDao(context);
                }
            }
        }
        return instance;
    }

    public SleepAnalyseDao(Context context) {
        helper = EventDatabaseHelper.getInstance(context);
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the row cannot be inserted.
     * Returns -1 for a null bean and -2 when an exception is thrown.
     */
    public synchronized long insert(SleepAnalyseBean sleep) {
        if (sleep == null) {
            return -1;
        }

        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(COLUMNS[1], sleep.getSleepId());
            values.put(COLUMNS[8], sleep.getScore());
            values.put(COLUMNS[9], sleep.getDateText());
            values.put("start_time", sleep.getStartTime());
            values.put(COLUMNS[2], sleep.getYear());
            values.put(COLUMNS[3], sleep.getMonth());
            values.put(COLUMNS[4], sleep.getDay());
            values.put(COLUMNS[5], sleep.getHour());
            values.put(COLUMNS[6], sleep.getMinute());
            values.put(COLUMNS[7], sleep.getTimeMillis());
            // ContentValues stores the boolean as 1 or 0, the values that getUnfinished and query
            // compare against.
            values.put(COLUMNS[10], sleep.isValid());
            values.put(COLUMNS[11], sleep.getSleepType());
            long insertId = db.insert("sleep_analyse", null, values);
            db.setTransactionSuccessful();
            AppLogger.debugWithSeparator(TABLE_NAME, "insertData :suc");
            return insertId;
        } catch (Exception e) {
            AppLogger.error(TABLE_NAME, "insertData Exception!", e);
            return -2;
        } finally {
            // inTransaction covers the case where getWritableDatabase or beginTransaction threw.
            // Errors from ending the transaction are swallowed so they cannot replace the return
            // value.
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns beans stored with isValid false, matching the finish column against 0.
     */
    public synchronized List<SleepAnalyseBean> getUnfinished() {
        return query(COLUMNS[10] + " = ? ", new String[]{"0"}, null);
    }

    /**
     * With no where clause, finish is set to 1 on every row. Returns the number of rows changed,
     * or 0 when the update fails.
     */
    public synchronized long finishAll() {
        SQLiteDatabase db = null;
        long count = 0;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(COLUMNS[10], true);
            count = db.update("sleep_analyse", values, null, null);
            db.setTransactionSuccessful();
            AppLogger.debugWithSeparator(TABLE_NAME, "setAllFinished :suc");
        } catch (Exception e) {
            AppLogger.error(TABLE_NAME, "setAllFinished Exception!", e);
        } finally {
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                }
            }
        }
        return count;
    }

    /**
     * Overwrites every column of the rows matched by whereClause and whereArgs, and a null
     * whereClause matches all rows. Returns -1 without touching the database when the guard below
     * rejects the bean. Otherwise returns the rows changed, or 0 on failure.
     */
    public synchronized long update(boolean force, SleepAnalyseBean bean, String whereClause, String[] whereArgs) {
        // Finished records are only rewritten when forced
        if (bean == null || (bean.isValid() && !force)) {
            return -1;
        }

        SQLiteDatabase db = null;
        long count = 0;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(COLUMNS[1], bean.getSleepId());
            values.put(COLUMNS[8], bean.getScore());
            values.put(COLUMNS[9], bean.getDateText());
            values.put("start_time", bean.getStartTime());
            values.put(COLUMNS[2], bean.getYear());
            values.put(COLUMNS[3], bean.getMonth());
            values.put(COLUMNS[4], bean.getDay());
            values.put(COLUMNS[5], bean.getHour());
            values.put(COLUMNS[6], bean.getMinute());
            values.put(COLUMNS[7], bean.getTimeMillis());
            values.put(COLUMNS[10], bean.isValid());
            values.put(COLUMNS[11], bean.getSleepType());
            count = db.update("sleep_analyse", values, whereClause, whereArgs);
            db.setTransactionSuccessful();
            AppLogger.debugWithSeparator(TABLE_NAME, "updateDate :suc");
        } catch (Exception e) {
            AppLogger.error(TABLE_NAME, "updateDate Exception!", e);
        } finally {
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                }
            }
        }
        return count;
    }

    /**
     * Deletes the row whose _id equals the bean's getId. Returns the rows removed, -1 for a null
     * bean or -2 on failure.
     */
    public synchronized long delete(SleepAnalyseBean bean) {
        if (bean == null) {
            return -1;
        }
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            long count = db.delete("sleep_analyse", COLUMNS[0] + " = ?", new String[]{String.valueOf(bean.getId())});
            db.setTransactionSuccessful();
            return count;
        } catch (Exception e) {
            AppLogger.error(TABLE_NAME, "insertData Exception!", e);
            return -2;
        } finally {
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Not synchronized, unlike the writers. Never returns null: the list is empty when nothing
     * matches. If a row throws partway, the beans built before it are still returned.
     */
    public List<SleepAnalyseBean> query(String selection, String[] selectionArgs, String SortOrder) {
        Cursor cursor = null;
        List<SleepAnalyseBean> dataList = new ArrayList<>();
        try {
            cursor = helper.query("sleep_analyse", null,
                    selection, selectionArgs, null, null, SortOrder);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // _id is read with getInt and handed to setUpdateTime, so each bean's update
                    // time holds its row id.
                    long time = cursor.getInt(cursor.getColumnIndex(COLUMNS[0]));
                    long sleepId = cursor.getInt(cursor.getColumnIndex(COLUMNS[1]));
                    int score = cursor.getInt(cursor.getColumnIndex(COLUMNS[8]));
                    String text = cursor.getString(cursor.getColumnIndex(COLUMNS[9]));
                    long startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
                    int year = cursor.getInt(cursor.getColumnIndex(COLUMNS[2]));
                    int month = cursor.getInt(cursor.getColumnIndex(COLUMNS[3]));
                    int day = cursor.getInt(cursor.getColumnIndex(COLUMNS[4]));
                    int hour = cursor.getInt(cursor.getColumnIndex(COLUMNS[5]));
                    int minute = cursor.getInt(cursor.getColumnIndex(COLUMNS[6]));
                    long timeMillis = cursor.getLong(cursor.getColumnIndex(COLUMNS[7]));
                    // Only a stored 1 counts as finished; any other integer gives false.
                    boolean valid = cursor.getInt(cursor.getColumnIndex(COLUMNS[10])) == 1;
                    int sleepType = cursor.getInt(cursor.getColumnIndex(COLUMNS[11]));
                    SleepAnalyseBean sleep = new SleepAnalyseBean(sleepId, score, text, startTime, year, month,
                            day, hour, minute, timeMillis, valid, sleepType);
                    sleep.setUpdateTime(time);
                    dataList.add(sleep);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            if (AppLogger.isEnabled()) AppLogger.error("getValidData Exception!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataList;
    }

    /**
     * Returns every row, newest year first; rows within the same year have no fixed order.
     */
    public List<SleepAnalyseBean> getAllByYear() {
        return query(null, null, "year DESC");
    }

}
