/*
 * A RecyclerView whose touch handling is switched off while ClickManager reports that touch is not
 * allowed, and whose children are clipped to its own bounds when drawn.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.callanix.alarm.utils.ClickManager;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When touch is blocked this intercepts every event so children get none, and onTouchEvent
        // then returns false without calling super; the flag is read anew for each event.
        return !ClickManager.getManager().isCanTouch() || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return ClickManager.getManager().isCanTouch() && super.onTouchEvent(e);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

}
