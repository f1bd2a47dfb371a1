/*
 * Paints one drawable as a full-view background and cross-fades to a new one with a circular
 * reveal. setBackground swaps the image at once, while translateBackground keeps the new image in
 * mTempBackground and grows a circular clip path around the static DensityUtils.centerX/centerY
 * point over ANIM_DURATION ms. When the animation reaches 1 the new image becomes mBackground.
 * onDraw scales each drawable around the view centre so that it covers the whole view, and draws
 * the pending image only inside the current circle.
 */
package com.callanix.alarm.ui.views.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.callanix.alarm.ui.views.widget.CustomView;
import com.callanix.alarm.ui.views.widget.InterpolatorFactory;

import unnamed.DensityUtils;

public class BackgroundView extends CustomView {
    private static final String TAG = "BackgroundView";
    public static final long ANIM_DURATION = 300;

    private Paint mPaint = new Paint();
    private Drawable mBackground;
    private Drawable mTempBackground;
    private Path mPath;
    private ValueAnimator mCircleAnimator;

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPath = new Path();
        mPath.addCircle(DensityUtils.centerX, DensityUtils.centerY, DensityUtils.radius, Path.Direction.CW);
        // Below API 18, clipPath is not supported on hardware-accelerated canvases, so this view
        // is drawn in software there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public void translateBackground(Drawable drawable) {
        if(drawable == null) { return; }
        // Stopping the running reveal means its pending image is never promoted, because the
        // update that would promote it never arrives.
        if(mCircleAnimator != null) {
            mCircleAnimator.cancel();
        }
        this.mTempBackground = drawable;
        int width = this.mTempBackground.getIntrinsicWidth (), height =  this.mTempBackground.getIntrinsicHeight();
        // Bounds are centred on the origin so that onDraw can translate to the view centre and
        // scale around that point.
        this.mTempBackground.setBounds (-(width / 2), -(height / 2),  (width / 2),  (height / 2));
        //获得最大半径
        int w = Math.max(DensityUtils.centerX, getMeasuredWidth() - DensityUtils.centerX);
        int h = Math.max(DensityUtils.centerY, getMeasuredHeight() - DensityUtils.centerY);
        // This is the distance from the reveal centre to the farthest corner, so a circle of this
        // size covers the whole view. For a 1080x1920 view centred at (540,400): w=540, h=1520,
        // radius≈1613. The value is written to the shared static field.
        DensityUtils.radius = (float) Math.sqrt(w * w + h * h);
        mCircleAnimator = ValueAnimator.ofFloat(0, 1);
        mCircleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mPath.reset();
                mPath.addCircle(DensityUtils.centerX, DensityUtils.centerY, DensityUtils.radius * value,
                        Path.Direction.CW);
                // Once the circle covers everything, the pending image replaces the base one and
                // onDraw stops clipping.
                if(value >= 1.0f) {
                    BackgroundView.this.mBackground = mTempBackground;
                    BackgroundView.this.mTempBackground = null;
                }
                invalidate();
            }
        });
        mCircleAnimator.setDuration(ANIM_DURATION);
        mCircleAnimator.setStartDelay (0);
        mCircleAnimator.setInterpolator(InterpolatorFactory.getInterpolator (5, 1));
        mCircleAnimator.start();
    }

    @Override
    public void setBackground(Drawable drawable) {
        if(drawable == null) { return; }
        this.mBackground = drawable;
        int width = this.mBackground.getIntrinsicWidth(), height = mBackground.getIntrinsicHeight();
        this.mBackground.setBounds(-(width / 2), - (height / 2), (width / 2), (height / 2));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mBackground != null) {
            int h = mBackground.getIntrinsicHeight();
            int w = mBackground.getIntrinsicWidth();
            int height = getHeight();
            int width = getWidth();

            float hr = w / (float) width;
            float vr = h / (float) height;
            // Taking the smaller ratio makes the image cover both dimensions. For a 1000x1000
            // drawable in a 500x1000 view: hr=2, vr=1, maxR=1, sr=1.01, so it is drawn at
            // 1010x1010 and overflows the width. The extra 0.01 makes it slightly larger than an
            // exact fit.
            float maxR = hr < vr ? hr : vr;
            canvas.save ();
            canvas.translate (width / 2, height / 2);
            float sr = 1.0f / maxR + 0.01f;
            canvas.scale(sr, sr, 0, 0);
            mBackground.draw(canvas);
            canvas.restore();
        }
        if(mTempBackground != null) {
            // The outer save holds the circular clip and the inner save holds the transform; the
            // two restores undo them in reverse order.
            canvas.save ();
            canvas.clipPath(mPath);

            int h = mTempBackground.getIntrinsicHeight ();
            int w = mTempBackground.getIntrinsicWidth();
            int height = getHeight();
            int width = getWidth();

            float hr = w / (float) width;
            float vr = h / (float) height;
            float maxR = hr < vr ? hr : vr;
            canvas.save ();
            canvas.translate (width / 2, height / 2);
            float sr = 1.0f / maxR + 0.01f;
            canvas.scale(sr, sr, 0, 0);
            mTempBackground.draw(canvas);
            canvas.restore();

            canvas.restore ();
        }
    }
}
