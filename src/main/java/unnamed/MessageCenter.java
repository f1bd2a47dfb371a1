/*
 * Singleton bus that delivers messages to registered listeners on the main thread. post,
 * sendMessage and sendMsgByLevel all go through deliver. deliver re-posts itself to the main
 * looper when called from another thread, then walks a snapshot of the listeners and calls
 * handleMsg on each one that matches. nextMsgId, getMsgId and generateId share one counter.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app message bus. Listeners are reached by their id (sendMessage), by their level
 * (sendMsgByLevel) or all at once (post); delivery happens on the main thread.
 * Codes seen: 3000 minute tick, 3001 date change, 3002 time-zone change, 3003 notification mode,
 * 3004 week start changed, 3005 theme changed.
 */
public class MessageCenter {
    public interface MessageListener {
        boolean handleMsg(Object sender, int msg, int subMsg, Object... params);

        long obtainMsgId();

        long obtainMsgLevel();
    }

    private static MessageCenter instance;
    private final List<MessageListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The counter starts at 10000, so the first id handed out is 10001.
     */
    private long lastId = 10000L;

    public static synchronized MessageCenter getInstance() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    public synchronized long nextMsgId() {
        return ++lastId;
    }

    public long getMsgId() {
        return nextMsgId();
    }

    public long generateId() {
        return nextMsgId();
    }

    public void register(MessageListener listener) {
        synchronized (listeners) {
            // A null or already registered listener is ignored, so each listener is called at most
            // once per message.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregister(MessageListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void addListener(MessageListener listener) {
        register(listener);
    }

    public void removeListener(MessageListener listener) {
        unregister(listener);
    }

    /** To every listener. */
    public void post(Object sender, int msg, int subMsg, Object... params) {
        deliver(false, 0L, sender, msg, subMsg, params);
    }

    /** To the listener whose obtainMsgId() is id. */
    public void sendMessage(long id, Object sender, int msg, int subMsg, Object... params) {
        deliver(true, id, sender, msg, subMsg, params);
    }

    /** To the listeners whose obtainMsgLevel() is level. */
    public void sendMsgByLevel(long level, Object sender, int msg, int subMsg, Object... params) {
        deliver(false, level, sender, msg, subMsg, params);
    }

    private void deliver(final boolean byId, final long key, final Object sender, final int msg,
                         final int subMsg, final Object... params) {
        // Off the main thread, the same arguments are posted and handled later, and the caller
        // returns before any listener runs. On the main thread, delivery finishes before the
        // method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(byId, key, sender, msg, subMsg, params);
                }
            });
            return;
        }
        List<MessageListener> copy;
        synchronized (listeners) {
            // Because the loop runs over a snapshot, a listener can register or unregister another
            // listener during delivery without breaking the loop. Such changes apply from the next
            // message.
            copy = new ArrayList<>(listeners);
        }
        for (MessageListener listener : copy) {
            // A key of 0 matches every listener, which is how post reaches all of them. It also
            // means sendMessage with id 0, or sendMsgByLevel with level 0, reaches every listener.
            // Otherwise byId chooses whether the listener's id or its level is compared with the
            // key.
            if (key != 0L && (byId ? listener.obtainMsgId() : listener.obtainMsgLevel()) != key) {
                continue;
            }
            // The boolean that handleMsg returns is ignored, so one listener cannot stop the
            // others from receiving the message.
            listener.handleMsg(sender, msg, subMsg, params);
        }
    }
}
