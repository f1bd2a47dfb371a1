/*
 * A TextView that carries a MaterialEffect sized to the view, aims it at the last down or move
 * position and forwards drawable-state changes to it. A TextView draws its text in onDraw and the
 * standard draw order calls dispatchDraw afterward, so the effect is painted over the text; its
 * repaint requests arrive through invalidateDrawable.
 */
package com.callanix.alarm.ui.views.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import com.callanix.alarm.ui.views.material.MaterialEffect;

public class RippleTextView extends TextView implements MaterialEffect.Callback {

    private MaterialEffect mEffect;
    private boolean mEffectEnabled = true;

    public RippleTextView(Context context) {
        this(context, null);
    }

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super returns, so mEffect is still null during the superclass constructor,
        // and the other overrides check it for that case.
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

    public MaterialEffect getEffect() {
        return mEffect;
    }

    public boolean onTouchEvent(MotionEvent event) {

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
        // The effect argument is not examined; any request repaints the whole view.
        invalidate();
    }
}
