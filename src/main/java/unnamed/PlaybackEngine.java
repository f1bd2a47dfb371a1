package unnamed;

/**
 * The player that prepares a media source.
 */
public interface PlaybackEngine {
}
