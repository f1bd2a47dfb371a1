package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Provider-style facade over EventDatabaseHelper; initialize must be called before any query,
 * insert, update or delete, or dbHelper is null.
 */
public class EventsProvider {

    // odd codes match a whole table, even codes a single row by id
    private static final UriMatcher URI_MATCHER;
    static {
        // Unmatched URIs yield NO_MATCH, which every switch below turns into an exception.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = "com.smart.alarmclock.sleeptrack.free";
        URI_MATCHER.addURI(authority, "event", 1);
        URI_MATCHER.addURI(authority, "event/#", 2);
        URI_MATCHER.addURI(authority, "calendar", 3);
        URI_MATCHER.addURI(authority, "calendar/#", 4);
        URI_MATCHER.addURI(authority, "healthy", 5);
        URI_MATCHER.addURI(authority, "healthy/#", 6);
        URI_MATCHER.addURI(authority, "events", 7);
        URI_MATCHER.addURI(authority, "events/#", 8);
    }
 
    private Context context;
    private Context getContext(){
        return context;   
    }
 
    private EventDatabaseHelper dbHelper;
public EventsProvider(Context context) {
		this.context = context;
		
	}
    
	/**
	 * Always returns true; builds the helper from the context given to the constructor.
	 */
	public boolean initialize() {
        Context context = getContext();
		dbHelper = new EventDatabaseHelper(context);
        return true;
    }

    /**
     * Each odd code queries a whole table; each even code restricts to the row whose _id is the
     * last path segment, combined with any caller selection.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
 
    	final SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
    	final int match = URI_MATCHER.match(uri);
    	
    	switch (match) {
    		case 1:
    			sqLiteQueryBuilder.setTables("event");
    			break;
    		case 2:
    			sqLiteQueryBuilder.setTables("event");
            	sqLiteQueryBuilder.appendWhere("_id=");
            	// The "#" pattern only matches digits, so this segment is numeric.
            	sqLiteQueryBuilder.appendWhere(uri.getLastPathSegment());
                break;
    		case 3:
    			sqLiteQueryBuilder.setTables("calendar");
                break;
    		case 4:
    			sqLiteQueryBuilder.setTables("calendar");
            	sqLiteQueryBuilder.appendWhere("_id=");
            	sqLiteQueryBuilder.appendWhere(uri.getLastPathSegment());
                break;
    		case 5:
    			sqLiteQueryBuilder.setTables("healthy");
                break;
    		case 6:
    			sqLiteQueryBuilder.setTables("healthy");
            	sqLiteQueryBuilder.appendWhere("_id=");
            	sqLiteQueryBuilder.appendWhere(uri.getLastPathSegment());
                break;
    		case 7:
    			sqLiteQueryBuilder.setTables("events");
                break;
    		case 8:
    			sqLiteQueryBuilder.setTables("events");
            	sqLiteQueryBuilder.appendWhere("_id=");
            	sqLiteQueryBuilder.appendWhere(uri.getLastPathSegment());
                break;
    		default:
                throw new IllegalArgumentException("Unknown URL " + uri);
    		}
    	
    		// A null cursor skips the notification registration and is returned as is.
    		SQLiteDatabase db = dbHelper.getReadableDatabase();
    		Cursor c = sqLiteQueryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    		if (c != null) {
    			// Registers the cursor so notifyChange on this URI, as done by update, insert and
    			// delete, lets observers requery.
    			c.setNotificationUri(getContext().getContentResolver(), uri);
    		}

        return c;
    }
 
    /**
     * Directory codes are odd and item codes even, matching the URI patterns above.
     */
    public String getType( Uri uri) {
    	int match = URI_MATCHER.match(uri);
    	switch (match) {
        case 1:
            return "vnd.android.cursor.dir/event";
        case 2:
            return "vnd.android.cursor.item/event";
        case 3:
            return "vnd.android.cursor.dir/calendar";
        case 4:
            return "vnd.android.cursor.item/calendar";
        case 5:
            return "vnd.android.cursor.dir/healthy";
        case 6:
            return "vnd.android.cursor.item/healthy";
        case 7:
            return "vnd.android.cursor.dir/events";
        case 8:
            return "vnd.android.cursor.item/events";
        default:
            throw new IllegalArgumentException("Unknown URI");
        }
    }
 
