/*
 * Contract for components with a key and start, stop and destroy callbacks.
 */
package unnamed;

public interface Lifecycle {
    public String getKey();

    public void onStart();
    public void onStop();

    public void onDestroy();
}
