/*
 * Shows a calendar page: a week row or month grid that collapses with an AppBarLayout, a title
 * with month and year, a today button, and a RecyclerView of the selected day's alarms and events
 * fed by AlarmEventHub. Date state lives in the CalendarManager singleton, with a local copy in
 * mSelectedCalendar for tap detection. Manager, MessageCenter, adapter and date-picker callbacks
 * all end in the update* methods, which redraw header, list, week and month. onStart registers the
 * listeners and refreshes, onStop unregisters them, and setFragment must supply a HomeFragment
 * before scrolling, because the add-button handlers use mFragment without a null check.
 */
package com.callanix.alarm.ui.views.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.ui.fragment.EditFragment;
import com.callanix.alarm.ui.views.ripple.RippleRelativeLayout;
import com.callanix.alarm.ui.views.widget.CalendarHeadView;
import com.callanix.alarm.ui.views.widget.CustomFrameLayout;
import com.callanix.alarm.ui.views.widget.MonthView;
import com.callanix.alarm.ui.views.widget.RecycleViewDivider;
import com.callanix.alarm.ui.views.widget.RowView;
import com.callanix.alarm.ui.views.widget.TitlePickerView;
import com.orange.integral.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.AlarmEventHub;
import unnamed.AlarmItem;
import unnamed.AlarmItem2;
import unnamed.CalendarEventItem;
import unnamed.AlarmUtils;
import unnamed.AppSettings;
import unnamed.CalendarManager;
import unnamed.ClockTheme;
import unnamed.DensityUtils;
import unnamed.DrawableLoader;
import unnamed.EventStatistics;
import unnamed.ExitHelper;
import unnamed.GuideTip;
import unnamed.HomeFragment;
import unnamed.MessageCenter;
import unnamed.ScaledHelper;
import unnamed.ThemeManager;

