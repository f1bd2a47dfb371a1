package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.util.Property;

public class PathAnimators {

    private static AnimatorImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            impl = new LollipopPathAnimator();
        } else {
            impl = new LegacyPathAnimator();
        }
    }

    public static <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property,
                                                        Path path) {
        return impl.createPathAnimator(target, property, path);
    }
}
