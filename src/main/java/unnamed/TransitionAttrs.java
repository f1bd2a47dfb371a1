/*
 * Groups framework attribute ids into arrays, one per transition-related element, in the shape
 * obtainStyledAttributes takes.
 */
package unnamed;

import android.annotation.SuppressLint;

/**
 * The suppression lets these arrays name attributes newer than the minimum API level without a
 * lint error.
 */
@SuppressLint("InlinedApi")
public class TransitionAttrs {
    /**
     * A value's position in the array is its TypedArray index, so targetClass is 0 and excludeName
     * is 5; reordering shifts every index.
     */
    static final int[] targetAttrs = {
            android.R.attr.targetClass,
            android.R.attr.targetId,
            android.R.attr.excludeId,
            android.R.attr.excludeClass,
            android.R.attr.targetName,
            android.R.attr.excludeName
    };

    static final int[] sceneAttrs = {
            android.R.attr.fromScene,
            android.R.attr.toScene,
            android.R.attr.transition
    };

    public static final int[] animatorAttrs = {
            android.R.attr.interpolator,
            android.R.attr.duration,
            android.R.attr.startDelay,
            android.R.attr.matchOrder
    };

    /**
     * Single-element arrays like this one are read at index 0.
     */
    public static final int[] resizeClipAttrs = {
            android.R.attr.resizeClip
    };

    public static final int[] visibilityModeAttrs = {
            android.R.attr.transitionVisibilityMode
    };

    public static final int[] fadingModeAttrs = {
            android.R.attr.fadingMode
    };

    public static final int[] reparentAttrs = {
            android.R.attr.reparent,
            android.R.attr.reparentWithOverlay
    };

    public static final int[] slideEdgeAttrs = {
            android.R.attr.slideEdge
    };

    public static final int[] orderingAttrs = {
            android.R.attr.transitionOrdering
    };

    /**
     * Three angle limits; reading index 2 gives maximumAngle.
     */
    public static final int[] arcMotionAttrs = {
            android.R.attr.minimumHorizontalAngle,
            android.R.attr.minimumVerticalAngle,
            android.R.attr.maximumAngle
    };

    public static final int[] patternPathAttrs = {
            android.R.attr.patternPathData
    };
}
