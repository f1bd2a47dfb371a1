/*
 * A LinearLayout that slides down into view or up out of it instead of switching visibility at
 * once, and forwards clicks to a Callback. setVisibility only records the requested value and
 * starts an animation; the real visibility and clickability are applied in onAnimationEnd, which
 * reads the last recorded request. Both animations are built once on first use and share this view
 * as their listener.
 */
package com.callanix.alarm.ui.views.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class FloatBallView extends LinearLayout implements View.OnClickListener, Animation.AnimationListener {

    TranslateAnimation inAnim;
    TranslateAnimation outAnim;

    private Callback mCallback;

    /**
     * Last requested visibility; it starts at 0, the value of VISIBLE, so an initial
     * setVisibility(VISIBLE) returns early without animating.
     */
    int visibility;

    public FloatBallView(Context context) {
        super(context);
    }

    public FloatBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FloatBallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registered only here, so clicks are forwarded only for views inflated from XML.
        setOnClickListener(this);
    }

    @Override
    public void setVisibility(int visibility) {
        if(this.visibility == visibility)
            return;

        if(visibility == VISIBLE)
            doInAnim();
        else
            doOutAnim();

        this.visibility = visibility;
    }

    private void doInAnim(){
        if(inAnim == null) {
            // Moves from one own height above to the resting place; for a 120 pixel tall view the
            // offset goes from -120 to 0.
            inAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF,
                    0f,
                    TranslateAnimation.RELATIVE_TO_SELF,
                    0f,
                    TranslateAnimation.RELATIVE_TO_SELF,
                    -1f,
                    TranslateAnimation.RELATIVE_TO_SELF,
                    0f);
            inAnim.setInterpolator(new BounceInterpolator());
            inAnim.setDuration(1500);
            // Keeps the end transform after the animation stops.
            inAnim.setFillAfter(true);
            inAnim.setFillEnabled(true);
            inAnim.setAnimationListener(this);
        }
        // Drops any running animation so the new request replaces it.
        clearAnimation();
        startAnimation(inAnim);
    }

    private void doOutAnim(){
        if(outAnim == null) {
            // Reverse path: from the resting place up by the view's own height, linear, and a
            // third of the in-animation's duration.
            outAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF,
                    0f,
                    TranslateAnimation.RELATIVE_TO_SELF,
                    0f,
                    TranslateAnimation.RELATIVE_TO_SELF,
                    0f,
                    TranslateAnimation.RELATIVE_TO_SELF,
                    -1f);
            outAnim.setInterpolator(new LinearInterpolator());
            outAnim.setDuration(500);
            outAnim.setFillAfter(true);
            outAnim.setFillEnabled(true);
            outAnim.setAnimationListener(this);
        }
        clearAnimation();
        startAnimation(outAnim);
    }

    @Override
    public void onClick(View view) {
        if(mCallback !=null)
            mCallback.onClick(view);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Decided by the latest request rather than by which animation ended, so a quick show
        // after a hide settles on VISIBLE.
        if(visibility == VISIBLE) {
            super.setVisibility(VISIBLE);
            setClickable(true);
        }
        else {
            super.setVisibility(GONE);
            setClickable(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }


    public interface  Callback{
        void onClick(View view);
    }
}
