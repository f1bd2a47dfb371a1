package unnamed;

/**
 * A listener kept by {@link ListenerRegistry2}.
 */
public interface Listener {
}
