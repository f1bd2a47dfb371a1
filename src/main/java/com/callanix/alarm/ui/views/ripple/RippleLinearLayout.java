/*
 * Gives a LinearLayout a touch-following MaterialEffect that fills the layout's bounds and is
 * painted underneath the children. The effect is created in the constructor, told about size,
 * hotspot and drawable-state changes, and calls back through invalidateDrawable, which repaints
 * the whole layout.
 */
package com.callanix.alarm.ui.views.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.callanix.alarm.ui.views.material.MaterialEffect;

public class RippleLinearLayout extends LinearLayout implements MaterialEffect.Callback {

    private MaterialEffect mEffect;
    private boolean mEffectEnabled = true;

    public RippleLinearLayout(Context context) {
        this(context, null);
    }

    public RippleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEffect();
    }

    private void initEffect() {
        mEffect = new MaterialEffect(getContext());
        mEffect.setCallback(this);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mEffect != null) {
            mEffect.setBounds(0, 0, w, h);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {

        boolean wasConsumed = super.onTouchEvent(event);

        int action = event.getAction();
        // Only down and move events move the hotspot, so the effect stays at the last touched
        // point after ACTION_UP or ACTION_CANCEL.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
                && mEffect != null && mEffectEnabled) {
            Log.d("Clock", "for amazing ripple effect!");
            mEffect.setHotspot(event.getX(), event.getY());
        }

        return wasConsumed;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Painting before super.dispatchDraw puts the effect behind every child.
        if (mEffect != null && mEffectEnabled)
            mEffect.draw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public void refreshDrawableState() {
        // super runs first so getDrawableState returns the refreshed states.
        super.refreshDrawableState();
        if (mEffect != null && mEffectEnabled)
            mEffect.setState(getDrawableState());
    }

    @Override
    public void invalidateDrawable(MaterialEffect effect) {
        invalidate();
    }

    public MaterialEffect getmEffect() {
        return mEffect;
    }
}
