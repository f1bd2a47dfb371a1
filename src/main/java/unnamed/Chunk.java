package unnamed;

/**
 * A loadable part of a media source.
 */
public interface Chunk {
}
