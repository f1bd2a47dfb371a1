package unnamed;

import com.skrr.ness.data.AdStyle;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutTimer {

    public abstract static class OnTimeoutListener extends TimerTask {
        private TimeoutTimer owner;

        public void attach(TimeoutTimer timer) {
            owner = timer;
        }

        @Override
        public void run() {
            if (owner != null && !owner.isFired()) {
                owner.setFired(true);
                onTimeout();
            }
        }

        public abstract void onTimeout();
    }

    private Timer timer;
    private boolean fired = false;
    private AdStyle style;
    private byte[] lock = new byte[]{};
    private Object owner = null;
    private long delayMillis;

    public TimeoutTimer(AdStyle adStyle) {
        style = adStyle;
    }

    /**
     * Cancels any pending timer and runs the listener once after the given delay.
     */
    public void schedule(long delayMillis, OnTimeoutListener listener, Object owner) {
        this.owner = owner;
        this.delayMillis = delayMillis;
        cancel();
        setFired(false);
        listener.attach(this);
        timer = new Timer(TimeoutTimer.class.getName(), true);
        timer.schedule(listener, delayMillis);
    }

    public void cancel() {
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
                style = null;
            }
        } catch (Exception ex) {

        }
    }

    public boolean isFired() {
        synchronized (lock) {
            return fired;
        }
    }

    private void setFired(boolean fired) {
        synchronized (lock) {
            this.fired = fired;
        }
    }
}
