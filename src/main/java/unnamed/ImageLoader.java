package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** The app's name for Glide's image loading. */
public final class ImageLoader {
    public static RequestManager with(Context context) {
        // Each call goes to Glide.with, which ties the requests to the given context's lifecycle.
        return Glide.with(context);
    }
}
