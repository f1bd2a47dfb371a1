/*
 * Shows a row of weekday titles ordered from the week start day in AppSettings, and colors one
 * title to mark a given date's weekday. Children are treated as TextViews by position:
 * setLocalDayOfWeekTitle labels them and setHighLight maps a Calendar weekday to the same
 * position, so both rely on the same week start. setTitleColor only stores colors, which show on
 * the next setHighLight.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;

import java.util.Calendar;

import unnamed.AppSettings;

public class CalendarHeadView extends LinearLayout {

    private TextView mFirst;
    private TextView mSecond;
    private TextView mThird;
    private TextView mFourth;
    private TextView mFifth;
    private TextView mSixth;
    private TextView mSeventh;
    private int mColor = Color.WHITE;
    /**
     * Field initializers run after the superclass constructor, so getResources is available here.
     */
    private int mHighLightColor = getResources().getColor(R.color.colorAccent);


    public CalendarHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mFirst = (TextView) findViewById(R.id.tv_first);
        mSecond = (TextView) findViewById(R.id.tv_second);
        mThird = (TextView) findViewById(R.id.tv_third);
        mFourth = (TextView) findViewById(R.id.tv_fourth);
        mFifth = (TextView) findViewById(R.id.tv_fifth);
        mSixth = (TextView) findViewById(R.id.tv_sixth);
        mSeventh = (TextView) findViewById(R.id.tv_seventh);

    }

    public void setLocalDayOfWeekTitle() {

        final int childCount = getChildCount();
        int weekStart = AppSettings.getInstance(getContext().getApplicationContext()).getCalendarWeekStart();

        for (int i = 0; i < childCount; i++) {
            final TextView textView = (TextView) getChildAt(i);
            if (textView != null) {
                // Maps a position to a Calendar weekday (1 is Sunday, 7 is Saturday); with
                // weekStart 2, position 0 gives 2 and position 6 gives (6+2-1)%7+1 = 1.
                final int day = (i+weekStart-1)%7+1;
                textView.setText(DateUtils.getDayOfWeekString(day, DateUtils.LENGTH_SHORTEST));
            }
        }
    }

    public void setHighLight(Calendar calendar) {
        setHighLight(calendar, mHighLightColor);
    }

    public void setTitleColor(int color,int highColor){
        mColor = color;
        mHighLightColor = highColor;
    }

    public void setHighLight(Calendar calendar, int color) {

        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int weekStart = AppSettings.getInstance(MainApp.getInstance().getApplicationContext()).getCalendarWeekStart();

        int item;
        // With weekStart 2, Sunday (day 1) gives 1-2+7 = 6, the last position, matching the order
        // from setLocalDayOfWeekTitle, and Wednesday (4) gives 2.
        if(weekStart - day <= 0){
            item = day - weekStart;
        }else{
            // the day comes before the week start, so wrap around by a week
            item = day - weekStart + 7;
        }

        // Resets every title to the normal color first, so only one stays highlighted.
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setTextColor(mColor);
        }
        // Needs at least item+1 children; otherwise getChildAt returns null.
        TextView textView = (TextView) getChildAt(item);
        textView.setTextColor(color);
    }
}
