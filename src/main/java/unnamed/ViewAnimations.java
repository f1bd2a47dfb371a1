/*
 * Static helpers that animate views, either with property animators on translation, alpha and
 * scale, or with view animations loaded from resources. The slide helpers move a view vertically
 * while fading it: a GONE view is made VISIBLE before a show, and after a hide the view is set
 * GONE 300 ms later. The two createAnimator methods only build and set up a ValueAnimator, which
 * the caller must start. Each helper that starts an animation returns at once when its view is
 * null, except crossFadeScale, which checks only toView.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.alarmclock.alarm.R;

public class ViewAnimations {
    public static void showWithSlide(View view) {
        animateSlide(view, false, true);
    }

    public static void hideWithSlide(View view) {
        animateSlide(view, true, false);
    }

    public static void showSlideRange(final View view, float fromY, float toY) {
        animateSlideRange(view, false, true, fromY, toY, true, 0);
    }

    public static void hideSlideRange(final View view, float fromY, float toY) {
        animateSlideRange(view, true, false, fromY, toY, true, 0);
    }

    /**
     * Slides from the current translationY by the layout-params height: +height when toUp is true,
     * -height otherwise. Example: with height 200 and toUp true, translationY moves from its
     * current value to 200. toSeeAt chooses a fade in (0 to 1) or a fade out (1 to 0).
     */
    public static void animateSlide(final View view, boolean toUp, boolean toSeeAt) {
        if(view==null){
            return;
        }
        float fromY = view.getTranslationY();
        float toY = toUp ? view.getLayoutParams().height : -view.getLayoutParams().height;
        float fromAlpha = toSeeAt ? 0 : 1;
        float toAlpha = toSeeAt ? 1 : 0;
        AnimatorSet animatorSet = new AnimatorSet();
        // Alpha runs for 200 ms and translation for 300 ms, so the fade ends before the slide.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", fromY, toY).setDuration(300),
                ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha).setDuration(200));
        if (view.getVisibility() == View.GONE && toSeeAt) {
            view.setVisibility(View.VISIBLE);
        }
        // The GONE change is posted for 300 ms, the length of the translation, so the view
        // disappears when the slide ends.
        if (!toSeeAt) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }, 300);
        }
        animatorSet.start();
    }

    /**
     * Same as animateSlide, but with explicit start and end positions, and toUp is not read. reset
     * decides whether a hidden view is set GONE. The GONE post is counted from this call, not from
     * the delayed start: with delay 200, the view goes GONE at 300 ms, 100 ms into the slide.
     */
    public static void animateSlideRange(final View view, boolean toUp, boolean toSeeAt,
                                         float fromY, float toY, boolean reset, int delay) {
        if(view==null){
            return;
        }
        float fromAlpha = toSeeAt ? 0 : 1;
        float toAlpha = toSeeAt ? 1 : 0;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", fromY, toY).setDuration(300),
                ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha).setDuration(200));
        if (view.getVisibility() == View.GONE && toSeeAt) {
            view.setVisibility(View.VISIBLE);
        }
        if (!toSeeAt && reset) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            }, 300);
        }
        animatorSet.setStartDelay(delay);
        animatorSet.start();
    }

    /**
     * Returns the animator unstarted, with its listener attached.
     */
    public static ValueAnimator createAnimator(float from, float to, int duration,
                                               Interpolator interpolator,
                                               ValueAnimator.AnimatorUpdateListener updateListener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(updateListener);
        return animator;
    }

    /**
     * Each value is a keyframe, and the keyframes are spread evenly over the duration.
     */
    public static ValueAnimator createAnimatorValues(int duration, Interpolator interpolator,
                                                     ValueAnimator.AnimatorUpdateListener updateListener,
                                                     float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(updateListener);
        return animator;
    }

    /**
     * Does nothing when toView is null or already VISIBLE. toView scales from fromTo to toFrom and
     * fades in from 0. fromView scales the other way, fades from fromAlphaTo to 0, and is set GONE
     * after 300 ms.
     */
    public static void crossFadeScale(final View toView, final View fromView, float viewAlpha, float fromAlphaTo, float fromTo, float toFrom) {
        if (toView == null || toView.getVisibility() == View.VISIBLE) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(toView, "scaleX", fromTo, toFrom).setDuration(300),
                ObjectAnimator.ofFloat(toView, "scaleY", fromTo, toFrom).setDuration(300),
                ObjectAnimator.ofFloat(toView, "alpha", 0, 1).setDuration(200),
                ObjectAnimator.ofFloat(fromView, "scaleX", toFrom, fromTo).setDuration(300),
                ObjectAnimator.ofFloat(fromView, "scaleY", toFrom, fromTo).setDuration(300),
                ObjectAnimator.ofFloat(fromView, "alpha", fromAlphaTo, 0).setDuration(200));
        if (toView.getVisibility() == View.GONE) {
            toView.setVisibility(View.VISIBLE);
        }
        fromView.postDelayed(new Runnable() {
            @Override
            public void run() {
                fromView.setVisibility(View.GONE);
            }
        }, 300);
        animatorSet.start();
    }

    public static void playSlideDown(Context context, final View view, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        // The cast needs the animation resource's root to be a set; any other root would throw
        // ClassCastException.
        AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.fragment_slide_down_exit);
        if (listener != null) {
            // The listener is optional; without one, the animation just plays.
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }

    public static void playSlideUp(Context context, final View view, Animation.AnimationListener listener) {
        if (view == null) {
            return;
        }
        // Mirror of playSlideDown, using the slide-up enter animation.
        AnimationSet animation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.fragment_slide_up_enter);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }
}
