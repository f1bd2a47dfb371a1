/*
 * Draws a circular progress ring around an image button, or replaces the image with text.
 * onSizeChanged fits the ring into the largest centered square, inset by half the stroke width.
 * onDraw paints a full background circle and then a progress arc from 12 o'clock. The TextView is
 * never added as a child. It is measured, laid out and drawn by hand from onMeasure, onLayout and
 * onDraw.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alarmclock.alarm.R;

import unnamed.ScreenInfo;

/**
 * 带圆环进度的按钮，中间绘制文字或图片
 */
public class TimerButton extends AppCompatImageView {

    private float mProgress;
    private int lineBgColor;
    private Paint lineBgPaint;

    private int bgColor = 0;
    private int insideBgColor;


    private int lineColor, lineSize;
    private Paint linePaint;
    private RectF rectF = new RectF();
    private Shader mShader;
    private TextView textView;
    private int mode = MODE_OK;
    private int wh;
    private int pauseRid, okRid;
    /**
     * The mode starts at MODE_OK, which draws the image. showText is the only place that changes
     * it, switching to text mode.
     */
    private static final int MODE_TXT = 0x0001;
    private static final int MODE_OK = 0x0002;
    private static final int MODE_PAUSE = 0x0003;

    public TimerButton(Context context) {
        super(context);
        init(null);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray t = null;
        if (attrs != null) {
            t = getContext().obtainStyledAttributes(attrs, R.styleable.TimerButton);
        }
        // If attrs is null, as with the one-argument constructor path from code, the stroke width
        // is left unset.
        lineSize = t != null ? t.getInteger(0, 0) : 0;
        // A missing or zero attribute gives a 5-unit stroke. Any other value is passed through
        // ScreenInfo.toPx as well.
        if (lineSize == 0) {
            lineSize = ScreenInfo.toPx(5);
        } else {
            lineSize = ScreenInfo.toPx(lineSize);
        }
        if (t != null) t.recycle();

        textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);

        lineColor = getResources().getColor(R.color.training_page_main_c1);
        lineBgColor = getResources().getColor(R.color.training_page_line_bg);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineSize);
        linePaint.setColor(lineColor);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        lineBgPaint = new Paint();
        lineBgPaint.setAntiAlias(true);
        lineBgPaint.setDither(true);
        lineBgPaint.setStyle(Paint.Style.STROKE);
        lineBgPaint.setStrokeWidth(lineSize);
        lineBgPaint.setColor(lineBgColor);

    }

    /**
     * The pixel value goes straight to the paint. The arc rectangle keeps the inset computed from
     * the old size until the next size change.
     */
    public void setLineSize(int px) {
        lineSize = px;
        linePaint.setStrokeWidth(lineSize);
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        linePaint.setColor(lineColor);
        invalidate();
    }

    public void setInsideBgColor(int color) {


    }

    public void setBgColor(int color) {
    }

    public void setLineBgColor(int color) {
        lineBgColor = color;
        lineBgPaint.setColor(lineBgColor);
        invalidate();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);//setTextSize默认是sp
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    /**
     * From this call on, onDraw draws the text instead of the image.
     */
    public void showText(String txt) {
        mode = MODE_TXT;
        textView.setText(txt);
        invalidate();
    }

    /**
     * Values are clamped to 0 through 1, so 1.3 draws a full ring and -0.2 draws none.
     */
    public void setProgress(float v) {
        if (v > 1.0f) {
            mProgress = 1.0f;
        } else if (v < 0f) {
            mProgress = 0f;
        } else {
            mProgress = v;
        }
        invalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The ring uses the smaller side, centered, with the stroke kept inside it. For 200 by 120
        // and lineSize 10, wh is 120 and the rectangle is 45, 5, 155, 115. Both halvings use
        // integer division.
        wh = Math.min(w, h);
        rectF.left = (getWidth() - wh) / 2 + lineSize / 2;
        rectF.right = (getWidth() - wh) / 2 + wh - lineSize / 2;
        rectF.top = (getHeight() - wh) / 2 + lineSize / 2;
        rectF.bottom = (getHeight() - wh) / 2 + wh - lineSize / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The text is laid out with the same bounds this view receives, so it can center itself
        // when drawn.
        textView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The text gets this view's own measure specs, so its size follows whatever the parent
        // offers.
        textView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (mShader != null)
            linePaint.setShader(mShader);

        // The background circle is drawn first. The progress arc goes clockwise over it for
        // mProgress times 360 degrees.
        canvas.drawArc(rectF, -90, 360, false, lineBgPaint);
        canvas.drawArc(rectF, -90, mProgress * 360, false, linePaint);
        // In text mode super.onDraw is skipped, so any image set on the view is not drawn.
        if (mode == MODE_TXT) {
            textView.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

}
