/*
 * Holds one week of seven SimpleCellView cells. It can shift their drawing vertically without
 * changing layout, and MonthView uses this through setOffest to pin the selected week while
 * collapsing.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.DateCell;

public class RowView extends LinearLayout {
    public final static int ROW = 7;
    private float mOffest;
    public RowView(Context context) {
        this(context, null);
    }

    public RowView(Context context, AttributeSet attr) {
        super(context, attr);
        setClipChildren(false);
    }

    public void setOffest(float offest) {
        mOffest = offest;
        invalidate();
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The translation moves only what the children draw. Touch areas and layout positions stay
        // put, and translating back restores the canvas for any later drawing.
        canvas.translate(0, mOffest);
        super.dispatchDraw(canvas);
        canvas.translate(0, -mOffest);
    }

    public void setDateViews(DateCell[] dates) {
        for (int i = 0; i < ROW; i++) {
            SimpleCellView cell = (SimpleCellView) getChildAt(i);
            cell.setDate(dates[i].julianDay, dates[i].dayOfMonth);
            // Every cell is passed current as true, so a single row always uses in-month colors
            // and event icons.
            cell.setCurrent(true, dates[i].today);
            cell.setHasEvent(dates[i].hasEvent);
            cell.setSelecting(dates[i].selecting);
        }
    }
}
