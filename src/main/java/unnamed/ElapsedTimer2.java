/*
 * Tracks a position that advances with the monotonic elapsed-realtime clock while running. The
 * position is split into a committed part (accumulated) and a live part measured from startedAt.
 * Stop, setElapsed and a speed change fold the live part into accumulated, so later reads measure
 * from a fresh start time.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedTimer2 implements PositionClock {

    private boolean running;
    private long accumulated;
    private long startedAt;
    private SpeedParams curve = SpeedParams.DEFAULT;

    public void start() {
        if (!running) {
            startedAt = SystemClock.elapsedRealtime();
            running = true;
        }
    }

    public void stop() {
        if (running) {
            // Freezes the current position before clearing running; clearing running first would
            // make getPosition drop the live part.
            setElapsed(getPosition());
            running = false;
        }
    }

    public void setElapsed(long elapsed) {
        accumulated = elapsed;
        if (running) {
            // Restarting the live interval here keeps time before this call from being counted
            // twice.
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void copyFrom(PositionClock other) {
        setElapsed(other.getPosition());
        curve = other.getSpeedParams();
    }

    @Override
    public long getPosition() {
        long elapsed = accumulated;
        if (running) {
            long now = SystemClock.elapsedRealtime();
            long difference = now - startedAt;
            // At speed 1 the difference goes through CommonUtil.toMillis; any other speed lets the
            // curve map real elapsed time to position.
            if (curve.speed == 1.0f) {
                elapsed += CommonUtil.toMillis(difference);
            } else {
                elapsed += curve.positionForElapsed(difference);
            }
        }
        return elapsed;
    }

    @Override
    public SpeedParams setSpeedParams(SpeedParams curve) {
        if (running) {
            // Commit the elapsed time so far with the old curve.
            setElapsed(getPosition());
        }
        this.curve = curve;
        return curve;
    }

    @Override
    public SpeedParams getSpeedParams() {
        return curve;
    }
}
