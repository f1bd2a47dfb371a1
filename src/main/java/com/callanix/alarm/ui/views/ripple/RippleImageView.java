/*
 * An ImageView carrying a MaterialEffect that is masked by the view's background, sized to the
 * view, steered by touch positions and updated with drawable state. dispatchDraw runs after onDraw
 * in the standard View draw order, so the effect is painted over the image, and the effect's
 * redraw requests come back through invalidateDrawable.
 */
package com.callanix.alarm.ui.views.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.callanix.alarm.ui.views.material.MaterialEffect;

public class RippleImageView extends ImageView implements MaterialEffect.Callback {

    private MaterialEffect mEffect;
    private boolean mEffectEnabled = true;

    public RippleImageView(Context context) {
        this(context, null);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEffect();
    }

    private void initEffect() {
        mEffect = new MaterialEffect(getContext());
        mEffect.setCallback(this);
        // The background may already have been set by the superclass constructor, before mEffect
        // existed, so setBackgroundDrawable skipped the mask then and it is applied here.
        if (getBackground() != null)
            mEffect.setMask(getBackground());
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mEffect != null) {
            mEffect.setBounds(0, 0, w, h);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);

        // Later background changes replace the mask; a null background leaves the previous mask in
        // place.
        if (getBackground() != null && mEffect != null)
            mEffect.setMask(getBackground());
    }

    public MaterialEffect getEffect() {
        return mEffect;
    }

    public boolean onTouchEvent(MotionEvent event) {

        // The result of super is returned unchanged, so the effect never decides whether the touch
        // is consumed.
        boolean wasConsumed = super.onTouchEvent(event);

        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
                && mEffect != null && mEffectEnabled) {
            Log.d("Clock", "for amazing ripple effect!");
            mEffect.setHotspot(event.getX(), event.getY());
        }

        return wasConsumed;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mEffect != null && mEffectEnabled)
            mEffect.draw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        if (mEffect != null && mEffectEnabled)
            mEffect.setState(getDrawableState());
    }

    @Override
    public void invalidateDrawable(MaterialEffect effect) {
        invalidate();
    }
}
