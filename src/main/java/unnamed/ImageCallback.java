package unnamed;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Receives a loaded image (Glide's SimpleTarget under the app's name). */
public abstract class ImageCallback<Z> extends SimpleTarget<Z> {
    /**
     * Subclasses implement this. When Glide delivers an image, the target argument is always null.
     */
    public abstract void onResourceReady(Z resource, ImageTarget<? super Z> target);

    @Override
    public final void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
        // The callers show the image as it is; Glide's animation is not handed on.
        onResourceReady(resource, (ImageTarget<? super Z>) null);
    }
}
