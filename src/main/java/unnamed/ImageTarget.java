package unnamed;

import com.bumptech.glide.request.animation.GlideAnimation;

/** The animation that goes with a loaded image (Glide's GlideAnimation under the app's name). */
public interface ImageTarget<R> extends GlideAnimation<R> {
}
