/*
 * Times one named activity for a TrackerHost. startedAt of -1 means stopped, and elapsed adds up
 * the closed intervals.
 */
package unnamed;

/** Adds up running time between start() and stop(); reset() reports the total as "duration". */
public class AppTimer {
    private final TrackerHost host;
    private final int level;
    private final String name;
    private long startedAt = -1;
    private long elapsed;

    AppTimer(TrackerHost host, int level, String name) {
        this.host = host;
        this.level = level;
        this.name = name;
    }

    public synchronized void start() {
        // A second start while running is ignored, so the open interval keeps its original start.
        if (startedAt < 0) startedAt = System.currentTimeMillis();
    }

    public synchronized void stop() {
        if (startedAt >= 0) {
            elapsed += System.currentTimeMillis() - startedAt;
            startedAt = -1;
        }
    }

    public synchronized long getElapsedTime() {
        return elapsed + (startedAt >= 0 ? System.currentTimeMillis() - startedAt : 0);
    }

    public void reset() {
        long total;
        synchronized (this) {
            total = getElapsedTime();
            elapsed = 0;
            // A running timer restarts from now, so the next total counts only time after this
            // reset. For example, 5000 ms run and then reset sends 5000, and counting starts again
            // at 0.
            startedAt = startedAt >= 0 ? System.currentTimeMillis() : -1;
        }
        // The event is sent outside the lock. A zero total sends nothing.
        if (total > 0) {
            host.newEvent(level, name).put("duration", Long.valueOf(total)).send();
        }
    }
}
