package unnamed;

/**
 * Marker argument of BlankPageLoader's public constructor; it carries nothing.
 */
public final class AccessMarker {
}
