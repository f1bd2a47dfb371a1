package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * Fetches the images of a promo message into Glide's cache in the background, then runs the
 * given task on the main thread (also when some could not be fetched).
 */
public class MultiDownloader {
    private final Context context;

    private MultiDownloader(Context context) {
        // Keeping only the application context stops the worker thread from holding an activity.
        this.context = context.getApplicationContext();
    }

    public static MultiDownloader getInstance(Context context) {
        // A new instance on every call; nothing is shared between calls.
        return new MultiDownloader(context);
    }

    public void download(final String[] urls, final String tag, final Runnable onDone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    // Null and blank urls are skipped; the rest are trimmed before loading.
                    if (url == null || url.trim().isEmpty()) {
                        continue;
                    }
                    try {
                        // get() blocks this worker until the file is cached, so images load one
                        // after another.
                        Glide.with(context).load(url.trim()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    } catch (Exception e) {
                        Logger.debug(tag, "download failed: " + url);
                    }
                }
                // Runs even when urls is empty or every download failed.
                new Handler(Looper.getMainLooper()).post(onDone);
            }
        }, tag).start();
    }
}
