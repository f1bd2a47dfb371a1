/*
 * Tests two pieces. SessionEventFilter samples plain lifecycle events by installation and drops
 * custom ones. ThrowableInfo copies a throwable and its cause chain, trimming long stack traces at
 * each level with StackTraceTrimmer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.crashlytics.android.answers.SessionEvent;

import org.junit.Test;

public class CrashlyticsFragmentsTest {

    /**
     * Wraps a type together with its custom type and installation id.
     */
    private static SessionEvent event(SessionEvent.Type type, String customType, String installationId) {
        return new SessionEvent(type, new SessionEvent.YoMGQS(customType, installationId));
    }

    @Test
    public void samplingFilterPicksPlainLifecycleEventsByInstallationHash() {
        // With a rate of 2, installation "a" is logged and "b" is not, whether the event is START,
        // STOP or RESUME.
        SessionEventFilter filter = new SessionEventFilter(2);
        assertTrue(filter.shouldLog(event(SessionEvent.Type.START, null, "a")));
        assertTrue(filter.shouldLog(event(SessionEvent.Type.STOP, null, "a")));
        assertFalse(filter.shouldLog(event(SessionEvent.Type.RESUME, null, "b")));
        // A CUSTOM event is dropped even for the installation that passes sampling.
        assertFalse(filter.shouldLog(event(SessionEvent.Type.CUSTOM, null, "a")));
        // A non-null custom type drops the event too, whatever its lifecycle type.
        assertFalse(filter.shouldLog(event(SessionEvent.Type.PAUSE, "purchase", "a")));
        // With a rate of 3, installation "b" passes, so sampling depends on the rate as well as
        // the id.
        assertTrue(new SessionEventFilter(3).shouldLog(event(SessionEvent.Type.PAUSE, null, "b")));
    }

    /**
     * Each frame is named m plus its index, so trimmed output can be checked by method name.
     */
    private static StackTraceElement[] frames(int count) {
        StackTraceElement[] frames = new StackTraceElement[count];
        for (int i = 0; i < count; i++) {
            frames[i] = new StackTraceElement("C", "m" + i, "C.java", i);
        }
        return frames;
    }

    @Test
    public void throwableInfoTrimsTheMiddleOfEveryLevelOfTheCauseChain() {
        Throwable cause = new IllegalStateException("inner");
        cause.setStackTrace(frames(10));
        Throwable top = new RuntimeException("outer", cause);
        top.setStackTrace(frames(3));

        // Allows at most five frames per level.
        ThrowableInfo info = new ThrowableInfo(top, new StackTraceTrimmer(5));

        assertEquals("outer", info.message);
        assertEquals(RuntimeException.class.getName(), info.className);
        // Three frames are within the limit and are kept as they are.
        assertEquals(3, info.stackTrace.length);
        assertEquals(IllegalStateException.class.getName(), info.cause.className);
        StackTraceElement[] trimmed = info.cause.stackTrace;
        // Ten frames shrink to five: the first two (m0, m1) and the last three (m7 to m9), with
        // the middle cut out.
        assertEquals(5, trimmed.length);
        assertEquals("m0", trimmed[0].getMethodName());
        assertEquals("m1", trimmed[1].getMethodName());
        assertEquals("m7", trimmed[2].getMethodName());
        assertEquals("m9", trimmed[4].getMethodName());
        // The inner exception has no cause, so the copied chain ends there.
        assertNull(info.cause.cause);
    }
}