    /**
     * Only single-row URIs are accepted; the selection and selectionArgs parameters are ignored
     * and the row is picked by _id alone.
     */
    public int update( Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        // Holds the number of rows updated, zero if the id does not exist.
        int delCount = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
 
        switch (URI_MATCHER.match(uri)) {
        case 2:
        	// Perform the update
            delCount = db.update("event", 
                    values, 
                    "_id="+uri.getLastPathSegment(), 
                    null);
            break;
        case 4:
        	// Perform the update
            delCount = db.update("calendar", 
                    values, 
                    "_id="+uri.getLastPathSegment(), 
                    null);
        	break;
        case 6:
        	// Perform the update
            delCount = db.update("healthy", 
                    values, 
                    "_id="+uri.getLastPathSegment(), 
                    null);
        	break;
         case 8:
        	// Perform the update
            delCount = db.update("events", 
                    values, 
                    "_id="+uri.getLastPathSegment(), 
                    null);
        	break;
            default: 
                throw new UnsupportedOperationException("Cannot update URL: " + uri);
        }
 
       
       // Get a handle to the content resolver object for the current Context, and notify it that the incoming URI changed. The object passes this along to the resolver framework, and observers that have registered themselves for the provider are notified. 
       getContext().getContentResolver().notifyChange(uri, null);
       // Observers are notified even when zero rows changed.
       return delCount;
    }
    
    /**
     * Only whole-table URIs accept inserts; the returned URI is built from each table's contract
     * URI plus the new row id.
     */
    public Uri insert(Uri uri, ContentValues values) {
        // Get a writeable database
        SQLiteDatabase db = dbHelper.getWritableDatabase();
       
        int match = URI_MATCHER.match(uri);
        long rowId;
        Uri myRowUri;
        switch(match) {
        // insertIntoTable throws SQLException when the insert fails, so no notification is sent in
        // that case.
        case 1:
            // Insert into the database. This call returns the new row's id.
        	rowId = insertIntoTable(values, "event");

                // Creates a URI with the event ID pattern and the new row ID appended to it. 
        		myRowUri = ContentUris.withAppendedId(AlarmContract.EVENT_URI, rowId);
        		break;
        case 3:
            // Insert into the database. This call returns the new row's id.
        	rowId = insertIntoTable(values, "calendar");

                // Creates a URI with the event ID pattern and the new row ID appended to it. 
        		myRowUri = ContentUris.withAppendedId(AlarmCalendarContract.CALENDAR_URI, rowId);
        		break;
        case 5:
            // Insert into the database. This call returns the new row's id.
        	rowId = insertIntoTable(values, "healthy");

                // Creates a URI with the event ID pattern and the new row ID appended to it. 
        	myRowUri = ContentUris.withAppendedId(AlarmContract2.contentUri, rowId);
            break;
        // Unlike the other tables, this path calls db.insert directly, so a failed insert returns
        // -1 and the URI gets -1 appended.
        case 7:
            // Inserts the new row into the database. This call returns the new row's id.
        	rowId = db.insert("events", null, values);
            // Creates a URI with the event ID pattern and the new row ID appended to it. 
        	myRowUri = ContentUris.withAppendedId(EventsUri.CONTENT_URI, rowId);
            break;
        default:
        	throw new IllegalArgumentException("Cannot insert from uri: " + uri);
        }
 
	// Get a handle to the content resolver object for the current Context, and notify it that the new row URI changed. The object passes this along to the resolver framework, and observers that have registered themselves for the provider are notified. 
	getContext().getContentResolver().notifyChange(myRowUri, null);
	
        return myRowUri;
    }
 
