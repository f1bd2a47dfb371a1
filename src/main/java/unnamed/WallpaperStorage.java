package unnamed;

import android.graphics.Bitmap;

import com.callanix.alarm.MainApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's wallpaper files (the saved default and the user's custom one) in its files directory.
 */
public class WallpaperStorage {
    /**
     * Read once at class load, so MainApp's global context must exist first.
     */
    public static final String baseDir = MainApp.getGlobalContext().getFilesDir().getAbsolutePath() + "/wallpaper/";

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        File file = new File(path);
        // Creates missing folders; path must include a directory or this throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
