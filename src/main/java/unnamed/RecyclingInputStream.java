/*
 * Wraps another InputStream and passes each call through. The read and skip methods catch
 * IOException, store it and return -1 or 0 instead, so callers see an error as end of stream
 * unless they check getException. Instances live in a static pool: obtain reuses or creates one
 * around a stream, and recycle clears it and puts it back. After recycle the wrapper holds no
 * stream, so any call before the next obtain throws NullPointerException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class RecyclingInputStream extends InputStream {

    private static final Queue<RecyclingInputStream> pool = CodecUtil.newQueue(0);

    private IOException exception;

    private InputStream stream;

    /**
     * Obtain an instance of RecyclingInputStream, wrapping the given InputStream.
     */
    public static RecyclingInputStream obtain(InputStream toWrap) {
        RecyclingInputStream result = null;
        synchronized (pool) {
            // Only the poll is locked; construction and setStream run outside the lock.
            result = pool.poll();
        }
        if (null == result)
            result = new RecyclingInputStream();
        result.setStream(toWrap);
        return result;
    }

    RecyclingInputStream() {
    }

    void setStream(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        // Closes the wrapped stream but does not return this wrapper to the pool; recycle must be
        // called separately.
        stream.close();
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read(byte[]buffer) throws IOException {
        int result = -1;
        try {
            result = stream.read(buffer);
        } catch (IOException e) {
            // Only the latest failure is kept: a later error overwrites it, and a successful read
            // does not clear it.
            exception = e;
        }
        return result;
    }

    @Override
    public int read(byte[]buffer, int byteOffset, int byteCount) throws IOException {
        int result = -1;
        try {
            result = stream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        // On error, skip reports 0 bytes skipped.
        long result = 0l;
        try {
            result = stream.skip(byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public int read() throws IOException {
        int result = -1;
        try {
            result = stream.read();
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    /**
     * Returns the last IOException swallowed by a read or skip, if any.
     */
    public IOException getException() {
        return exception;
    }

    /**
     * Clears this wrapper and returns it to the pool.
     */
    public void recycle() {
        // Both fields are cleared before the offer so a pooled instance neither holds the old
        // stream nor reports its error to the next user.
        exception = null;
        stream = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

}
