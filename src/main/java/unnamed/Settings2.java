/*
 * Keeps named values of mixed kinds in insertion order and hands them to a ParamSink by kind
 * through fill. Every method locks the instance, so puts, reads and fill from different threads do
 * not interleave. The typed getters assume the matching has-check was made first.
 */
package unnamed;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Named parameter values (device and app parameters of the statistics records). */
public class Settings2 {
    /**
     * A LinkedHashMap makes fill visit keys in first-put order; putting an existing key again
     * replaces its value but keeps its place.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** Receives each value by its kind. */
    public interface ParamSink {
        void putBoolean(String key, Boolean value);

        void putNumber(String key, Number value);

        void putString(String key, String value);

        void putDate(String key, Date value);
    }

    /**
     * A null value is stored, but hasObject then reports false and fill skips it.
     */
    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object getValue(String key) {
        return values.get(key);
    }

    public synchronized boolean hasString(String key) {
        return values.get(key) instanceof String;
    }

    /**
     * The value must be a String or null; another kind throws ClassCastException.
     */
    public synchronized String getString(String key) {
        return (String) values.get(key);
    }

    public synchronized boolean hasLong(String key) {
        return values.get(key) instanceof Number;
    }

    /**
     * Check hasLong first: a missing value throws NullPointerException, and a non-number throws
     * ClassCastException.
     */
    public synchronized long getLong(String key) {
        return ((Number) values.get(key)).longValue();
    }

    public synchronized boolean hasBoolean(String key) {
        return values.get(key) instanceof Boolean;
    }

    /**
     * A missing value throws NullPointerException when unboxed, so check hasBoolean first.
     */
    public synchronized boolean getBoolean(String key) {
        return (Boolean) values.get(key);
    }

    public synchronized boolean hasObject(String key) {
        return values.containsKey(key) && values.get(key) != null;
    }

    public synchronized Object getObject(String key) {
        return values.get(key);
    }

    public synchronized int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        // Fractions are cut toward zero, so 3.9 gives 3; a String such as "5" gives the default.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    /** Hands every value to the sink; values of other kinds go as text. */
    public synchronized void fill(ParamSink sink) {
        // The sink is called while this lock is held.
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            // Kinds are tried in the order Boolean, Number, Date; anything else that is not null
            // goes to putString as its String.valueOf text.
            if (v instanceof Boolean) sink.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Number) sink.putNumber(e.getKey(), (Number) v);
            else if (v instanceof Date) sink.putDate(e.getKey(), (Date) v);
            else if (v != null) sink.putString(e.getKey(), String.valueOf(v));
        }
    }
}
