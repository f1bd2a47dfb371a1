/*
 * Callback contract for the start, stop and release events of a lifecycle.
 */
package unnamed;

public interface LifecycleListener {
    void onStart();
    void onStop();
    void onRelease();
}
