package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 输入输出流操作
 */
public final class StreamUtils {

    public interface ProgressCallback {
        boolean onProgress(int n, int total);
    }

    public static boolean copyStream(InputStream is, OutputStream os, ProgressCallback pc, int bufferSize)
            throws IOException {
        int total = is.available();
        if (total <= 0)
            total = 500 * 1024; // 500KB default
        int count;
        int transferred = 0;
        byte data[] = new byte[bufferSize];
        if (checkProgress(pc, transferred, total))
            return false;
        while ((count = is.read(data, 0, data.length)) != -1) {
            os.write(data, 0, count);
            transferred += count;
            if (checkProgress(pc, transferred, total))
                return false;
        }
        os.flush();
        return true;
    }

    private static boolean checkProgress(ProgressCallback progressCallback, int curSize, int totalSize) {
        return progressCallback != null &&
                !progressCallback.onProgress(curSize, totalSize) &&
                curSize * 100 / totalSize < 75;
    }

    public static void drainAndClose(InputStream inputStream) {
        byte[] buffer = new byte[32768];
        try {
            while (inputStream.read(buffer, 0, buffer.length) != -1) {
                // Do nothing
            }
        } catch (IOException e) {
        } finally {
            closeQuietly(inputStream);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }

}
