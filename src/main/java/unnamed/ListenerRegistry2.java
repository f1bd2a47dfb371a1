package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A utility class used for accepting listeners.
 */
public final class ListenerRegistry2 {

  /**
   * Keeps insertion order and drops duplicates by equals and hashCode; every method locks this
   * instance.
   */
  private final Set<Listener> listeners = new LinkedHashSet<>();

  /**
   * Add a listener to the listener registry.
   *
   * @param listener
   *          the listener to add; it will only be added if it has not already
   *          been added.
   */
  public synchronized void addListener(Listener listener) {
    listeners.add(listener);
  }

  /**
   * Remove a listener from the listener registry.
   *
   * @param listener
   *          the listener to remove.
   */
  public synchronized void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  /**
   * Check if the listener is contained in the registry.
   *
   * @param listener
   *          listener to check for
   */
  public synchronized boolean containsListener(Listener listener) {
    return listeners.contains(listener);
  }
}
