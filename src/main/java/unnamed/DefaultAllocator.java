/*
 * Keeps a target buffer size and reports allocated bytes as the allocation count times the fixed
 * allocation size. Every method is synchronized on the instance.
 */
package unnamed;

/**
 * Allocator of fixed-size buffers with a target total size.
 */
public final class DefaultAllocator implements Allocator {
    private final boolean trimOnReset;
    private final int individualAllocationSize;
    private int targetBufferSize;
    private int allocatedCount;

    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
        this.trimOnReset = trimOnReset;
        this.individualAllocationSize = individualAllocationSize;
    }

    public synchronized void reset() {
        // Only an allocator built with trimOnReset drops its target to zero on reset; otherwise
        // reset leaves the target unchanged.
        if (trimOnReset) {
            setTargetBufferSize(0);
        }
    }

    public synchronized void setTargetBufferSize(int targetBufferSize) {
        this.targetBufferSize = targetBufferSize;
    }

    @Override
    public synchronized int getTotalBytesAllocated() {
        return allocatedCount * individualAllocationSize;
    }
}