public class CalendarView extends CustomFrameLayout implements
        View.OnClickListener, CalendarManager.OnCalendarChangeListener,
        MessageCenter.MessageListener,
        AppBarLayout.OnOffsetChangedListener, AlarmEventHub.AlarmListener,
        TitlePickerView.DateSelectorListener {

    /**
     * Passed to the adapter as its theme id.
     */
    private static final int KEY_MAIN_CALENDAR = 1003;

    private RowView mWeekView;
    private MonthView mMonthView;

    private TextView mTitle;
    private TextView mToday;
    private RippleRelativeLayout mTodayBtn;
    private CalendarHeadView mMonthTitle;

    private RecyclerView mContentView;

    private AppBarLayout mAppBarLayout;
    private HomeFragment mFragment;
    private CalendarManager mManager;
    private AlarmEventHub mAdapter;
    private RecycleViewDivider divider;

    private int mTitleColor;
    private DateFormatSymbols mDateFormatSymbols;

    private Calendar mSelectedCalendar;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These symbols supply the localised short month names used for the title in
        // updateDayView.
        mDateFormatSymbols = new SimpleDateFormat().getDateFormatSymbols();
        mTitle = (TextView)findViewById(R.id.tv_title);
        mTitle.setOnClickListener(this);
        mToday = (TextView)findViewById(com.alarmclock.alarm.R.id.tv_today_title);
        mMonthTitle = (CalendarHeadView)findViewById (com.alarmclock.alarm.R.id.layout_month);
        mTodayBtn = (RippleRelativeLayout)findViewById(com.alarmclock.alarm.R.id.layout_today);
        mTodayBtn.setOnClickListener(this);
        mMonthView = (MonthView)findViewById(com.alarmclock.alarm.R.id.cv_month);
        mWeekView = (RowView)findViewById(com.alarmclock.alarm.R.id.cv_week);
        mContentView = (RecyclerView)findViewById(com.alarmclock.alarm.R.id.rv_content);
        mAppBarLayout = (AppBarLayout)findViewById(com.alarmclock.alarm.R.id.layout_appbar);
        mAppBarLayout.addOnOffsetChangedListener(this);
        // Toggles the floating add button once the list has moved at least 5 px since the last
        // recorded offset. With listOffset=100, offset 103 does nothing, while offset 110 hides
        // the button and records 110.
        mContentView.setOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int offset = recyclerView.computeVerticalScrollOffset();
                if(Math.abs(offset - listOffset) >= 5) {
                    boolean up = offset - listOffset > 0;
                    if(up) {
                        mFragment.hideAddButton();
                    } else {
                        mFragment.showAddButton();
                    }
                    listOffset = offset;
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mManager = CalendarManager.getInstance();
        // The page starts with today selected locally.
        mSelectedCalendar = mManager.getToday();
        initView();
    }

    public void setFragment(Fragment fragment) {
        // Any other fragment type is ignored and leaves mFragment unchanged.
        if(fragment instanceof HomeFragment) {
            mFragment = (HomeFragment)fragment;
        }
    }

    /**
     * The week row replaces the month grid only when the app bar is fully collapsed, that is when
     * offset equals range.
     */
    private void handleCalendarGrid(int range, int offset) {
        mMonthView.setOffset(offset);
        if(offset == range) {
            mWeekView.setVisibility(View.VISIBLE);
            mMonthView.setVisibility(View.INVISIBLE);
        } else {
            mMonthView.setVisibility(View.VISIBLE);
            mWeekView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Last recorded expanded fraction of the app bar, where 1 means fully expanded and 0 fully
     * collapsed.
     */
    private float barOffset = 1.0f;
    /**
     * Last list scroll offset at which the add button was toggled.
     */
    private int listOffset = 0;

    private void handleFloatAddBtn(int range, int offset) {
        // rate is the expanded fraction. With range=400 and offset=100, rate=0.75. Near full
        // expansion (offset ≤ range/10, integer division, so ≤40 here) the button is always shown.
        // Otherwise it toggles only after rate has moved 0.1 or more: with barOffset=1 and
        // rate=0.75, collapsing hides the button and records 0.75.
        float rate = Math.abs(range - offset) / (range * 1.0f);
        if(Math.abs(offset) <= range / 10) {
            mFragment.showAddButton();
        } else {
            if(Math.abs(rate - barOffset) >= 0.1f) {
                boolean up = (barOffset - rate) > 0;
                if(up) {
                    mFragment.hideAddButton();
                } else {
                    mFragment.showAddButton();
                }
                barOffset = rate;
            } else if(rate <= 0 && barOffset > 0) {
                mFragment.showAddButton();
            }
            if(rate <= 0) {
                barOffset = 0;
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // verticalOffset is zero or negative while collapsing, so its magnitude is used.
        int offset = Math.abs(verticalOffset);
        handleCalendarGrid(range, offset);
        handleFloatAddBtn(range, offset);
        HomeView.handleAdPosition(mFragment, 1003, mContentView);

    }

    /**
     * Needs the views found in onFinishInflate. It also creates the divider that applyTheme
     * recolours later, so it must run before applyTheme.
     */
    private void initView() {
        mTitleColor = getResources().getColor(com.alarmclock.alarm.R.color.white);
        mMonthTitle.setBackgroundColor(getResources().getColor(com.alarmclock.alarm.R.color.transparent));
        mContentView.setBackgroundDrawable(null);
        divider = new RecycleViewDivider(getContext(), 0, DensityUtils.dp(1),
                        getContext().getResources().getColor(com.alarmclock.alarm.R.color.home_recycleview_divider_color));
        divider.setLeftMargin(DensityUtils.dp(16));
        divider.setRightMargin(DensityUtils.dp(16));
        mContentView.addItemDecoration(divider);
        // Turning off change animations stops items from cross-fading whenever
        // notifyDataSetChanged refreshes them.
        RecyclerView.ItemAnimator animator = mContentView.getItemAnimator();
        if(animator != null) {
            ((SimpleItemAnimator)animator).setSupportsChangeAnimations(false);
        }
        mAdapter = new AlarmEventHub(getContext(), true);
        mContentView.setLayoutManager(new LinearLayoutManager(getContext()));
        mContentView.setAdapter(mAdapter);
        // The adapter reports item clicks and notifications back through onAlarmClick and
        // onNotify.
        mAdapter.setListener(this);
        mAdapter.setThemeId(KEY_MAIN_CALENDAR);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.alarmclock.alarm.R.id.layout_today) {
            // Resets both the local copy and the manager's selection to today.
            mSelectedCalendar = mManager.getToday();
            mManager.selectToday();
        } else if (id == R.id.tv_title) {
            showSelectDialog();
        }
    }

    private void showSelectDialog() {
        if(mFragment == null || mFragment.getActivity() == null) {
            return;
        }
        Calendar calendar = mManager.getSelectedDate();
        // The picker gets a 1-based month; updateDate subtracts 1 again. For example,
        // Calendar.MONTH 2 becomes 3 here and returns as 2.
        TitlePickerView.createTimeSelectDiaolog(mFragment.getActivity(),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE), this).show();
    }

    private void setCurrent() {
        // Refreshes the today header, then the list and title, then the week row, then the month
        // grid.
        updateTodayView();
        updateDayView();
        updateWeekView();
        updateMonthView();
    }

    @Override
    public boolean handleMsg(Object sender, int type, int reason, Object... extParam) {
        switch (type) {
            case 3005:
                // This message type also reapplies theme colours before the refresh. Every type
                // returns false.
                applyTheme();
                setCurrent();
                break;
            case 3004:
                setCurrent();
                break;
            case 3006:
                setCurrent();
                break;

        }
        return false;
    }

    @Override
    public void onDayChange() {
        updateDayView();
    }

    private void updateTodayView() {
        mMonthTitle.setLocalDayOfWeekTitle();
        // Assumes the header has at least seven TextView children, one per weekday.
        for(int i = 0; i < 7; i++) {
            TextView textView = (TextView)mMonthTitle.getChildAt(i);
            textView.setTextColor(mTitleColor);
        }
        mMonthTitle.setHighLight(mManager.getToday());
        int date = mManager.getToday().get(Calendar.DATE);
        mToday.setText(String.format(Locale.getDefault(),"%d", date));
    }

    private void updateDayView() {
        if(mAdapter != null) {
            mAdapter.setAlarms(mManager.getDayInfos());
            mAdapter.notifyDataSetChanged();
        }
        Calendar calendar = CalendarManager.getInstance().getSelectedDate();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        if(mDateFormatSymbols == null) {
            mDateFormatSymbols = new SimpleDateFormat().getDateFormatSymbols();
        }
        // Calendar.MONTH is zero-based, matching the order of the getShortMonths array.
        String title = mDateFormatSymbols.getShortMonths()[month] +  " " +
                String.format(Locale.getDefault(), "%d", year);
        mTitle.setText(title);
    }

    private void updateWeekView() {
        mWeekView.setDateViews(mManager.getRange().getWeekDates(mManager.getSelectedDate()));
    }

    private void updateMonthView() {
        mMonthView.setDateViews(mManager.getRange().getMonthDates());
        mMonthView.setSelectedCalendar(mManager.getSelectedDate());
        // Resets the grid after its dates and selection are set.
        if(mMonthView != null) {
            mMonthView.reset();
        }
    }
    @Override
    public void onWeekChange() {
        updateWeekView();
    }

    @Override
    public void onMonthChange() {
        updateMonthView();
    }

    @Override
    public void onTodayChange() {
        setCurrent();
    }

    @Override
    public void onDayClick(Calendar calendar) {
        // A first tap on a date only records it. A second tap on the same date goes on only when
        // calendar sync is enabled, and it passes null to the activity for today or any past day.
        if(AlarmUtils.isSameDay(mSelectedCalendar, calendar)) {
            if(!AppSettings.getInstance(getContext()).isSyncGoogleCalendar()) {
                return;
            }
            Calendar today = mManager.getToday();
            if(AlarmUtils.isSameDay(mSelectedCalendar, today) ||
                    mSelectedCalendar.before(today)) {
                calendar = null;
            }
            ((MainActivity)mFragment.getActivity()).onCalendarChanged(calendar);
            EventStatistics.getInstance(null).trackClick("dayclick");
        } else {
            // A clone is stored so that later changes to the caller's Calendar object do not move
            // the selection.
            mSelectedCalendar = (Calendar)calendar.clone();
        }
    }

    @Override
    public void onAlarmClick(AlarmItem2 item) {
        try {
            if(mFragment != null) {
                FragmentActivity activity = mFragment.getActivity();
                if (activity != null && activity instanceof MainActivity) {
                    // The activity receives a copy rather than the list's own item; a failed copy
                    // is only logged.
                    item = item.copy();
                    ((MainActivity) activity).onAlarmUpdated(true, item, 14, EditFragment.defaultTag);
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotify(int type, AlarmItem2 item, Object arg0, Object arg1) {
        // Does nothing unless the fragment is attached to a MainActivity.
        if(mFragment != null) {
            FragmentActivity activity = mFragment.getActivity();
            if (activity == null || !(activity instanceof MainActivity)) {
                return;
            }
            switch (type) {
                case 11:
                    try {
                        item = item.copy();
                        // The statistics label comes from the first alarm item, or from the event
                        // when the item is a calendar alarm.
                        AlarmItem alarmItem = item.isCalendarAlarm() ? null : item.getFirstItem();
                        CalendarEventItem record = item.getEvent();
                        EventStatistics.EventParams params = EventStatistics.EventParams.create();
                        params.put("pos", "calendar");
                        if(alarmItem != null) {
                            params.put("value", alarmItem.scene.getLabel());
                        } else {
                            params.put("value", record.getLabel());
                        }
                        EventStatistics.getInstance(getContext()).trackEventWithParams("itemclick", params.getParams());
                        ((MainActivity) activity).onAlarmUpdated(true, item, 14, EditFragment.defaultTag);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                    break;
                case 13:
                    if(mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case 15: {
                    // The guide tip is shown only if ExitHelper reports it has not been shown yet
                    // and the activity implements the tip callback.
                    if (!ExitHelper.hasShownTip(activity, "3")) {
                        if (activity instanceof GuideTip.ActivityCallback) {
                            ((GuideTip.ActivityCallback) activity).setTipVisible(true);
                        }
                    }
                    break;
                }
            }

        }
    }

    @Override
    public void updateDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance keeps the current time of day; only the date fields come from the
        // picker, with the 1-based month turned back into a zero-based one.
        calendar.set(year, month - 1, day);
        mSelectedCalendar = (Calendar)calendar.clone();
        mManager.updateSelectedDate(calendar, false);
    }

    public void onShow() {}

    public void onHide() {}

    /**
     * Registers with the manager and MessageCenter, then applies the theme and refreshes, so the
     * page is current whenever it starts. It must be paired with onStop.
     */
    public void onStart() {
        mManager.addListener(this);
        MessageCenter.getInstance().addListener(this);
        applyTheme();
        setCurrent();
    }

    public void onStop() {
        mManager.removeListener(this);
        MessageCenter.getInstance().removeListener(this);
    }

    private void applyTheme() {
        ScaledHelper helper = ThemeManager.getInstance().getThemePlugin();
        if(mAdapter != null) {
            mAdapter.applyStyle(helper);
        }
        ClockTheme.DayStyle style = helper.getHelper().dayStyle;
        mTitle.setTextColor(style.titleColor);
        mToday.setTextColor(style.todayColor);
        // Each themed drawable is loaded with a bundled drawable id passed alongside the theme
        // value.
        mToday.setBackgroundDrawable(DrawableLoader.getInstance()
                .load(helper.getContext(), style.todayBackground, com.alarmclock.alarm.R.drawable.cs_ic_calendar_today));
        Drawable drawable = DrawableLoader.getInstance().load(helper.getContext(),
                style.arrowIcon, com.alarmclock.alarm.R.drawable.cs_ic_calendar_arrow);
        // setCompoundDrawables draws nothing without bounds, so they are set to the intrinsic size
        // first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mTitle.setCompoundDrawables(null, null, drawable, null);
        mMonthTitle.setTitleColor(style.monthTitleColor, style.monthHighlightColor);
        mMonthTitle.setHighLight(mManager.getToday());
        divider.updateColor(helper.getHelper().dividerColor);
    }

    public Calendar getCurCalendar() {
        Calendar today = mManager.getToday();
        Calendar selected = mSelectedCalendar;
        // Follows the same rule as onDayClick: returns null when the selection is today or
        // earlier, otherwise the selected date.
        if(AlarmUtils.isSameDay(mSelectedCalendar, today) ||
                mSelectedCalendar.before(today)) {
            selected = null;
        }
        return selected;
    }
    @Override
    public long obtainMsgId() {
        return 998L;
    }

    @Override
    public long obtainMsgLevel() {
        return 2001L;
    }
}
