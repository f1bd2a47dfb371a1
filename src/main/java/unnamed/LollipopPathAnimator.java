package unnamed;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

/**
 * Path animator of API 21 and later: the platform animates along the path itself.
 */
@TargetApi(21)
class LollipopPathAnimator implements AnimatorImpl {
    @Override
    public <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
        // With a null converter, the property takes the path's PointF values directly, so no
        // evaluator is needed.
        return ObjectAnimator.ofObject(target, property, null, path);
    }
}
