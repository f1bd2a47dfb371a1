/*
 * Draws a stopwatch ring with a dot that travels around it. Position comes from the count passed
 * to start and the units per turn given by setSecACircle, which must be called first because start
 * divides by it. During the first turn a highlighted arc grows over a background ring; after a
 * full turn the whole ring is drawn in the highlight colour. lap plays two short animations: the
 * dot's radius swells to twice its size and back, and a background radius grows while its paint's
 * alpha falls. Default colours come from resources, and refreshTheme replaces them.
 */
package com.callanix.alarm.ui.views.plugin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alarmclock.alarm.R;

import unnamed.ScaledHelper;
import unnamed.ViewAnimations;
import unnamed.ThemeManager;

public class SwPannelView extends View {

    /**
     * Android arc angles start at 3 o'clock and run clockwise, so -90 starts the progress arc at
     * the top.
     */
    private static final int START_ANGLE = -90;
    private float mDotRadius;
    private float mDotBgRadius;
    /**
     * Background radius at rest, kept fixed as the reference for the fade in the background
     * animator.
     */
    private float mDotBgRadiusParam;
    private RectF mCircleRectF;
    private Paint mCirclePaint;
    /**
     * Equal to the ring radius, so the dot rides on the ring.
     */
    private int mDotCircleRadius;
    private int mCircleRadius;
    private RectF mDotRectF;
    private Paint mDotPaint;
    private int mNumber;
    /**
     * Units per full turn; this stays 0 until setSecACircle is called.
     */
    private int mNumberACircle;
    /**
     * Degrees per unit, computed as 360 divided by the units per turn.
     */
    private float mRatio;
    private int mDotColor;
    private int mCircleColor;
    private int mCircleOriColor;

    private ValueAnimator mAnimator;
    private ValueAnimator mAnimatorBg;
    private Paint mDotBgPaint;
    /**
     * True once the count has passed at least one full turn.
     */
    private boolean mOneCircle;
    private static final int HALF_ALPHA = 128;

    public SwPannelView(Context context) {
        this(context, null);
    }

    public SwPannelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwPannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mNumber = 0;
        mDotColor = getResources().getColor(R.color.colorAccent);
        mCircleOriColor = getResources().getColor(R.color.stopwatch_circle_bg);
        mCircleColor = getResources().getColor(R.color.white);

        // 半径
        mCircleRadius = getResources().getDimensionPixelSize(R.dimen.stopwatch_clock_circle_radius);
        mDotCircleRadius = mCircleRadius;

        // 圆半径
        mDotRadius = getResources().getDimensionPixelSize(R.dimen.stopwatch_clock_dot_radius);
        mDotBgRadius = mDotRadius * 2;
        mDotBgRadiusParam = mDotBgRadius;

