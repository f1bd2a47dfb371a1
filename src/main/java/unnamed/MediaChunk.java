package unnamed;

/**
 * The chunk of a media source handed out by {@link ChunkSource#startChunk}.
 */
public interface MediaChunk extends Chunk {
}
