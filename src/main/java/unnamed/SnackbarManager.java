/*
 * Coordinates snackbar-style callbacks through a current and a next record, each holding a weak
 * reference to its Callback. All state changes happen under one lock. Timeouts are delayed
 * messages on a main-looper Handler, keyed by the record itself so each record's messages can be
 * cancelled alone.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SnackbarManager {

    private static SnackbarManager instance;

    /**
     * Created on the first call; this check is not synchronized.
     */
    public static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public interface Callback {
        void show();
        void dismiss(int event);
    }

    private final Object lock;
    private final Handler handler;

    private SnackbarRecord current;
    private SnackbarRecord next;

    private SnackbarManager() {
        lock = new Object();
        // Bound to the main looper, so timeouts and the dismiss calls they trigger run on the main
        // thread.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_TIMEOUT:
                        onTimeout((SnackbarRecord) message.obj);
                        return true;
                }
                return false;
            }
        });
    }

    public void dismiss(Callback callback, int event) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                dismissRecord(current, event);
            } else if (isNext(callback)) {
                dismissRecord(next, event);
            }
        }
    }

    /**
     * Drops current when it belongs to the callback, without removing its pending messages. If a
     * next record is waiting, it then becomes current and is shown.
     */
    public void cancelTimeout(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                current = null;
                if (next != null) {
                    showNext();
                }
            }
        }
    }

    /**
     * Re-arms the current record's timeout from its full duration, replacing any pending one.
     */
    public void restore(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback)) {
                scheduleTimeout(current);
            }
        }
    }

    /**
     * Removing all messages keyed by the record cancels its timeout. resume then schedules a fresh
     * full-length timeout, so elapsed time is not kept.
     */
    public void pause(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback) && !current.paused) {
                current.paused = true;
                handler.removeCallbacksAndMessages(current);
            }
        }
    }

    public void resume(Callback callback) {
        synchronized (lock) {
            if (isCurrent(callback) && current.paused) {
                current.paused = false;
                scheduleTimeout(current);
            }
        }
    }

    public boolean isShowing(Callback callback) {
        synchronized (lock) {
            return isCurrent(callback) || isNext(callback);
        }
    }

    /**
     * If next's callback has been collected, current ends up null and nothing is shown.
     */
    private void showNext() {
        if (next != null) {
            current = next;
            next = null;
            Callback callback = current.callback.get();
            if (callback != null) {
                callback.show();
            } else {
                current = null;
            }
        }
    }

    /**
     * Returns false and leaves the record's pending messages in place when its callback is already
     * collected.
     */
    private boolean dismissRecord(SnackbarRecord record, int event) {
        Callback callback = record.callback.get();
        if (callback != null) {
            handler.removeCallbacksAndMessages(record);
            callback.dismiss(event);
            return true;
        }
        return false;
    }

    private boolean isCurrent(Callback callback) {
        return current != null && current.isCallback(callback);
    }

    private boolean isNext(Callback callback) {
        return next != null && next.isCallback(callback);
    }

    /**
     * A duration of 4000 waits 4000 ms, -1 waits 1500 ms and -2 schedules nothing. A duration of 0
     * or any other negative falls back to 2750 ms. Existing messages are cleared first, so each
     * record keeps at most one timeout.
     */
    private void scheduleTimeout(SnackbarRecord record) {
        if (record.duration == DURATION_INDEFINITE) {
            return;
        }
        int durationMs = LONG_DURATION_MS;
        if (record.duration > 0) {
            durationMs = record.duration;
        } else if (record.duration == DURATION_SHORT) {
            durationMs = SHORT_DURATION_MS;
        }
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), durationMs);
    }

    /**
     * A message can outlive the record's slot, so the record is dismissed only while it is still
     * current or next.
     */
    void onTimeout(SnackbarRecord record) {
        synchronized (lock) {
            if (current == record || next == record) {
                dismissRecord(record, DISMISS_EVENT_TIMEOUT);
            }
        }
    }

    private static final int MSG_TIMEOUT = 0;

    private static final int DURATION_INDEFINITE = -2;
    private static final int DURATION_SHORT = -1;
    private static final int DISMISS_EVENT_TIMEOUT = 2;

    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;

    static class SnackbarRecord {
        boolean paused;
        int duration;
        /**
         * Weak, so a record does not keep its callback alive. A cleared reference matches nothing
         * and dismisses nothing.
         */
        WeakReference<SnackbarManager.Callback> callback;
        SnackbarRecord() {}
        boolean isCallback(SnackbarManager.Callback callback) {
            return callback != null && this.callback.get() == callback;
        }
    }

}
