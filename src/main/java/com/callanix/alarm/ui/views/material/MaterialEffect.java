package com.callanix.alarm.ui.views.material;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Touch ripple of the Ripple* views: while pressed a circle grows from the touch point over the
 * bounds (or the mask, if one is set); on release it fades out. The host redraws on each frame
 * through Callback.
 */
public class MaterialEffect {
    public interface Callback {
        void invalidateDrawable(MaterialEffect effect);
    }

    private static final long DURATION = 300;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private Callback mCallback;
    private Drawable mMask;
    private int mColor = 0x33000000;
    private float mX, mY;
    private float mProgress;
    private float mAlpha;
    private boolean mPressed;
    private ValueAnimator mAnimator;

    public MaterialEffect(Context context) {
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    public void setMask(Drawable mask) {
        mMask = mask;
        if (mMask != null) mMask.setBounds(mBounds);
        invalidate();
    }

    public void setBounds(int left, int top, int right, int bottom) {
        mBounds.set(left, top, right, bottom);
        if (mMask != null) mMask.setBounds(mBounds);
    }

    public void setHotspot(float x, float y) {
        mX = x;
        mY = y;
    }

    public boolean setState(int[] state) {
        boolean pressed = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) pressed = true;
        }
        if (pressed == mPressed) return false;
        mPressed = pressed;
        if (mAnimator != null) mAnimator.cancel();
        if (pressed) {
            mAlpha = 1f;
            animate(0f, 1f, true);
        } else {
            animate(mAlpha, 0f, false);
        }
        return true;
    }

    private void animate(float from, float to, final boolean grow) {
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                if (grow) mProgress = v; else mAlpha = v;
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void draw(Canvas canvas) {
        if (mAlpha <= 0f || mBounds.isEmpty()) return;
        int alpha = Math.round(Color.alpha(mColor) * mAlpha);
        if (mMask != null) {
            mMask.setColorFilter(mColor, PorterDuff.Mode.SRC_IN);
            mMask.setAlpha(alpha);
            mMask.draw(canvas);
            return;
        }
        float w = Math.max(mX, mBounds.width() - mX), h = Math.max(mY, mBounds.height() - mY);
        float radius = (float) Math.sqrt(w * w + h * h) * (mPressed ? mProgress : 1f);
        mPaint.setColor(mColor);
        mPaint.setAlpha(alpha);
        canvas.save();
        canvas.clipRect(mBounds);
        canvas.drawCircle(mX, mY, radius, mPaint);
        canvas.restore();
    }

    private void invalidate() {
        if (mCallback != null) mCallback.invalidateDrawable(this);
    }
}
