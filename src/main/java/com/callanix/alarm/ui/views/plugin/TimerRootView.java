/*
 * Hosts the countdown timer screen: three number pickers set hours, minutes and seconds, and a
 * count panel with a circle shows the running countdown. After inflation the pickers are filled
 * from AppSettings, where a stored -1 falls back to 0 h 1 min 0 s. A MyHandler is then handed to
 * the shared TimerHintHelper, and 200 ms later the saved state is restored and the theme applied.
 * The helper drives the display by posting messages to that handler, while the buttons and the
 * broadcast actions call back into the helper through onClick. The start button's tag, kept in
 * step with its icon by setPlayState, selects the branch handlePlay takes.
 */
package com.callanix.alarm.ui.views.plugin;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.views.widget.CustomNumberPicker;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import unnamed.AlarmInstance;
import unnamed.AlarmNotifier;
import unnamed.AlarmScene;
import unnamed.AlarmType;
import unnamed.AlarmDatabase;
import unnamed.AppSettings;
import unnamed.DensityUtils;
import unnamed.DrawableLoader;
import unnamed.EventStatistics;
import unnamed.RingtonePlayer;
import unnamed.ScaledHelper;
import unnamed.ThemeManager;
import unnamed.ThreadUtils;
import unnamed.TimerHintHelper;
import unnamed.ViewAnimations;

