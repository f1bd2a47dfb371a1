package unnamed;

/**
 * A loadable part of a media source, handed out by {@link ChunkSource#startChunk}.
 */
public interface MediaChunk {
}
