package com.callanix.alarm.ui.views.widget;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

/**
 * Interpolators by number: 0 linear, 1 accelerate, 2 decelerate, 3 accelerate-decelerate,
 * 4 anticipate, 5 overshoot, 6 anticipate-overshoot; factor is their strength (factor/tension).
 */
public class InterpolatorFactory {
    public static Interpolator getInterpolator(int type, int factor) {
        switch (type) {
            case 1: return new AccelerateInterpolator(factor);
            case 2: return new DecelerateInterpolator(factor);
            case 3: return new AccelerateDecelerateInterpolator();
            case 4: return new AnticipateInterpolator(factor);
            case 5: return new OvershootInterpolator(factor);
            case 6: return new AnticipateOvershootInterpolator(factor);
            default: return new LinearInterpolator();
        }
    }
}
