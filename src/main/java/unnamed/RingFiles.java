package unnamed;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Where custom ringtone packs are kept (one numbered folder each, in the device's Alarms folder)
 * and how their files are told apart: the sound (main), pictures (list) and texts.
 */
public class RingFiles {
    /**
     * Resolved once at class load, so a later storage change is not picked up.
     */
    public static String ROOT_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS).getPath();

    public static boolean isMainSuffix(String suffix) {
        // Takes the suffix without the dot, in any case. matches tests the whole string, so "mp3x"
        // fails.
        return suffix != null && suffix.toLowerCase().matches("mp3|ogg|wav|m4a|aac|flac");
    }

    public static boolean isListSuffix(String suffix) {
        return suffix != null && suffix.toLowerCase().matches("png|jpg|jpeg|webp");
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readText(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1 at the end of the file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes only at the end, so a multi-byte character split across buffers stays whole.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
