/*
 * Turns a PointF Property and a Path into a PropertyValuesHolder; implementations decide how the
 * values are built.
 */
package unnamed;

import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

interface PathValuesFactory {
    PropertyValuesHolder createPropertyValues(Property<?, PointF> property, Path path);
}
