/*
 * Lays out a month as six RowView rows of seven SimpleCellView cells and drives a collapse effect
 * for that grid. setDateViews pushes one DateCell into each cell, and setSelectedCalendar picks
 * which row holds the selected day. setOffset then pins that row at a scroll offset and fades the
 * rows below it, and reset undoes both. setOffset does nothing until setSelectedCalendar has
 * chosen a row.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

import unnamed.DateCell;
import unnamed.DateRange;

public class MonthView extends LinearLayout {

    private RowView mSelectedWeek;
    private int mWeekPosition = -1;
    public final static int ROW = 7;
    public final static int LINE = 6;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    /**
     * Expects exactly LINE RowView children, each holding ROW SimpleCellView children, and a dates
     * array of at least 6 by 7. Each cell gets setCurrent before setHasEvent because the event
     * icon depends on the in-month flag.
     */
    public void setDateViews(DateCell[][] dates) {
        for (int i = 0; i < LINE; i++) {
            RowView row = (RowView) getChildAt(i);
            for (int j = 0; j < ROW; j++) {
                SimpleCellView cell = (SimpleCellView) row.getChildAt(j);
                DateCell date = dates[i][j];
                cell.setDate(date.julianDay, date.dayOfMonth);
                cell.setCurrent(date.inMonth, date.today);
                cell.setHasEvent(date.hasEvent);
                cell.setSelecting(date.selecting);
            }
        }
    }

    public void setSelectedCalendar(Calendar calendar) {
        int startDay = DateRange.getFirstDayOffset(calendar);
        // The offset is treated as the count of leading cells before day 1, so offset 3 and day 10
        // give (3 + 10 - 1) / 7 = 1, the second row.
        int position = (startDay + calendar.get(Calendar.DAY_OF_MONTH) - 1) / 7;
        if (position != mWeekPosition) {
            mWeekPosition = position;
            mSelectedWeek = (RowView) getChildAt(mWeekPosition);
        }
    }

    public void setOffset(int offset) {
        if (mSelectedWeek == null) {
            return;
        }
        // A positive distance translates the selected row's drawing down so it stays at the
        // offset. Once the offset is above the row's top, the row is drawn at its own position.
        int distance = offset - mSelectedWeek.getTop();
        if (distance >= 0) {
            mSelectedWeek.setOffest(distance);
        } else {
            mSelectedWeek.setOffest(0);
        }
        for (int i = 0; i <= mWeekPosition; i++) {
            RowView row = (RowView) getChildAt(i);
            row.setAlpha(1);
            row.setVisibility(View.VISIBLE);
        }
        for (int i = mWeekPosition + 1; i < LINE; i++) {
            RowView row = (RowView) getChildAt(i);
            // The fade grows with the offset relative to each row's top. With offset 50 and top
            // 200, alpha is 0.25 and the row is drawn at 0.75 opacity. Past the row's top it is
            // fully transparent.
            float alpha = (0.01f + offset) / row.getTop();
            if (alpha > 1) {
                alpha = 1;
            }
            row.setAlpha(1 - alpha);
        }
    }

    public void reset() {
        for (int i = 0; i < LINE; i++) {
            RowView row = (RowView) getChildAt(i);
            row.setAlpha(1);
            row.setOffest(0);
            row.setVisibility(View.VISIBLE);
        }
    }
}
