/*
 * Adds a MaterialEffect to a RelativeLayout: the effect tracks the layout's size, the last down or
 * move position and its drawable state, and is drawn before the children on every dispatchDraw.
 * Callers can reach the effect or give it a mask drawable, and the effect's Callback requests turn
 * into a full invalidate.
 */
package com.callanix.alarm.ui.views.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.callanix.alarm.ui.views.material.MaterialEffect;

public class RippleRelativeLayout extends RelativeLayout implements
		MaterialEffect.Callback {

	private MaterialEffect mEffect;
	private boolean mEffectEnabled = true;

	public RippleRelativeLayout(Context context) {
		this(context, null);
	}

	public RippleRelativeLayout(Context context, AttributeSet attrs) {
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
			// Runs on each size change, including the first layout, keeping the effect's bounds
			// equal to 0, 0, width, height.
			mEffect.setBounds(0, 0, w, h);
		}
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
		invalidate();
	}

	public MaterialEffect getEffect() {
		return mEffect;
	}
	
	public void setMask(Drawable mask) {
		// No null check here: mEffect is assigned in the constructor, so it is set for any call
		// made after construction.
		mEffect.setMask(mask);
	}
	
}
