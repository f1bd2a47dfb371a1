/*
 * Keeps a process-wide pool of reusable 65536-byte buffers. acquire takes a pooled buffer or
 * allocates a fresh one, and release puts a buffer back if it fits.
 */
package unnamed;

import android.util.Log;

import java.util.Queue;

/**
 * Manages a pool of byte arrays
 */
public final class ByteArrayPool {

    private static final int ONE_K = 65536;
    /**
     * At most 32 buffers are kept, so the pool holds at most 32 × 65536 bytes = 2 MiB; releases
     * beyond that are dropped.
     */
    private static final int POOL_SIZE = 32;
    private static final String TAG = ByteArrayPool.class.getSimpleName();

    private static final ByteArrayPool instance = new ByteArrayPool();

    private final Queue<byte[]> buffers = CodecUtil.newQueue(0);

    private ByteArrayPool() {
    }

    public static ByteArrayPool getInstance() {
        return instance;
    }

    /**
     * Obtain a temp buffer
     */
    public byte[]acquire() {
        byte[] buffer = null;
        // Only the poll is locked; a new buffer is allocated outside the lock.
        synchronized (buffers) {
            buffer = buffers.poll();
        }
        if (null == buffer) {
            buffer = new byte[ONE_K];
            if (Log.isLoggable(TAG, Log.DEBUG))
                Log.d(TAG, "Created temp bytes");
        }
        return buffer;
    }

    /**
     * Release a buffer back
     */
    public boolean release(byte[]buffer) {
        // Buffers of any other length are refused, so acquire only ever hands out 65536-byte
        // arrays.
        if (buffer.length != ONE_K)
            return false;

        synchronized (buffers) {
            if (buffers.size() < POOL_SIZE)
                buffers.offer(buffer);
            else
                return false;
        }
        return true;
    }

}
