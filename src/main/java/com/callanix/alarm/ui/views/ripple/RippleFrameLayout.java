/*
 * Wraps a FrameLayout around one MaterialEffect: size changes set its bounds, touches move its
 * hotspot, drawable-state refreshes forward the state, and dispatchDraw paints it ahead of the
 * children. The effect asks for repaints through the Callback set in initEffect, and the layout
 * answers by invalidating itself.
 */
package com.callanix.alarm.ui.views.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.callanix.alarm.ui.views.material.MaterialEffect;

public class RippleFrameLayout extends FrameLayout implements
        MaterialEffect.Callback {

    private MaterialEffect mEffect;
    private boolean mEffectEnabled = true;

    public RippleFrameLayout(Context context) {
        // Passes null attributes so both constructors reach initEffect exactly once.
        this(context, null);
    }

    public RippleFrameLayout(Context context, AttributeSet attrs) {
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
            // Bounds cover the whole view, e.g. 0, 0, 300, 120 for a 300 by 120 layout.
            mEffect.setBounds(0, 0, w, h);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {

        boolean wasConsumed = super.onTouchEvent(event);

        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
                && mEffect != null && mEffectEnabled) {
            Log.d("Clock", "for amazing ripple effect!");
            // Coordinates are relative to this view. If super returned false for ACTION_DOWN, no
            // later ACTION_MOVE of that gesture reaches this method, so only the down point is
            // used.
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

    public MaterialEffect getmEffect() {
        return mEffect;
    }
}
