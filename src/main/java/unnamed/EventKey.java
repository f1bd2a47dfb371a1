package unnamed;

/** Keys of the values that EventTracker.record adds to every report. */
public class EventKey {
    public enum Name {
        DEVICE_ID("device_id"), USER_ID("user_id"), SESSION_ID("session_id"), SOURCE("source");

        /**
         * The string key under which the value goes into each report.
         */
        final String key;

        Name(String key) {
            this.key = key;
        }
    }
}
