package unnamed;

/**
 * Listener attached to a {@link ControllerFragment}.
 */
public interface PresenterListener {
}
