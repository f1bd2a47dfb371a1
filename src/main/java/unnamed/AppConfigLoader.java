/*
 * Reads the bundled JSON asset once and caches it in a static field for the process. Every later
 * call returns that same object, whatever Context is passed.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The app's bundled config (assets/app_config.json): product id, ad and privacy settings. An
 * absent or broken file gives an empty config.
 */
public final class AppConfigLoader {
    static final String FILE = "app_config.json";
    private static JSONObject config;

    public static synchronized JSONObject load(Context context) {
        if (config == null) {
            // Set before reading, so a missing or malformed file leaves an empty, non-null object.
            // The failed load is then never retried.
            config = new JSONObject();
            try {
                InputStream in = context.getAssets().open(FILE);
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    // Decoded as UTF-8 only after the whole stream is buffered, so multi-byte
                    // characters split across reads stay intact.
                    config = new JSONObject(out.toString("UTF-8"));
                } finally {
                    in.close();
                }
            } catch (Exception ignore) {
            }
        }
        return config;
    }

    public static int getProductId(Context context) {
        // A missing product_id gives 0, and so does one that cannot be read as a number.
        return load(context).optInt("product_id", 0);
    }
}
