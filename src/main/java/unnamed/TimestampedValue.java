/*
 * Pairs a value with the SystemClock uptime, in milliseconds, at the moment it was wrapped.
 */
package unnamed;

import android.os.SystemClock;

public class TimestampedValue<T> {
    public final T value;
    public long timestampMs;

    public TimestampedValue(T t) {
        this.value = t;
        this.timestampMs = SystemClock.uptimeMillis();
    }
}
