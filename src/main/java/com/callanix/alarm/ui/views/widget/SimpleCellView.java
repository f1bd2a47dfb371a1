/*
 * Shows one calendar day as a number in the tv_name TextView. It styles the cell from the current
 * theme's DayStyle: text color, an event dot below the number, and a focus background when
 * selected. A tap turns the stored day number back into a Calendar and reports it to
 * CalendarManager.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.utils.ClickManager;

import java.util.Calendar;
import java.util.Locale;

import unnamed.AlarmUtils;
import unnamed.CalendarManager;
import unnamed.ClockTheme;
import unnamed.DrawableLoader;
import unnamed.ScaledHelper;
import unnamed.ThemeManager;

public class SimpleCellView extends RelativeLayout {

    private int mDays;
    private boolean mIsCurrentMonth;
    private TextView mName;

    public SimpleCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mName = (TextView) findViewById(R.id.tv_name);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while ClickManager says clicks are blocked. Otherwise the day
                // is both reported as clicked and made the selected date.
                if (ClickManager.getManager().isClickable()) {
                    Calendar calendar = AlarmUtils.getCalendarForEpochDay(mDays);

                    CalendarManager.getInstance().notifyDayClick(calendar);
                    CalendarManager.getInstance().updateSelectedDate(calendar, false);
                }
            }
        });
    }

    /**
     * mName is found in onFinishInflate, so this works only on inflated cells that contain
     * tv_name.
     */
    public void setDate(int days, int dayOfMonth) {
        mDays = days;
        String date = String.format(Locale.getDefault(), "%d", dayOfMonth);
        mName.setText(date);
    }

    /**
     * The in-month flag stored here is read later by setHasEvent, so setCurrent must run first for
     * the event icon to match.
     */
    public void setCurrent(boolean current, boolean today) {
        ClockTheme.DayStyle style = ThemeManager.getInstance().getThemePlugin().getHelper().dayStyle;
        mIsCurrentMonth = current;
        if (mIsCurrentMonth) {
            if (today) {
                mName.setTextColor(style.todayTextColor);
            } else {
                mName.setTextColor(style.textColor);
            }
        } else {
            mName.setTextColor(style.otherMonthColor);
        }
    }

    public void setHasEvent(boolean hasEvent) {
        ClockTheme.DayStyle style = ThemeManager.getInstance().getThemePlugin().getHelper().dayStyle;
        Drawable drawable;
        // Only in-month days get the event icon tinted with the theme text color. Days outside the
        // month get a separate untinted drawable.
        if (hasEvent) {
            if (mIsCurrentMonth) {
                drawable = getResources().getDrawable(R.drawable.cs_ic_calendar_hasevent);
                drawable.setColorFilter(style.textColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                drawable = getResources().getDrawable(R.drawable.cs_ic_calendar_nohaveevent);
            }
        } else {
            drawable = getResources().getDrawable(R.drawable.cs_ic_calendar_transparent);
        }
        // Every branch's drawable gets the same bounds: one intrinsic height tall, raised by 1.25
        // heights. A height of 8 gives top -10 and bottom -2, lifting the dot toward the number.
        drawable.setBounds(0, (int) (-1.25f * drawable.getIntrinsicHeight()), drawable.getIntrinsicWidth(), (int) (-0.25f * drawable.getIntrinsicHeight()));
        mName.setCompoundDrawables(null, null, null, drawable);
    }

    public void setSelecting(boolean isSelecting) {
        ScaledHelper scaled = ThemeManager.getInstance().getThemePlugin();
        if (isSelecting) {
            // The focus drawable comes from DrawableLoader using the theme plugin's count, the
            // focus color and a base resource.
            mName.setBackgroundDrawable(DrawableLoader.getInstance()
                    .getFocusDrawable(scaled.getCount(), scaled.getHelper().dayStyle.focusColor,
                            R.drawable.cs_ic_calendar_day_focus));
        } else {
            mName.setBackgroundDrawable(null);
        }
    }
}
