package defpackage;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class RotatingImageView extends AppCompatImageView {

    private Animation rotateAnimation;
    private int duration = 1000;

    public RotatingImageView(Context context, AttributeSet attr) {
        super(context, attr);
        initAnimation();
    }

    private void initAnimation() {
        rotateAnimation = new RotateAnimation(0f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(duration);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        startAnimation(rotateAnimation);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            clearAnimation();
            startAnimation(rotateAnimation);
        } else {
            clearAnimation();
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
        rotateAnimation.setDuration(duration);
    }
}