public class TimerRootView extends LinearLayout implements View.OnClickListener,
        CustomNumberPicker.OnScrollListener {
    /**
     * Action strings matched by ActionReceiver; the same three are added to the IntentFilter in
     * registerNotificationAction.
     */
    public static final String START_ACTION = "cm_action_timer_start";
    public static final String PAUSE_ACTION = "cm_action_timer_pause";
    public static final String STOP_ACTION = "cm_action_timer_stop";

    private static final String TAG = "TimerMainLayout";
    /**
     * Fallbacks used only when AppSettings returns -1 for a field, giving a one-minute timer.
     */
    private static final int TIMER_DEFALUT_VALUE_HOUR = 0;
    private static final int TIMER_DEFALUT_VALUE_MINUTE = 1;
    private static final int TIMER_DEFALUT_VALUE_SECOND = 0;
    /**
     * Picker text size in dp, converted to pixels by DensityUtils.dp before it reaches each
     * picker.
     */
    private static final int sTIME_SELECTOR_FONT_SIZE = 40;
    private TextView mHourTextView = null;
    private TextView mMinuteTextView = null;
    private TextView mSecondTextView = null;
    private View mHourTextPanel = null;
    private Handler mHandler = null;
    /**
     * Its Integer tag is 1 while the play icon shows and 0 while the pause icon shows; handlePlay
     * reads it to choose a branch.
     */
    private View mStartButton = null;
    private View mResetButton = null;
    private View mSettingPanel = null;
    private View mCountPanel = null;
    private CustomNumberPicker mHourPicker = null;
    private CustomNumberPicker mMinutePicker = null;
    private CustomNumberPicker mSecondPicker = null;
    private TimerPannelView mTimerCircleView = null;
    private TextView mHourIndicator = null;
    private TextView mMinuteIndicator = null;
    private TextView mSecondIndicator = null;
    private TextView mHourIndicatorSet = null;
    private TextView mMinuteIndicatorSet = null;
    private TextView mSecondIndicatorSet = null;

    /**
     * Created with the view but registered only from onAttachedToWindow, so broadcasts reach it
     * only while the view is attached.
     */
    private BroadcastReceiver mActionReceiver = new ActionReceiver(this);

    public TimerRootView(Context context) {
        super(context);
    }

    public TimerRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimerRootView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looks up the child views, so it must run after inflation has added them; every later
        // method assumes these fields are set.
        initialParams();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and unregistered in onDetachedFromWindow on the same application
        // context, so each attach is matched by one detach.
        registerNotificationAction();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is why this call relies on the attach and detach pairing.
        MainApp.getInstance().getApplicationContext().unregisterReceiver(mActionReceiver);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

    /**
     * Configures the pickers, loads the saved picker values and binds the view fields. It also
     * sets the start button's tag to 1 before attaching the click listener, so the tag is never
     * null when handlePlay unboxes it.
     */
    private void initialParams() {
        mHourPicker = (CustomNumberPicker) findViewById(R.id.picker_hour);
        mMinutePicker = (CustomNumberPicker) findViewById(R.id.picker_minute);
        mSecondPicker = (CustomNumberPicker) findViewById(R.id.picker_second);
        mHourPicker.setMinValue(0);
        mHourPicker.setMaxValue(23);
        mHourPicker.setFontColor(Color.WHITE);
        mHourPicker.setFontTypeFace(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        mHourPicker.setFontSize(DensityUtils.dp(sTIME_SELECTOR_FONT_SIZE));
        mHourPicker.setOnScrollListener(this);
        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(59);
        mMinutePicker.setFontColor(Color.WHITE);
        mMinutePicker.setFontTypeFace(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        mMinutePicker.setFontSize(DensityUtils.dp(sTIME_SELECTOR_FONT_SIZE));
        mMinutePicker.setOnScrollListener(this);
        mSecondPicker.setMaxValue(59);
        mSecondPicker.setMinValue(0);
        mSecondPicker.setFontColor(Color.WHITE);
        mSecondPicker.setFontTypeFace(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        mSecondPicker.setFontSize(DensityUtils.dp(sTIME_SELECTOR_FONT_SIZE));
        mSecondPicker.setOnScrollListener(this);

        // Applied to all three pickers after their ranges, so each picker shows the same wheel
        // count.
        mHourPicker.refreshWheelCount(3);
        mMinutePicker.refreshWheelCount(3);
        mSecondPicker.refreshWheelCount(3);

        int settedHour = AppSettings.getInstance(MainApp.getInstance()
                .getApplicationContext()).getTimerHour();
        int settedMinute = AppSettings.getInstance(MainApp.getInstance()
                .getApplicationContext()).getTimerMinute();
        int settedSecond = AppSettings.getInstance(MainApp.getInstance()
                .getApplicationContext()).getTimerSecond();
        // -1 in AppSettings marks a field never saved; only that field falls back, so a saved 0 h
        // 5 min keeps its values.
        if (settedHour == -1) {
            settedHour = TIMER_DEFALUT_VALUE_HOUR;
        }
        if (settedMinute == -1) {
            settedMinute = TIMER_DEFALUT_VALUE_MINUTE;
        }
        if (settedSecond == -1) {
            settedSecond = TIMER_DEFALUT_VALUE_SECOND;
        }
        mHourPicker.setValue(settedHour);
        mMinutePicker.setValue(settedMinute);
        mSecondPicker.setValue(settedSecond);

        mHourTextView = (TextView) findViewById(R.id.tv_hour_count);
        mHourTextPanel = findViewById(R.id.layout_hour_count);

        mMinuteTextView = (TextView) findViewById(R.id.tv_minute_count);
        mSecondTextView = (TextView) findViewById(R.id.tv_second_count);

        mHourIndicator = (TextView) findViewById(R.id.tv_hour_count_desc);
        mMinuteIndicator = (TextView) findViewById(R.id.tv_minute_count_desc);
        mSecondIndicator = (TextView) findViewById(R.id.tv_second_count_desc);

        mHourIndicatorSet = (TextView) findViewById(R.id.tv_hour_set);
        mMinuteIndicatorSet = (TextView) findViewById(R.id.tv_minute_set);
        mSecondIndicatorSet = (TextView) findViewById(R.id.tv_second_set);
        mTimerCircleView = (TimerPannelView) findViewById(R.id.circle_view);
        mSettingPanel = findViewById(R.id.layout_panel);
        mCountPanel = findViewById(R.id.layout_count);
        mStartButton = findViewById(R.id.btn_start);
        mResetButton = findViewById(R.id.btn_reset);
        mStartButton.setTag(1);
        mStartButton.setOnClickListener(this);
        mResetButton.setOnClickListener(this);
        // The handler is created on the UI thread and passed to the helper, which posts counter,
        // progress and stop messages to it.
        mHandler = new MyHandler(this);
        TimerHintHelper.getInstance().setHandler(mHandler);

        // The restore and theme run 200 ms after inflation on the view's UI queue; until then the
        // pickers show the saved values.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                resumeTimerTaskState();
                // apply theme, after the restore so the buttons match the restored state
                refreshTheme();

            }
        }, 200);
    }

    /**
     * Restores the timer display from the saved or running timer state.
     */
    public void resumeTimerTaskState() {

        // Start time is in milliseconds, while the stored left time is divided down to whole
        // seconds; for example, 90000 ms becomes 90 s.
        long startTimeMillis = AppSettings.getInstance(getContext()).getTimerStartTime();
        long leftTime = AppSettings.getInstance(getContext()).getTimerLeftTime() / 1000;
        // With no start time or no left time and the helper not started, the helper state is
        // cleared and the setting panel stays as inflated.
        if ((startTimeMillis == 0 || leftTime == 0) && !TimerHintHelper.getInstance().isStarted()) {
            TimerHintHelper.getInstance().clearState();
            return;
        }
        Calendar current = Calendar.getInstance();
        // A started helper with no saved left time counts from now with its own total, so the
        // target becomes now plus that total.
        if(TimerHintHelper.getInstance().isStarted() && leftTime == 0){
            leftTime = TimerHintHelper.getInstance().getTotalSeconds();
            startTimeMillis = current.getTimeInMillis();
        }
        long currentTimeMillis = current.getTimeInMillis();
        long targetTimeMillis = startTimeMillis + leftTime * 1000;
        // A target already in the past means the countdown ran out while the view was gone; the
        // panels and the play button are left as they are.
        if (currentTimeMillis > targetTimeMillis && !TimerHintHelper.getInstance().isStarted()) {
            current.setTimeInMillis(targetTimeMillis);
            return;
        } else {
            // A counting timer (start time saved) has run on while away; a paused one has not.
            if (startTimeMillis != 0) {
                // Worked example: start 10:00:00, left 90 s, so target 10:01:30. Now 10:00:30
                // gives (60000 / 1000) = 60 s, and max keeps it from going negative.
                leftTime = Math.max(0, (targetTimeMillis - currentTimeMillis) / 1000);
            }
            // Splits whole seconds into h/m/s. For example, 3725 s gives 1 h, then (3725 - 3600) /
            // 60 = 2 min, then 3725 - 3600 - 120 = 5 s.
            int hours = (int) (leftTime / 3600);
            int minutes = (int) ((leftTime - hours * 3600L) / 60);
            int seconds = (int) (leftTime - hours * 3600L - minutes * 60L);
            //not finished, restore circle
            setTimerShowState(false);
            mTimerCircleView.showCircleIndicator();
            setTimerCounter(hours, minutes, seconds);
            // Redraws the circle's elapsed arc from the seconds left against the helper's circle
            // total, so the arc matches the restored counter.
            mTimerCircleView.refreshElpased(leftTime,
                    TimerHintHelper.getInstance().getCircleTotal());
            // Restarts the countdown from the restored split unless the helper holds it paused.
            if (!TimerHintHelper.getInstance().isStarted()) {
                TimerHintHelper.getInstance().start(hours, minutes, seconds);
            }
        }
        // Runs on every path except the two early returns, so the icon and tag reflect the helper
        // after a restore.
        resumePlayState();
    }

    /**
     * Shows play (tag 1) when the helper reports isStarted, otherwise pause (tag 0).
     */
    public void  resumePlayState() {
        if(TimerHintHelper.getInstance().isStarted()){
            setPlayState(true);
        } else {
            setPlayState(false);
        }
    }

    /**
     * Tag 1 either calls setRunning(false) on a helper that isRunning, or starts a new countdown
     * from the pickers; both end with the pause icon. Tag 0 calls setRunning(true) and shows the
     * play icon.
     */
    private void handlePlay(View view) {
        EventStatistics.trackTimerStart();
        if((int) view.getTag() == 1){

            int nowHourNum = mHourPicker.getValue();
            int nowMinuteNum = mMinutePicker.getValue();
            int nowSecondNum = mSecondPicker.getValue();
            if(TimerHintHelper.getInstance().isRunning()){
                TimerHintHelper.getInstance().setRunning(false);
            } else {
                // An all-zero pick (0 h 0 min 0 s) only shows a toast; the icon and tag stay
                // unchanged because the method returns before setPlayState.
                if (nowHourNum + nowMinuteNum + nowSecondNum == 0) {
                    Toast.makeText(getContext(), getResources()
                            .getString(R.string.timer_set_time_toast), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The count panel is shown and the helper started before the counter text is set.
                // The first displayed value is therefore the picked split, for example 00:01:00
                // with the hour panel hidden.
                setTimerShowState(false);
                mTimerCircleView.showCircleIndicator();
                TimerHintHelper.getInstance().start(nowHourNum, nowMinuteNum, nowSecondNum);
                setTimerCounter(nowHourNum, nowMinuteNum, nowSecondNum);
            }
            setPlayState(false);
        } else {
            TimerHintHelper.getInstance().setRunning(true);
            setPlayState(true);
        }
    }

    /**
     * The helper is reset at once so its flags reflect the reset before the delayed clean-up.
     */
    private void handleReset(){
        EventStatistics.trackTimerClear();
        TimerHintHelper.getInstance().reset();
        // Right after reset, a countdown that is neither paused nor idle is held (setRunning(true))
        // and the button shows play at once, before the delayed clean-up.
        if(!TimerHintHelper.getInstance().isStarted() && !TimerHintHelper.getInstance().isIdle()) {
            TimerHintHelper.getInstance().setRunning(true);
            setPlayState(true);
        }
        // Drops queued counter and progress messages so a tick posted before the reset cannot
        // redraw the old time afterwards.
        mHandler.removeCallbacksAndMessages(null);
        // After 200 ms the alarm and ringtone are stopped, the setting panel comes back, and the
        // circle is hidden. The button returns to play, the helper is reset a second time, and the
        // reset button's enabled look is refreshed.
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                TimerHintHelper.getInstance().stopAlarm();
                RingtonePlayer.getInstance(MainApp.getInstance()).stop();
                setTimerShowState(true);
                mTimerCircleView.hideCircleIndicator();
                // set display
                setPlayState(true);
                TimerHintHelper.getInstance().reset();
                enableResetButton();
            }
        }, 200);
    }

    /**
     * Registered on the application context while the view is attached; the receiver holds this
     * view only weakly.
     */
    private void registerNotificationAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(PAUSE_ACTION);
        filter.addAction(START_ACTION);
        filter.addAction(STOP_ACTION);
        MainApp.getInstance().getApplicationContext()
                .registerReceiver(mActionReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        // Also called directly by MyHandler and ActionReceiver; a direct call reaches handleReset
        // even while enableResetButton has removed the reset button's own listener.
        if (v.getId() == R.id.btn_start) {
            handlePlay(v);
            // Runs after every start-button click, so a lock that the helper sets during
            // handlePlay is reflected at once.
            enableResetButton();
        } else if (v.getId() == R.id.btn_reset) {
            handleReset();
        }
    }

    @Override
    public void onScrollStateChange(CustomNumberPicker view, int scrollState) {
        // State 1 only records an analytics event; picker values are read later, when play is
        // pressed.
        if (scrollState == 1) {
            EventStatistics.trackTimerChangeTime();
        }
    }

    /**
     * Holds the view weakly so that queued messages do not keep a detached view alive; each case
     * checks for a null view before touching it.
     */
    static class MyHandler extends Handler {
        private WeakReference<TimerRootView> mLayout;

        private MyHandler(TimerRootView pLayout) {
            mLayout = new WeakReference<TimerRootView>(pLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            final TimerRootView pLayout = mLayout.get();
            switch (msg.what) {
                // Counter message: obj is "h;m;s" and arg1 is 1 when the finish should ring. For
                // example, "0;0;0" with arg1 1 resets the screen and schedules the reminder.
                case 1:
                    String extrasMessage = (String) msg.obj;
                    int playRings = msg.arg1;

                    // Any string that does not split into exactly three parts is ignored; a
                    // non-numeric part makes parseInt throw NumberFormatException.
                    if (extrasMessage.split(";").length == 3) {
                        int hour = Integer.parseInt(extrasMessage.split(";")[0]);
                        int minute = Integer.parseInt(extrasMessage.split(";")[1]);
                        int second = Integer.parseInt(extrasMessage.split(";")[2]);
                        if (pLayout != null) {
                            pLayout.setTimerCounter(hour, minute, second);
                        }
                        if (hour + minute + second == 0) {
                            // count down finished
                            if (pLayout != null) {
                                pLayout.mTimerCircleView.hideCircleIndicator();
                            }
                            // The reset and the reminder run only when arg1 is 1; a zero message
                            // without it just hides the circle. The reminder is scheduled even if
                            // the view is gone, since it needs only the application context.
                            if (playRings == 1) {
                                if (pLayout != null) {
                                    pLayout.onClick(pLayout.mResetButton);
                                }
                                // add timer alarm
                                showReminder(MainApp.getAppContext(), hour, minute, second);
                                TimerHintHelper.getInstance().onTimerFinished();
                            }
                        }

                    }

                    break;
                // Progress message: obj is "current;total" as doubles, forwarded to the circle's
                // elapsed arc.
                case 2:
                    if (pLayout == null) {
                        return;
                    }
                    extrasMessage = (String) msg.obj;
                    if (extrasMessage.split(";").length == 2) {
                        if (pLayout.mTimerCircleView != null) {
                            double currentProgress = Double.parseDouble(extrasMessage.split(";")[0]);
                            double total = Double.parseDouble(extrasMessage.split(";")[1]);
                            pLayout.mTimerCircleView.refreshElpased(currentProgress, total);
                        }
                    }
                    break;
                // Stop message: tells the circle to stop its elapsed drawing.
                case 3:
                    if (pLayout == null) {
                        return;
                    }
                    if (pLayout.mTimerCircleView != null) {
                        pLayout.mTimerCircleView.stopElpased();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Builds a timer alarm that many hours, minutes and seconds from now; from the finish path
         * all three are 0, so it is set for the current time. Id -10 and the timer type are passed
         * to cancelAlarm first, then used for the new scene before it is inserted and scheduled.
         */
        private void showReminder(final Context context, int hour, int minute, int second) {
            AlarmNotifier.cancelAlarm(context, -10L, AlarmType.TIMER.getTypeValue());
            final Calendar calendar = Calendar.getInstance();
            // Calendar.add carries overflow into larger fields, so 0 h 90 min still lands 1.5
            // hours ahead.
            calendar.add(Calendar.HOUR_OF_DAY, hour);
            calendar.add(Calendar.MINUTE, minute);
            calendar.add(Calendar.SECOND, second);
            AlarmScene alarmScene = new AlarmInstance();
            alarmScene.setSceneType(AlarmType.TIMER.getTypeValue());
            alarmScene.setSceneId(-10L);
            // Only the hour and minute of the target time go on the scene; the full calendar,
            // seconds included, goes into the AlarmInstance constructor.
            alarmScene.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            alarmScene.setMinute(calendar.get(Calendar.MINUTE));
            alarmScene.setPosition(0);
            alarmScene.setColorIndex(1);
            final AlarmInstance instance =
                    new AlarmInstance(calendar, alarmScene);
            instance.label = context.getResources()
                    .getString(AlarmType.TIMER.getNameRes());
            instance.alarmState = 6;
            final ContentResolver contentResolver = context.getContentResolver();
            final AlarmInstance updated = AlarmDatabase.insert(contentResolver, instance);
            AlarmNotifier.scheduleAlarm(context, updated);
        }
    }

    /**
     * Like MyHandler, it keeps the view only weakly and does nothing once the view has been
     * collected.
     */
    static class ActionReceiver extends BroadcastReceiver {
        private WeakReference<TimerRootView> mLayout;

        public ActionReceiver(TimerRootView pLayout) {
            mLayout = new WeakReference<TimerRootView>(pLayout);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            TimerRootView pLayout = mLayout.get();
            if (pLayout == null) {
                return;
            }
            if (intent.getAction().equals(PAUSE_ACTION)) {
                // The tag is forced to 0 before the click, so handlePlay takes its tag-0 branch
                // (setRunning(true), play icon) whatever the icon showed.
                pLayout.setPlayState(false);
                pLayout.onClick(pLayout.mStartButton);
                TimerHintHelper.getInstance().notifyStateChanged();
            } else if (intent.getAction().equals(START_ACTION)) {
                // The tag is forced to 1 before the click, so handlePlay takes its tag-1 branch,
                // which pauses via setRunning(false) or starts from the pickers.
                pLayout.setPlayState(true);
                pLayout.onClick(pLayout.mStartButton);
                TimerHintHelper.getInstance().notifyStateChanged();
            } else if (intent.getAction().equals(STOP_ACTION)) {
                pLayout.onClick(pLayout.mResetButton);
                TimerHintHelper.getInstance().cancelNotification();
            }
        }
    }

    /**
     * The tag is always updated, but the icon changes only when a theme plugin exists; with no
     * plugin the tag and the picture can differ.
     */
    private void setPlayState(boolean isPlay) {
        ScaledHelper scaledHelper = ThemeManager.getInstance().getThemePlugin();
        if (isPlay) {
            mStartButton.setTag(1);
            if (scaledHelper != null) {
                String playIconName = scaledHelper.getHelper().colors.startIcon;
                ((ImageView) mStartButton).setImageDrawable(DrawableLoader.getInstance()
                        .loadDrawable(scaledHelper.getContext(), playIconName));
            }
        } else {
            mStartButton.setTag(0);
            if (scaledHelper != null) {
                String pauseIconName = scaledHelper.getHelper().colors.pauseIcon;
                ((ImageView) mStartButton).setImageDrawable(DrawableLoader.getInstance()
                        .loadDrawable(scaledHelper.getContext(), pauseIconName));
            }
        }
    }

    private void setTimerShowState(boolean isNormalShow) {
        if (isNormalShow) {
            // True passes the setting panel first (the reset path); false passes the count panel
            // first (start and restore).
            ViewAnimations.crossFadeScale(mSettingPanel, mCountPanel, 0.8f, 1.0f, 0.8f, 1.0f);
        } else {
            ViewAnimations.crossFadeScale(mCountPanel, mSettingPanel, 0.8f, 1.0f, 0.8f, 1.0f);
        }
    }

    /**
     * Hides the hour panel when the hour is 0 and enlarges minutes and seconds to 48 sp; otherwise
     * it uses 40 sp. Each field is zero-padded, so 5 shows as "05".
     */
    private void setTimerCounter(int hour, int minute, int second) {
        if (hour == 0) {
            mHourTextPanel.setVisibility(GONE);
            mMinuteTextView.setTextSize(48);
            mSecondTextView.setTextSize(48);
        } else {
            mHourTextPanel.setVisibility(VISIBLE);
            mMinuteTextView.setTextSize(40);
            mSecondTextView.setTextSize(40);
        }
        mHourTextView.setText(String.format("%02d", hour));
        mMinuteTextView.setText(String.format("%02d", minute));
        mSecondTextView.setText(String.format("%02d", second));
    }

    /**
     * Returns at once without a theme plugin, leaving the default white picker fonts.
     */
    public void refreshTheme() {
        ScaledHelper scaledHelper = ThemeManager.getInstance().getThemePlugin();
        if (scaledHelper == null) {
            return;
        }
        //get color from plugin
        int circleColor = scaledHelper.getHelper().colors.circleColor;
        int circleIndicatorColor = scaledHelper.getHelper().colors.dotColor;
        int fontColor = scaledHelper.getHelper().colors.pickerFontColor;
        int indicatorColor = scaledHelper.getHelper().colors.textColor;

        String resetIconName = scaledHelper.getHelper().colors.resetIcon;
        String pauseIconName = scaledHelper.getHelper().colors.pauseIcon;
        String playIconName = scaledHelper.getHelper().colors.startIcon;

        //update ui
        mTimerCircleView.setThemeCirclrColor(circleColor);
        mTimerCircleView.setmCircleIndicatorColor(circleIndicatorColor);
        mHourPicker.setFontColor(fontColor);
        mMinutePicker.setFontColor(fontColor);
        mSecondPicker.setFontColor(fontColor);
        mHourTextView.setTextColor(fontColor);
        mMinuteTextView.setTextColor(fontColor);
        mSecondTextView.setTextColor(fontColor);

        mHourIndicatorSet.setTextColor(indicatorColor);
        mMinuteIndicatorSet.setTextColor(indicatorColor);
        mSecondIndicatorSet.setTextColor(indicatorColor);

        mHourIndicator.setTextColor(indicatorColor);
        mMinuteIndicator.setTextColor(indicatorColor);
        mSecondIndicator.setTextColor(indicatorColor);

        Drawable drawable = DrawableLoader.getInstance().loadDrawable(scaledHelper.getContext(),
                scaledHelper.getHelper().backgroundName);
        mResetButton.setBackgroundDrawable(drawable);
        mStartButton.setBackgroundDrawable(drawable);
        ((ImageView) mResetButton).setImageDrawable(DrawableLoader.getInstance().loadDrawable
                (scaledHelper.getContext(), resetIconName));
        // Shows pause only when the helper is not started, is running and has not finished; every
        // other combination shows play.
        if (!TimerHintHelper.getInstance().isStarted() && TimerHintHelper.getInstance().isRunning()
                && !TimerHintHelper.getInstance().hasFinished()) {
            ((ImageView) mStartButton).setImageDrawable(DrawableLoader.getInstance()
                    .loadDrawable(scaledHelper.getContext(), pauseIconName));
        } else {
            ((ImageView) mStartButton).setImageDrawable(DrawableLoader.getInstance()
                    .loadDrawable(scaledHelper.getContext(), playIconName));
        }
        enableResetButton();
    }

    /**
     * While the helper is locked, the listener is removed and the button is dimmed to 40 % alpha;
     * otherwise both are restored.
     */
    private void enableResetButton() {
        if(!TimerHintHelper.getInstance().isLocked()){
            mResetButton.setOnClickListener(this);
            mResetButton.setAlpha(1f);
        } else {
            mResetButton.setOnClickListener(null);
            mResetButton.setAlpha(0.4f);
        }
    }
}
