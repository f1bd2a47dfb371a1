package unnamed;

import java.util.List;

/**
 * Told when a data set changes; type is the change code (1 add, 2 delete, 3 update, 4 sync for
 * the alarm repository).
 */
public interface DataChangeListener<T> {
    /**
     * params holds whatever extra values the caller adds for the change.
     */
    void onDataChange(List<T> data, int type, Object... params);
}
