/*
 * Animation listener that makes the host dialog's first-page text view clickable when an animation
 * ends; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final SleepHintHost hintHost;
    AnimationEndListener(SleepHintHost host) {
        hintHost = host;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        hintHost.dialog.firstPageText.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
