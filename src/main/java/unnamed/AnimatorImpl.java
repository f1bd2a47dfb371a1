package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

/**
 * Makes an animator that moves a point property along a path.
 */
interface AnimatorImpl {
    <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path);
}
