/*
 * Collects event parameters into a JSON object through chained put calls. begin opens a nested
 * object that end files under "stats", and toJson returns a copy with the level added under "src".
 * build hands the record to the subclass's save, while markSaved and isUnsaved track whether that
 * has happened.
 */
package unnamed;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One statistics event: its source level, its name and its parameters. Parameters put between
 * begin() and end() go into the "stats" section. Once blocking (after it was saved), puts are
 * ignored.
 */
public abstract class Record {
    protected final int level;
    protected final String eventName;
    private final JSONObject json = new JSONObject();
    private JSONObject section;
    private boolean saved;
    private boolean blocking;

    public Record(int level, String eventName) {
        this.level = level;
        this.eventName = eventName;
    }

    public int getLevel() {
        return level;
    }

    public String getEventName() {
        return eventName;
    }

    boolean isUnsaved() {
        return !saved;
    }

    void markSaved() {
        saved = true;
    }

    /** Hands the finished record on; ReportMessage queues it for upload. */
    public abstract void save();

    private Record putValue(String key, Object value) {
        // A null key, or blocking mode, turns any put into a no-op that still returns this for
        // chaining. A null value goes on to JSONObject.put, which removes the key.
        if (blocking || key == null) return this;
        try {
            (section != null ? section : json).put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public Record put(String key, Boolean value) {
        return putValue(key, value);
    }

    public Record put(String key, Number value) {
        return putValue(key, value);
    }

    public Record put(String key, String value) {
        return putValue(key, value);
    }

    public Record put(String key, Date value) {
        // Dates are stored as epoch milliseconds in a Long.
        return putValue(key, value == null ? null : Long.valueOf(value.getTime()));
    }

    public Record applyBlocking(boolean blocking) {
        this.blocking = blocking;
        return this;
    }

    public Record begin() {
        // Calling begin again before end drops the open section and its values.
        section = new JSONObject();
        return this;
    }

    public Record end() {
        // Example: begin(), put("a", 1), end() gives {"stats":{"a":1}}. The section is cleared
        // first so the put lands in the top-level object; in blocking mode the section is simply
        // dropped.
        JSONObject done = section;
        section = null;
        if (done != null) putValue("stats", done);
        return this;
    }

    public Record build() {
        save();
        return this;
    }

    public JSONObject toJson() {
        try {
            // Round-trips through a string so the copy does not change with later puts. A "src"
            // key put by the caller is overwritten by the level, and values in a section not yet
            // ended are left out.
            JSONObject copy = new JSONObject(json.toString());
            copy.put("src", level);
            return copy;
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
