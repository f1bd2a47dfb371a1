/*
 * Checks TimeoutTimer with plain JUnit and no Robolectric. A scheduled listener runs once after
 * its delay, and the timer then reports isFired. Calling cancel before the delay keeps the
 * listener from running and leaves isFired false. Both the constructor argument and the third
 * schedule argument are null, so neither is needed for the timeout to fire.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The timeout rule of an ad unit's load (AdLoader2 arms it, a late load is dropped). */
public class TimeoutTimerTest {
    @Test
    public void firesOnceAfterTheDelayAndMarksTheLoadLate() throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicInteger count = new AtomicInteger();
        TimeoutTimer timer = new TimeoutTimer(null);
        timer.schedule(300, new TimeoutTimer.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                count.incrementAndGet();
                latch.countDown();
            }
        }, null);
        assertFalse(timer.isFired());
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertTrue(timer.isFired());
        // Waits well past the delay to show that the listener ran only once.
        Thread.sleep(400);
        assertEquals(1, count.get());
    }

    @Test
    public void cancelledBeforeTheDelayNeverFires() throws Exception {
        final AtomicInteger count = new AtomicInteger();
        TimeoutTimer timer = new TimeoutTimer(null);
        timer.schedule(100, new TimeoutTimer.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                count.incrementAndGet();
            }
        }, null);
        timer.cancel();
        // 250 ms is well past the 100 ms delay.
        Thread.sleep(250);
        assertEquals(0, count.get());
        assertFalse(timer.isFired());
    }
}
