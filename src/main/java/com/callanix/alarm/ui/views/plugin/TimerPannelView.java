/*
 * Draws a circular dial made of a thin ring, a filled dot riding on the ring at the elapsed angle,
 * and a thicker progress arc. refreshElpased turns elapsed and total times into angles and
 * requests a redraw, and onDraw converts the angle into the dot's position with
 * getCircleBitmapPosition. showCircleIndicator animates the dot in and thickens the ring, while
 * hideCircleIndicator and stopElpased put those values back. The ring returns to the theme color
 * stored by setThemeCirclrColor.
 */
package com.callanix.alarm.ui.views.plugin;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import unnamed.DensityUtils;
import unnamed.ViewAnimations;

public class TimerPannelView  extends View {
    /**
     * Ring radius in pixels, set to half of sINITIAL_INNER_CIRCLE_R, so that value acts as the
     * ring's diameter.
     */
    private  int mInnerCircleR  = 0      ;
    private float mCircleWidth       = 0      ;//圆窄
    /**
     * Radius of the dot; 0 keeps it invisible until showCircleIndicator animates it.
     */
    private float mCircleIndicatorR  = 0      ;
    private Paint mCirclePaint = null   ;
    private Paint mCircleIndicatorPanit  = null   ;
    private int mCircleColor = 0    ;
    /**
     * Theme ring color, kept apart from mCircleColor so hideCircleIndicator can restore it.
     */
    private int mThemeCircleColor = 0    ;
    /**
     * Dot angle in degrees, measured clockwise from 12 o'clock and expected to lie between 0 and
     * 360.
     */
    private float mEplasedAngle = 0  ;
    /**
     * Sweep of the progress arc; negative values draw counterclockwise from mArcTailAngle.
     */
    private float mArcEplasedAngle = 0  ;
    /**
     * Arc start in Canvas degrees, where 270 is the top of the circle; this class only ever sets
     * it to 270.
     */
    private float mArcTailAngle = 270  ;
    private int mCircleIndicatorColor = 0xffffc633;

    private int mCircleProcessWidth = DensityUtils.dp(3) ;