    /**
     * Whole-table URIs delete by the caller's selection; single-row URIs prefix "_id=<id>", e.g.
     * id 5 with selection "a=1" becomes "_id=5 AND (a=1)".
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;
        // Gets a writeable database. This will trigger its creation if it doesn't already exist.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
       
        int match = URI_MATCHER.match(uri);
        String id;
        switch(match){
        case 1:
            // Delete all rows that match the selection and selection args
        	count = db.delete("event", selection, selectionArgs);
        	break;
        case 2:
        	id = uri.getLastPathSegment();
        	// The caller's selection is wrapped in parentheses so an OR inside it cannot widen the
        	// match beyond this id.
        	selection = TextUtils.isEmpty(selection) ?
                    "_id="+id :
                    "_id="+id+" AND ("+selection+")";
            // Delete the one row
        	count = db.delete("event", selection, selectionArgs);
        	break;
        case 3:
            // Delete all rows that match the selection and selection args
        	count = db.delete("calendar", selection, selectionArgs);
        	break;
        case 4:
        	id = uri.getLastPathSegment();
        	selection = TextUtils.isEmpty(selection) ?
                    "_id="+id :
                    "_id="+id+" AND ("+selection+")";
            // Delete the one row
        	count = db.delete("calendar", selection, selectionArgs);
        	break;
        case 5:
            // Delete all rows that match the selection and selection args
        	count = db.delete("healthy", selection, selectionArgs);
        	break;
        case 6:
        	id = uri.getLastPathSegment();
        	selection = TextUtils.isEmpty(selection) ?
                    "_id="+id :
                    "_id="+id+" AND ("+selection+")";
            // Delete the one row
        	count = db.delete("healthy", selection, selectionArgs);
        	break;
        case 7:
            // Delete all rows that match the selection and selection args
        	count = db.delete("events", selection, selectionArgs);
        	break;
        case 8:
        	id = uri.getLastPathSegment();
        	selection = TextUtils.isEmpty(selection) ?
                    "_id="+id :
                    "_id="+id+" AND ("+selection+")";
            // Delete the one row
        	count = db.delete("events", selection, selectionArgs);
        	break;
        default: 
            throw new IllegalArgumentException("Cannot delete from URL: " + uri);
        }
       
       /*
        * Get a handle to the content resolver object for the
        * current Context, and notify it that the incoming URI
        * changed. The object passes this along to the resolver
        * framework, and observers that have registered themselves for the
        * provider are notified.
        */
       getContext().getContentResolver().notifyChange(uri, null);
       
       return count;  // return the number of deleted rows.
    }
    
    /**
     * Runs the existence check and the insert in one transaction so the id cannot be taken between
     * the two steps.
     */
    private long insertIntoTable(ContentValues values, String tableName) {
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		long _id;
		try {
			// if the given id is already taken, let the database assign a new one
			final Long parentId = (Long) values.get("_id");
			if (parentId != null && parentId > -1) {
				final Cursor folderCursor = db.query(tableName, new String[] { "_id" },
						"_id = ?", new String[] { parentId + ""}, null, null, null);
				// The cursor is not closed here.
				if (folderCursor.moveToFirst()) {
					// Replacing a taken id with NULL lets SQLite assign the next rowid instead of
					// failing on the primary key.
					values.putNull("_id");
				}
			}
			// "ringtone" is the null column hack, letting an empty ContentValues still produce a
			// row.
			_id = db.insert(tableName, "ringtone", values);
			db.setTransactionSuccessful();
		} finally {    	
			db.endTransaction();
		}				
		// db.insert returns -1 on failure; that is turned into an exception so callers always get
		// a valid id.
		if (_id >= 0) {
			return _id;
		} else {
			throw new SQLException("Failed to insert row");
		}
	}
}
