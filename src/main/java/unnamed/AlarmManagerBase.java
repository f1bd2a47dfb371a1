package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the data managers: keeps the DataChangeListeners and tells them of each change.
 */
public class AlarmManagerBase<T> {
    private final List<DataChangeListener<T>> listeners = new ArrayList<>();

    public void addListener(DataChangeListener<T> listener) {
        synchronized (listeners) {
            // A null listener and one already present are ignored, so each listener hears a change
            // once.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(DataChangeListener<T> listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void register(DataChangeListener<T> listener) {
        addListener(listener);
    }

    public void unregister(DataChangeListener<T> listener) {
        removeListener(listener);
    }

    public void addDataChangeListener(DataChangeListener<T> listener) {
        addListener(listener);
    }

    public void removeDataChangeListener(DataChangeListener<T> listener) {
        removeListener(listener);
    }

    /**
     * Tells every listener; type is the change code, params the changed item(s).
     */
    public void notifyListeners(List<T> data, int type, Object... params) {
        List<DataChangeListener<T>> copy;
        synchronized (listeners) {
            // Listeners run on the copy, outside the lock, so one may add or remove listeners
            // during its callback without a ConcurrentModificationException.
            copy = new ArrayList<>(listeners);
        }
        for (DataChangeListener<T> listener : copy) {
            listener.onDataChange(data, type, params);
        }
    }

    /**
     * Hands one change to the listeners: code 1 add, 2 delete, 3 update, 4 sync; item is the
     * alarm concerned (none for a sync).
     */
    protected void dispatchTask(List<T> data, int code, T item) {
        // With no item, params stays empty rather than holding a null.
        if (item == null) {
            notifyListeners(data, code);
        } else {
            notifyListeners(data, code, item);
        }
    }
}
