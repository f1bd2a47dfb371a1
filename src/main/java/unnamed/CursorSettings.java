package unnamed;

/**
 * Settings carried along by a {@link ValueCursor}.
 */
public class CursorSettings {
}
