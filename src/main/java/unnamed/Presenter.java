/*
 * Fans a fragment's start, stop and destroy out to the registered listeners as onStart, onStop and
 * onRelease.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Passes a fragment's start, stop and destroy on to its lifecycle listeners.
 */
public class Presenter {
    /**
     * Weak keys mean the set does not keep a listener alive: a listener with no other references
     * drops out on its own. Adding the same listener twice keeps one entry.
     */
    private final Set<LifecycleListener> listeners =
            Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());

    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    void start() {
        // Iterates over a snapshot array, so a listener that registers another during the callback
        // does not break the iteration.
        for (LifecycleListener listener : listeners.toArray(new LifecycleListener[0])) {
            listener.onStart();
        }
    }

    void stop() {
        for (LifecycleListener listener : listeners.toArray(new LifecycleListener[0])) {
            listener.onStop();
        }
    }

    void destroy() {
        for (LifecycleListener listener : listeners.toArray(new LifecycleListener[0])) {
            listener.onRelease();
        }
    }
}