        mCircleRectF = new RectF();
        mDotRectF = new RectF();


        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.stopwatch_clock_circle_width));
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(getResources().getColor(R.color.white));

        mDotPaint = new Paint();
        mDotPaint.setAntiAlias(true);
        mDotPaint.setColor(getResources().getColor(R.color.white));

        mDotBgPaint = new Paint();
        mDotBgPaint.setAntiAlias(true);
        mDotBgPaint.setColor(mDotColor);

        // The dot's radius goes from r to 2r and back to r over 200 ms; these values are fixed
        // here from the resource radius.
        mAnimator = ValueAnimator.ofFloat(mDotRadius, 2 * mDotRadius, mDotRadius);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                mDotRadius = f;
                invalidate();
            }
        });
        mAnimator.setDuration(200);

        mAnimatorBg = ViewAnimations.createAnimator(mDotBgRadius, 3* mDotBgRadius, 130,
                new LinearInterpolator(), new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                mDotBgRadius = f;
                float temp = mDotBgRadius;

                // The alpha falls linearly from 128 at the starting radius to 0 at three times
                // that radius: at temp = mDotBgRadiusParam it is 192 - 64 = 128, and at three
                // times it is 192 - 192 = 0.
                int alpha = (int) ((HALF_ALPHA * 3) / 2 - (temp * HALF_ALPHA) / mDotBgRadiusParam / 2);

                mDotBgPaint.setAlpha(alpha);
                invalidate();
            }
        });
        // Starts 100 ms after lap calls start.
        mAnimatorBg.setStartDelay(100);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onBoundsChange(w, h);

    }

    private void onBoundsChange(int w, int h) {
        // Skips zero sizes; both rectangles are centred in the view.
        if (w == 0 || h == 0) {
            return;
        }

        int cw = w / 2;
        int ch = h / 2;

        mCircleRectF.set(cw - mCircleRadius, ch - mCircleRadius, cw + mCircleRadius, ch + mCircleRadius);
        mDotRectF.set(cw - mDotCircleRadius, ch - mDotCircleRadius, cw + mDotCircleRadius, ch + mDotCircleRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // After a full turn the progress arc is not drawn; only the whole ring appears, in the
        // highlight colour.
        if (mOneCircle) {
            mCirclePaint.setColor(mCircleColor);
            canvas.drawOval(mCircleRectF, mCirclePaint);
        } else {
            mCirclePaint.setColor(mCircleOriColor);
            canvas.drawOval(mCircleRectF, mCirclePaint);

            mCirclePaint.setColor(mCircleColor);
            canvas.drawArc(mCircleRectF, START_ANGLE, mNumber * mRatio, false, mCirclePaint);
        }

        float numberAngle = mNumber * mRatio;
        // The angle runs clockwise from the top: x uses sin and y uses -cos because screen y grows
        // downward. With 6° per unit and a count of 15, the angle is 90° and the dot sits at the
        // ring's rightmost point.
        float r = (float) (numberAngle * Math.PI / 180);

        double sinX = Math.sin(r);
        float x = (float) (sinX * mDotCircleRadius + mDotRectF.centerX());

        double cosY = - Math.cos(r);
        float y = (float) (cosY * mDotCircleRadius + mDotRectF.centerY());

        // The dot colour is set on every draw, so a theme change reaches the dot without touching
        // the paint elsewhere.
        mDotPaint.setColor(mDotColor);
        canvas.drawCircle(x, y, mDotRadius, mDotPaint);


    }

    public void setSecACircle(int sec) {
        mNumberACircle = sec;
        // For example, 60 units per turn gives 6° per unit.
        mRatio = 360f / mNumberACircle;
    }

    public void reset() {
        mNumber = 0;
        mOneCircle = false;
        invalidate();
    }

    public void start(int mills) {
        int sec  = mills;
        // With 60 units per turn, a count of 135 gives position 15 (90°) and 2 full turns, so the
        // full ring is drawn.
        mNumber = sec % mNumberACircle;
        int circle = sec / mNumberACircle;

        mOneCircle = (circle) != 0;

        invalidate();

    }

    public void lap() {
        // Cancelling first lets a new lap restart the pulse from the resource radius even if the
        // previous pulse is still running.
        mAnimator.cancel();
        mAnimatorBg.cancel();

        mDotRadius = getResources().getDimensionPixelSize(R.dimen.stopwatch_clock_dot_radius);
        mDotBgRadius = mDotRadius * 2;

        mDotPaint.setAlpha(HALF_ALPHA);

        mAnimator.start();
        mAnimatorBg.start();
    }

    /**
     * 刷新主题
     */
    public void refreshTheme() {
        ScaledHelper scaledHelper = ThemeManager.getInstance().getThemePlugin();

        if (scaledHelper == null) {
            return;
        }

        // Only the stored colours change here; onDraw applies them on the next draw.
        mCircleOriColor = scaledHelper.getHelper().colors.circleOriColor;
        mCircleColor = scaledHelper.getHelper().colors.circleColor;
        mDotColor = scaledHelper.getHelper().colors.dotColor;


        invalidate();
    }
}
