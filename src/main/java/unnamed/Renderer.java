package unnamed;

/**
 * A media renderer of one track type.
 */
public interface Renderer {
    int getTrackType();
}
