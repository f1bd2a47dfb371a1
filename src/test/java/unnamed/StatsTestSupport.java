/*
 * Helpers for the statistics tests. reset clears the static instance field of EventTracker,
 * TrackerManager and LoadListener by reflection, so the next getInstance builds each one anew.
 * Capture is an EventProcessor that accepts every event and keeps the JSON it receives, and its
 * other hooks do nothing. names and last hold the list's lock while iterating, as a synchronized
 * list requires.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/** Fresh statistics singletons per test, and a processor that keeps each queued record. */
final class StatsTestSupport {
    static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{EventTracker.class, TrackerManager.class, LoadListener.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    static final class Capture extends EventProcessor {
        final List<JSONObject> records = Collections.synchronizedList(new ArrayList<JSONObject>());

        @Override
        public void addParams(CacheItem cacheItem, JSONObject jsonObject) {
            records.add(jsonObject);
        }

        @Override
        public void fillStats(Record record) {
        }

        @Override
        public boolean accept(int src, String eventName) {
            return true;
        }

        @Override
        public void addTimeStamp(Record entry) {
        }

        List<String> names() {
            List<String> names = new ArrayList<>();
            synchronized (records) {
                for (JSONObject r : records) names.add(r.optString("event"));
            }
            return names;
        }

        /**
         * Returns the latest record with that event name, or null if there is none.
         */
        JSONObject last(String event) {
            JSONObject found = null;
            synchronized (records) {
                for (JSONObject r : records) if (event.equals(r.optString("event"))) found = r;
            }
            return found;
        }
    }
}
