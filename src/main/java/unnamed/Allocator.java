package unnamed;

/**
 * Source of media buffer memory.
 */
public interface Allocator {
    /**
     * Bytes counted as allocated by this allocator at the time of the call.
     */
    int getTotalBytesAllocated();
}
