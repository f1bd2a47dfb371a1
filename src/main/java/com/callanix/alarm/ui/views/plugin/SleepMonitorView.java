/*
 * Lets the user pick a sleep duration with an hour wheel (0–23) and a minute wheel (0–59), then
 * shows the resulting wake-up time and a hint. The go-sleep button logs the start and end times
 * and opens a SleepHintDialog. The view also acts as the dialog's action listener and as a
 * SleepManager callback: dialog actions are forwarded to the manager given by setManager, and the
 * manager's permission results move the dialog to its next page or close it. setManager should be
 * called before the view is attached, because registration happens in onAttachedToWindow.
 */
package com.callanix.alarm.ui.views.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.activity.SleepListActivity;
import com.callanix.alarm.ui.views.main.IMainView;
import com.callanix.alarm.ui.views.widget.CustomNumberPicker;

import java.util.Calendar;
import java.util.List;

import unnamed.AlarmUtils;
import unnamed.AlarmItem2;
import unnamed.DensityUtils;
import unnamed.EventStatistics;
import unnamed.HomeFragment;
import unnamed.ScaledHelper;
import unnamed.SleepHintDialog;
import unnamed.SleepManager;
import unnamed.ThemeManager;

public class SleepMonitorView extends LinearLayout implements View.OnClickListener, IMainView,
        CustomNumberPicker.OnScrollListener, SleepManager.SleepManagerCallback, SleepHintDialog.HintDialogListener {

    /**
     * Passed through DensityUtils.toPx before it reaches the pickers.
     */
    private static final int sTIME_SELECTOR_FONT_SIZE = 40;

    private CustomNumberPicker mHourPicker = null;
    private CustomNumberPicker mMinutePicker = null;
    private TimerPannelView mTimerCircleView = null;
    private Button mGoSleepButton = null;

    private Button mSleepHistoryButton = null;

    /**
     * 提示语、时间
     */
    private TextView mTvHint = null;
    private TextView mTvTime = null;

    private SleepManager mSleepManager;

    private Context mContext;
    private Activity mActivity;
    private SleepHintDialog mHintDialog;

    private TextView mHourIndicatorSet = null;
    private TextView mMinuteIndicatorSet = null;

    /**
     * Chosen duration, updated only when a wheel stops scrolling; 0 hours and 0 minutes is treated
     * throughout as no duration set.
     */
    private int mHour;
    private int mMinute;
    private int mChangeHour;
    /**
     * Set by onShow and cleared by onHide.
     */
    private boolean isShow;


    public SleepMonitorView(Context context) {
        super(context);
        mContext = context;
    }

    public SleepMonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SleepMonitorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initialParams();
    }

    private void initialParams() {
        // Both pickers must exist in the inflated layout, since everything below dereferences them
        // without a null check.
        mHourPicker = (CustomNumberPicker) findViewById(R.id.picker_hour);
        mMinutePicker = (CustomNumberPicker) findViewById(R.id.picker_minute);

        /**
         * Slide Time Picker
         */
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(23);
        mHourPicker.refreshWheelCount(3);
        mHourPicker.setFontColor(0xffffffff);
        mHourPicker.setFontTypeFace(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        mHourPicker.setFontSize(DensityUtils.toPx((float) sTIME_SELECTOR_FONT_SIZE));
        mHourPicker.setOnScrollListener(this);

        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(59);
        mMinutePicker.refreshWheelCount(3);
        mMinutePicker.setFontColor(0xffffffff);
        mMinutePicker.setFontTypeFace(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        mMinutePicker.setFontSize(DensityUtils.toPx((float) sTIME_SELECTOR_FONT_SIZE));
        mMinutePicker.setOnScrollListener(this);

        /**
         * Timer Panel
         */
        mTimerCircleView = (TimerPannelView) findViewById(R.id.circle_view);

        /**
         * Time Indicator
         */
        mHourIndicatorSet = (TextView) findViewById(R.id.tv_hour_set);
        mMinuteIndicatorSet = (TextView) findViewById(R.id.tv_minute_set);

        mTvHint = (TextView) findViewById(R.id.tv_sleep_hint);
        mTvTime = (TextView) findViewById(R.id.tv_sleep_time);
        mGoSleepButton = (Button) findViewById(R.id.btn_go_sleep);

        mSleepHistoryButton = (Button) findViewById(R.id.btn_sleep_history);

        mGoSleepButton.setOnClickListener(this);
        mSleepHistoryButton.setOnClickListener(this);

        // Runs on the UI thread after 200 ms, so until then the pickers keep the white font set
        // above.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshTheme();
            }
        }, 200);
    }


    public void refreshTheme() {
        // Without a theme plugin the method returns before changing anything, leaving the colours
        // from the layout and from initialParams.
        ScaledHelper scaledHelper = ThemeManager.getInstance().getThemePlugin();
        if (scaledHelper == null) {
            return;
        }

        int color;

        // 背景圆环Color
        color = scaledHelper.getHelper().colors.circleOriColor;
        mTimerCircleView.setThemeCirclrColor(color);

        // 圆环Color
        int circleColor = scaledHelper.getHelper().colors.circleColor;
        mTimerCircleView.setmCircleIndicatorColor(circleColor);

        // 数字字体color
        int fontColor = scaledHelper.getHelper().colors.pickerFontColor;
        mHourPicker.setFontColor(fontColor);
        mMinutePicker.setFontColor(fontColor);

        // 文字Color
        color = scaledHelper.getHelper().colors.textColor;
        mHourIndicatorSet.setTextColor(color);
        mMinuteIndicatorSet.setTextColor(color);
        mTvHint.setTextColor(color);
        mTvTime.setTextColor(color);

        // 按钮
        int sleepColor = scaledHelper.getHelper().colors.goSleepTextColor;
        int sleepColorEnd = scaledHelper.getHelper().colors.goSleepGradientEnd;
        int sleepColorStart = scaledHelper.getHelper().colors.goSleepGradientStart;
        int historyColor = scaledHelper.getHelper().colors.historyTextColor;
        mGoSleepButton.setTextColor(sleepColor);
        mSleepHistoryButton.setTextColor(historyColor);

        // Both button backgrounds must be GradientDrawable instances, or these casts throw.
        GradientDrawable goSleepDraw = (GradientDrawable) mGoSleepButton.getBackground();
        goSleepDraw.setColor(fontColor);

        // GradientDrawable.setColors needs API 16, so older devices get a solid fill in the
        // gradient's start colour.
        if (Build.VERSION.SDK_INT >= 16) {
            goSleepDraw.setColors(new int[]{sleepColorStart, sleepColorEnd});
        } else {
            goSleepDraw.setColor(sleepColorStart);
        }

        GradientDrawable historyDrawable = (GradientDrawable) mSleepHistoryButton.getBackground();
        historyDrawable.setStroke(DensityUtils.toPx(3.0F), historyColor); // width 3dp and color
    }

    public void setManager(SleepManager manager) {
        mSleepManager = manager;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Registers only if setManager was called earlier; a manager set after attach is not
     * registered here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSleepManager != null) {
            mSleepManager.addCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSleepManager != null) {
            // Unregistering mirrors the attach step and is likewise skipped when no manager was
            // set.
            mSleepManager.removeCallback();
        }
    }

    @Override
    public void onScrollStateChange(CustomNumberPicker view, int scrollState) {


        // Only state 0 is handled; other states leave the stored duration and both labels
        // unchanged. The stored value comes from whichever wheel reported, while the other wheel
        // keeps its last settled value.
        if (scrollState == 0) {
            if (view == mHourPicker) {
                mHour = mHourPicker.getValue();
                // Each wheel reports through its own EventStatistics method, and both pass the
                // full hour and minute pair.
                EventStatistics.trackSleepTime(mHour, mMinute);
            } else if (view == mMinutePicker) {
                mMinute = mMinutePicker.getValue();
                EventStatistics.trackSleepTimeValue(mHour, mMinute);
            }

            // Adds the duration to the current time, and Calendar rolls into the next day as
            // needed: at 23:30 a duration of 7 h 45 min gives 07:15.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR_OF_DAY, mHour);
            calendar.add(Calendar.MINUTE, mMinute);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String minutes;
            String hours;
            String model = "";
            // Only minutes are zero-padded; hours are shown without padding in both formats.
            if (minute < 10) {
                minutes = "0" + minute;
            } else {
                minutes = String.valueOf(minute);
            }

            // In 12-hour format, 0 shows as 12 AM, 12 as 12 PM and 13 as 1 PM, so the 07:15
            // example shows as 7:15 AM.
            if (!AlarmUtils.is24HourFormat(mContext)) {
                if (hour >= 12) {
                    hours = String.valueOf(hour > 12 ? hour - 12 : hour);
                    model = "PM";
                } else {
                    hours = String.valueOf(hour == 0 ? 12 : hour);
                    model = "AM";
                }
                mTvTime.setText(hours + ":" + minutes + " " + model);
            } else {
                mTvTime.setText(hour + ":" + minutes);
            }

            // A zero duration replaces the time just written with an empty string and switches to
            // the enjoy-sleep hint.
            if (mHour == 0 && mMinute == 0) {
                mTvTime.setText("");
                mTvHint.setText(getContext().getResources().getString(R.string.hint_enjoy_sleep));
            } else {
                mTvHint.setText(getContext().getResources().getString(R.string.hint_set_sleep_time));
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_sleep:
                // A zero duration only shows a toast; no event is logged and no dialog opens.
                if (mHour == 0 && mMinute == 0) {
                    Toast.makeText(getContext(),R.string.hint_enjoy_sleep ,Toast.LENGTH_SHORT).show();
                    return;
                }

                // 设置开始时间
                Calendar calendarStart = Calendar.getInstance();
                int hourStart = calendarStart.get(Calendar.HOUR_OF_DAY);
                int minuteStart = calendarStart.get(Calendar.MINUTE);
                // Minutes are not padded here, so 22:05 becomes 22h5min.
                String timingStart = hourStart + "h" + minuteStart +"min";

                // 设置结束时间 + 起床闹钟时间
                Calendar calendar = calendarStart;
                calendar.add(Calendar.HOUR_OF_DAY, mHour);
                calendar.add(Calendar.MINUTE, mMinute);

                int hourEnd = calendar.get(Calendar.HOUR_OF_DAY);
                int minuteEnd = calendar.get(Calendar.MINUTE);
                // With a start of 22:05 and a duration of 8 h 30 min, this gives 6h35min.
                String timingEnd = hourEnd + "h" + minuteEnd +"min";
                EventStatistics.trackSleepStart(timingStart, timingEnd);

                // Created on first use and then reused; onShow shares the same instance.
                if (mHintDialog == null) {
                    mHintDialog = new SleepHintDialog(getContext());
                    mHintDialog.setActionListener(this);
                }
                mHintDialog.show();


                break;
            case R.id.btn_sleep_history:
                EventStatistics.trackSleepHistoryClick();
                SleepListActivity.start(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(List<AlarmItem2> data) {

    }

    @Override
    public void clickPermission() {
        // Forwards to the manager with the activity from setActivity; does nothing if no manager
        // was set.
        if (mSleepManager != null) {
            mSleepManager.requestPermission(mActivity);
        }
    }

    @Override
    public void clickChargeHint() {
        // Passes the currently chosen duration, which may still be 0 hours and 0 minutes.
        if (mSleepManager != null) {
            mSleepManager.showChargeHint(mHour, mMinute);
        }
    }

    @Override
    public void requestResult() {
        // Results are ignored unless the hint dialog is on screen. The forever-denied flag is
        // cleared on the SleepManager singleton, not on the manager passed to setManager. A zero
        // duration then closes the dialog; otherwise the dialog moves to page 1.
        if (mHintDialog != null && mHintDialog.isShowing()) {
            SleepManager.getInstance().setForeverDenied(false);
            if (mHour == 0 && mMinute == 0) {
                if (mHintDialog.isShowing()) {
                    mHintDialog.dismiss();
                }
            } else {
                mHintDialog.setPage(1, true);
            }
        }
    }

    @Override
    public void requestForeverDenied() {
        if (mHintDialog != null && mHintDialog.isShowing()) {
            // Marks the permission as permanently denied on the singleton and closes the dialog.
            SleepManager.getInstance().setForeverDenied(true);
            mHintDialog.dismiss();
        }
    }

    @Override
    public void onShow() {
        isShow = true;
        // The SleepManager singleton decides whether the hint is needed; the dialog is created
        // lazily and is not shown twice.
        if (SleepManager.getInstance().isHintNeeded()) {
            if (mHintDialog == null) {
                mHintDialog = new SleepHintDialog(getContext());
                mHintDialog.setActionListener(this);
            }

            if (!mHintDialog.isShowing()) {
                mHintDialog.show();
            }
        }
    }

    @Override
    public void onHide() {
        // Only the flag is cleared; hiding does nothing else here.
        if (!isShow) return;
        isShow = false;
    }

    @Override
    public void startEnterAnimation() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
    @Override
    public void setFragment(final HomeFragment mainFragment) {

    }


}