    public TimerPannelView(Context context) {
        super(context);
        initialParas();
    }
    public TimerPannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialParas();
    }
    public TimerPannelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialParas();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public TimerPannelView(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        initialParas();
    }
    //初始化相关数据项
    private void initialParas() {
        mInnerCircleR  = sINITIAL_INNER_CIRCLE_R / 2      ;
        mCircleWidth      = DensityUtils.dp(1)      ;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleIndicatorPanit = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleIndicatorR = 0  ;
    }
    /**
     * Static, so it is initialized at class load, before any constructor reads it in initialParas.
     */
    public static int sINITIAL_INNER_CIRCLE_R  = DensityUtils.dp(229);




    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int Y  =  getHeight()/2;
        int X = getWidth()/2;
        // 画内环
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStrokeWidth(mCircleWidth);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle( X , Y, mInnerCircleR , mCirclePaint);
        //画圆圈上动点
        mCircleIndicatorPanit.setStrokeWidth(0);
        mCircleIndicatorPanit.setColor(mCircleIndicatorColor);
        mCircleIndicatorPanit.setStyle(Paint.Style.FILL);
        // Negative angles are clamped to 0 so the dot stays at the top, since
        // getCircleBitmapPosition matches no branch for them and returns 0.
        if(mEplasedAngle< 0){
            mEplasedAngle = 0;
        }
        // The dot sits a quarter of the ring's stroke width outside the ring's centerline.
        float x = (float)getCircleBitmapPosition(mEplasedAngle, mInnerCircleR  +mCircleWidth /4, X, true);
        float y = (float)getCircleBitmapPosition(mEplasedAngle,  mInnerCircleR  +mCircleWidth /4, Y, false);
        canvas.drawCircle(x,y,   mCircleIndicatorR , mCircleIndicatorPanit);
        //画进度圆弧
        mCirclePaint.setStrokeWidth(mCircleProcessWidth );
        mCirclePaint.setColor(mCircleIndicatorColor);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        float left = X - mInnerCircleR  ;
        float top = Y - mInnerCircleR  ;
        float right = X + mInnerCircleR  ;
        float bottom = Y + mInnerCircleR  ;
        RectF oval = new RectF(left, top, right, bottom);
        float startAngle = mArcTailAngle;
        float sweepAngle = mArcEplasedAngle;

        //画进度圆弧
        canvas.drawArc(oval, startAngle, sweepAngle, false,
                mCirclePaint);

    }
    /**
     * Each quadrant branch works out to x = center + d·sin(angle) and y = center − d·cos(angle),
     * with the angle clockwise from 12 o'clock and y growing downward; for example, angle 90 gives
     * x = center + d on the horizontal midline. Angles outside 0 to 360, including NaN, match no
     * branch and return 0.
     */
    private double getCircleBitmapPosition(float angle, float d, float center, boolean isX){
        double result = 0;
        if(angle >= 0 && angle <= 90)
        {
            if(isX == true) {
                result = center + d * Math.sin((double) angle / (180 / Math.PI) );
            } else
            {
                result = center - d * Math.cos((double) angle / (180 / Math.PI) );
            }
        }
        else if(angle > 270 && angle <= 360)
        {
            if(isX == true) {
                result = center - d * Math.cos((double) (angle - 270) / (180 / Math.PI) );
            } else
            {
                result = center - d * Math.sin((double) (angle - 270) / (180 / Math.PI) );
            }
        }
        else if(angle > 180 && angle <= 270)
        {
            if(isX == true) {
                result = center - d * Math.sin((double) (angle - 180) / (180 / Math.PI) );
            } else
            {
                result = center + d * Math.cos((double) (angle - 180) / (180 / Math.PI) );
            }
        }
        else if(angle > 90 && angle <= 180)
        {
            if(isX == true) {
                result = center + d * Math.cos((double) (angle - 90) / (180 / Math.PI) );
            } else
            {
                result = center + d * Math.sin((double) (angle - 90) / (180 / Math.PI) );
            }
        }
        return result;
    }

    public void refreshElpased(double elpsedMills,  double totalMills ){
        // For example, 15000 of 60000 gives 90 degrees, placing the dot at 3 o'clock; a totalMills
        // of 0 yields a non-finite angle.
        mEplasedAngle = (float) (360  *  ( (double)elpsedMills   / (double) totalMills  ) );
        // The sweep is the angle minus 360, for example 90 − 360 = −270, so the arc runs
        // counterclockwise from the top to the dot and covers the part not yet elapsed.
        mArcEplasedAngle = mEplasedAngle - 360;
        invalidate();
    }
    public void stopElpased(  ){
        mEplasedAngle =0;
        mArcEplasedAngle = 0;
        mArcTailAngle = 270;
        invalidate();
    }
     public void setThemeCirclrColor(int circleColor) {
        mThemeCircleColor = circleColor;
        mCircleColor = circleColor;
        invalidate();
    }
    public void showCircleIndicator() {
        // The radius starts from 0 so the dot grows in; the animated values given run 0, dp(12)/2,
        // then dp(9)/2, and each update writes the radius and redraws.
        mCircleIndicatorR = 0 ;
         ViewAnimations.createAnimatorValues(350,
                new AccelerateDecelerateInterpolator(),
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        mCircleIndicatorR = value ;
                        invalidate();
                    }
                },
                0F,
                DensityUtils.dp(12)/2,
                DensityUtils.dp(9) /2
        ).start();

        // A second animator widens the ring between dp(1) and dp(3) at the same time.
        ViewAnimations.createAnimator(DensityUtils.dp(1),
                DensityUtils.dp(3),
                300,
                new AccelerateDecelerateInterpolator(),
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        mCircleWidth = value ;
                        invalidate();
                    }
                }).start();

    }

    public void hideCircleIndicator() {
        // Restores ring color, dot size and ring width to their resting values in one redraw.
        mCircleColor = mThemeCircleColor;
        mCircleIndicatorR = 0;
        mCircleWidth = DensityUtils. dp(1);
        invalidate();

    }
    public void setmCircleIndicatorColor(int pInt) {
        // There is no invalidate here, so the new color shows at the next redraw.
        mCircleIndicatorColor = pInt;
    }

}
