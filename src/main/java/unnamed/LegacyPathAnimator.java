/*
 * Animates a target along a path. The ObjectAnimator drives a fraction from 0 to 1, and each frame
 * the fraction is turned into a point on the path through PathMeasure and written into the
 * target's PointF property.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

/**
 * Path animator before API 21: animates a fraction from 0 to 1 and sets the point at that
 * fraction of the path's length.
 */
class LegacyPathAnimator implements AnimatorImpl {
    @Override
    public <T> ObjectAnimator createPathAnimator(final T target, final Property<T, PointF> property, Path path) {
        // forceClosed false measures the path as drawn, without adding a closing segment.
        final PathMeasure measure = new PathMeasure(path, false);
        final float length = measure.getLength();
        final float[] position = new float[2];
        // The same PointF and position array are reused on every frame, so the property receives
        // the same object each time with new coordinates.
        final PointF point = new PointF();
        Property<T, Float> fraction = new Property<T, Float>(Float.class, property.getName()) {
            @Override
            public Float get(T object) {
                // get always reports 0. Because explicit start and end values are given, the
                // animator does not need to read a starting value.
                return 0f;
            }

            @Override
            public void set(T object, Float value) {
                // Example: with a length of 200, a value of 0.25 gives the point 50 units along
                // the path.
                measure.getPosTan(length * value, position, null);
                point.set(position[0], position[1]);
                property.set(object, point);
            }
        };
        return ObjectAnimator.ofFloat(target, fraction, 0f, 1f);
    }
}
