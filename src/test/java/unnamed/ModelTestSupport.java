package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Field;
import java.util.Map;

/** Shared steps of the model tests: fresh singletons per test, waiting for the repository's worker threads. */
public final class ModelTestSupport {
    private ModelTestSupport() {
    }

    /** Drops the process-wide instances, as a new process would start without them. */
    public static void resetSingletons() throws Exception {
        // Each listed class must have a static field named "instance", or getDeclaredField throws
        // and the test fails before it starts.
        for (Class<?> c : new Class<?>[]{ClockViewRegistry.class, AppSettings.class, CalendarEventManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // The map is cleared, not replaced, so anything already holding the same map also sees it
        // empty.
        Field stores = PreferenceStore.class.getDeclaredField("stores");
        stores.setAccessible(true);
        ((Map<?, ?>) stores.get(null)).clear();
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits up to 10 s for the background work to reach the condition. */
    static void await(Condition condition) throws Exception {
        // Polls every 20 ms against a wall-clock deadline, so the condition is checked about 500
        // times before it times out.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    static int count(ContentResolver resolver, Uri uri, String selection, String... args) {
        // The cursor is closed even when getCount throws. A null cursor from the resolver ends in
        // NullPointerException.
        Cursor c = resolver.query(uri, null, selection, args, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }
}
