/*
 * Keeps the last 60 amplitude samples in a ring buffer and draws them as vertically centred bars,
 * oldest on the left and newest on the right, each scaled against half the view height.
 */
package com.callanix.alarm.module.sleep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scrolling bars of the microphone level on the sleep screen; updateAmplitude adds one bar
 * (0..1 of the height).
 */
public class WaveformView extends View {
    private static final int BARS = 60;
    private final float[] levels = new float[BARS];
    /**
     * Slot the next sample overwrites, which is also the oldest sample still held.
     */
    private int next;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#7fa8ff"));
    }

    public void updateAmplitude(float amplitude) {
        levels[next] = Math.max(0, Math.min(1, amplitude));
        next = (next + 1) % BARS;
        // postInvalidate lets samples arrive from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = getWidth() / (float) BARS;
        float middle = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            float level = levels[(next + i) % BARS];
            // A silent slot still draws a bar 2 px tall. Each bar leaves 1 px of gap on either
            // side; for example, a width of 600 gives 10 px slots with 8 px bars.
            float half = Math.max(1, level * middle);
            canvas.drawRect(i * barWidth + 1, middle - half, (i + 1) * barWidth - 1, middle + half, paint);
        }
    }
}
