package com.airbnb.lottie.a;

import android.view.animation.Animation;

/**
 * Animation listener whose methods do nothing; users override the ones they need. (App code
 * under a borrowed package name.)
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    /**
     * All three are no-ops, so a subclass that overrides nothing gets silent callbacks.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
