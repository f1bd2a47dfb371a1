/*
 * Hosts the home screen's four-page pager (clock, calendar, sleep, timer). Each page view is built
 * lazily the first time the adapter asks for it, then cached in a field so later requests reuse
 * the same instance. The fragment lifecycle drives those pages: onResume and onPause switch
 * show/hide state through setPageVisible and hideAllPages, while onStart and onStop forward to the
 * calendar and scene views. Alarm data reaches the clock page through loader 0, whose result flows
 * via onLoadFinished into onAlarmsLoaded. Theme changes and time ticks arrive as MessageCenter
 * messages in handleMsg, which re-runs applyTheme2 or updateCurrentTime.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.style.worldcup.WorldCupActivity;
import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.ui.views.ExpViewPager.ExpPagerAdapter;
import com.callanix.alarm.ui.views.ExpViewPager.ExpViewPager;
import com.callanix.alarm.ui.views.dialog.ThemeChooseDialog;
import com.callanix.alarm.ui.views.main.CalendarView;
import com.callanix.alarm.ui.views.main.HomeView;
import com.callanix.alarm.ui.views.main.IMainView;
import com.callanix.alarm.ui.views.main.SceneView;
import com.callanix.alarm.ui.views.plugin.SleepMonitorView;
import com.callanix.alarm.ui.views.plugin.SwRootView;
import com.callanix.alarm.ui.views.plugin.TimerRootView;
import com.callanix.alarm.ui.views.ripple.RippleImageView;
import com.callanix.alarm.ui.views.widget.FloatBallView;
import com.callanix.alarm.ui.views.widget.MainAddButton;
import com.callanix.alarm.ui.views.widget.MainDigitalTimeView;
import com.callanix.alarm.ui.views.widget.MenuLayout;
import com.callanix.alarm.ui.views.widget.NavTitleBar;
import com.callanix.alarm.ui.views.widget.TitleItemView;
import com.callanix.alarm.ui.views.widget.TitleLayout;
import com.callanix.alarm.ui.views.widget.ToastBar;
import com.callanix.alarm.utils.ClickManager;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Home screen hosting the alarm, calendar, sleep and timer pages.
 */
public class HomeFragment extends Fragment implements MessageCenter.MessageListener,
        LoaderManager.LoaderCallbacks, View.OnClickListener, MenuLayout.IFullAddMenu, RefreshCenter.RefreshListener {

    /**
     * Adapter that supplies both the page views and the title tab views; created once in
     * initViews.
     */
    private HomePagerAdapter pagerAdapter;
    private ExpViewPager viewPager;
    private ImageView alarmIcon;
    public TextView alarmTimeText;
    public TextView alarmNextText;
    public TextView alarmDescText;
    private TitleLayout titleLayout;
    private FloatBallView worldCupBall;
    private FloatBallView christmasBall;
    private RippleImageView moreButton;
    public ToastBar alarmTipBar;
    public NavTitleBar titleBar;
    private MainAddButton addButton;
    private MenuLayout moreMenu;
    private LayoutInflater inflater;

    /**
     * Page index requested through selectPage before the pager existed; -1 means none, and
     * initViews applies and clears it.
     */
    private int pendingPage = -1;
    public View alarmTipContent;
    /**
     * Each page field below stays null until its getter first builds it, so every use elsewhere
     * null-checks it.
     */
    private IMainView clockView;
    private MainDigitalTimeView digitalTimeView;
    private View calendarView;
    private SceneView sceneView;
    private IMainView sleepView;
    private SwRootView stopwatchRootView;
    private TimerRootView timerRootView;

    /**
     * Null until the first onResume; updateCurrentTime relies on the paused flag so it is never
     * read before then.
     */
    private Calendar calendar;
    private int themeColor;
    /**
     * Identifier handed out by MessageCenter in initViews and returned from obtainMsgId.
     */
    private long msgId;
    private View rootView;
    /**
     * Starts true so no clock update runs before the first onResume; onPause sets it back.
     */
    private boolean paused = true;
    /**
     * Time of the back press that last showed the exit toast; -1 until the first such press.
     */
    private long lastBackPressTime = -1;
    /**
     * Read here in onCreateView, before initViews, because updateMargins uses it.
     */
    private int titleBarHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because getClockView inflates with this inflater later, when the pager asks for
        // page 0.
        this.inflater = inflater;
        titleBarHeight = getResources().getDimensionPixelSize(R.dimen.alarm_title_bar_height);

        // The root view is built once per fragment instance; when the view is recreated the cached
        // tree is returned as is, so initViews, registration and the first theme pass do not
        // repeat.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);

            initViews();

            // Even with zero delay the work is posted, so the theme is applied after onCreateView
            // returns rather than inline.
            applyTheme2(ThemeManager.getInstance().getThemePlugin(), 0L);

            // The theme chooser is offered once, at the first start.
            if (AppSettings.getInstance(MainApp.getInstance()).isThemeShow()) {
                new ThemeChooseDialog(getActivity()).show();
                AppSettings.getInstance(MainApp.getInstance()).disableThemeShow();
            }
        }
        return rootView;
    }

    /**
     * Copies colours and drawables from the current theme onto the fixed views and onto whichever
     * lazily built pages exist, after the given delay in ms. A null helper does nothing. handleMsg
     * uses 400 ms for a theme-change message; onCreateView uses 0.
     */
    private void applyTheme2(final ScaledHelper sHelper, long delay) {
        if (sHelper == null) {
            return;
        }
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String themeDir = sHelper.getThemeDir();
                ClockTheme clockTheme = sHelper.getHelper();

                // Stored in a field as well as used for the more button's ripple colour.
                themeColor = clockTheme.themeColor;

                // 更多按钮
                moreButton.setImageDrawable(DrawableLoader.getInstance().loadDrawable(themeDir, clockTheme.moreIcon));
                moreButton.getEffect().setColor(themeColor);

                addButton.applyTheme(sHelper);
                moreMenu.applyTheme(sHelper);

                // Falls back to the built-in bell drawable when the theme supplies none.
                alarmIcon.setImageDrawable(DrawableLoader.getInstance().loadDrawable(themeDir,
                        clockTheme.bellIcon, R.drawable.cs_ic_main_bell));
                int textColor = clockTheme.textColor;
                alarmTimeText.setTextColor(textColor);
                alarmNextText.setTextColor(textColor);
                alarmDescText.setTextColor(textColor);

                alarmTipBar.setBackgroundDrawable(DrawableLoader.getInstance().loadDrawable(themeDir,
                        clockTheme.titleBarBackground));

                rootView.setBackgroundColor(clockTheme.pageBackgroundColor);

                // Only a HomeView clock page takes the theme helper; other IMainView types are
                // left as they are.
                if (clockView != null && clockView instanceof HomeView) {
                    ((HomeView) clockView).applyTheme(sHelper, 0L);
                }

                titleLayout.applyTheme(sHelper);

                if (stopwatchRootView != null) {
                    stopwatchRootView.refreshTheme();
                }

                if (sleepView != null && sleepView instanceof SleepMonitorView) {
                    ((SleepMonitorView) sleepView).refreshTheme();
                }

                if (timerRootView != null) {
                    timerRootView.refreshTheme();
                }
                // Re-binds the Christmas ball last, after all other views have their new theme.
                ChristmasBallHelper.bind(getContext(), christmasBall);
            }
        }, delay);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Unchecked cast: the only loader this fragment starts is id 0 from getClockView, whose
        // onCreateLoader returns a loader of alarm lists.
        onAlarmsLoaded(loader, (List<AlarmItem2>) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Pushes content clear of the system insets. Example: with titleBarHeight 56 and top 24 px,
     * the pager's top margin becomes 80, the title bar and menu move down 24, and the tip bar
     * grows to 56*2+24 = 136.
     */
    private void updateMargins(int top, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        params.topMargin = titleBarHeight + top;
        params.bottomMargin = bottom;
        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleBar.getLayoutParams();
        titleParams.topMargin = top;
        FrameLayout.LayoutParams menuParams = (FrameLayout.LayoutParams) moreMenu.getLayoutParams();
        menuParams.topMargin = top;
        FrameLayout.LayoutParams alarmTipBarParams = (FrameLayout.LayoutParams) alarmTipBar.getLayoutParams();
        alarmTipBarParams.height = titleBarHeight * 2 + top;

        FrameLayout.LayoutParams addBtnParams = (FrameLayout.LayoutParams) addButton.getLayoutParams();
        // Adds to the add button's existing bottom margin rather than replacing it; it runs from
        // initViews, which runs once per root view.
        addBtnParams.bottomMargin = addBtnParams.bottomMargin + bottom;

        // One layout request on the pager; the other parameter objects were edited in place.
        viewPager.requestLayout();
    }

    /**
     * Builds the clock page on first call: finds the digital time view that updateCurrentTime
     * drives, shows the page if it is current, starts loader 0 so alarms arrive in onAlarmsLoaded,
     * and registers it for data changes (undone in onDestroy). Every call, from both getItem and
     * instantiateItem, ends with onResume on the cached view.
     */
    private View getClockView(ViewGroup container) {
        if (clockView == null) {
            clockView = (IMainView) inflater.inflate(R.layout.view_main_clock, container, false);
            digitalTimeView = (MainDigitalTimeView) ((View) clockView).findViewById(R.id.main_digital_time_view);
            if(viewPager.getCurItem() == 0) {
                clockView.onShow();
            }
            clockView.setFragment(this);
            clockView.startEnterAnimation();
            getLoaderManager().initLoader(0, null, this);
            if (clockView instanceof DataChangeListener) {
                ClockViewRegistry.getInstance().register((DataChangeListener) clockView);
            }
        }

        clockView.onResume();
        return (View) clockView;
    }

    /**
     * Gives the clock, calendar and sleep pages onShow or onHide so only the selected one is
     * shown; page 3 (timer) or any other index hides all three. Example: page 1 hides clock and
     * sleep and shows the calendar. Pages above 1 also hide the add button, matching
     * showAddButton, which refuses there.
     */
    private void setPageVisible(int page) {
        if (page == 0) {
            if (clockView != null) {
                clockView.onShow();
            }
            if (calendarView != null) {
                ((CalendarView) calendarView).onHide();
            }

            if (sleepView != null) {
                sleepView.onHide();
            }

        } else if (page == 1) {

            if (clockView != null) {
                clockView.onHide();
            }
            if (calendarView != null) {
                ((CalendarView) calendarView).onShow();
            }

            if (sleepView != null) {
                sleepView.onHide();
            }
        } else if (page == 2) {
            if (clockView != null) {
                clockView.onHide();
            }
            if (calendarView != null) {
                ((CalendarView) calendarView).onHide();
            }

            if (sleepView != null) {
                sleepView.onShow();
            }
        } else {
            hideAllPages();
        }

        if (worldCupBall != null) {
            // The worldCupBall appears only on page 0 and only while WorldCupDataSource is not
            // hidden.
            worldCupBall.setVisibility(page == 0 && !WorldCupDataSource.isHidden()  ? View.VISIBLE : View.GONE);
        }

        if (christmasBall != null) {
            ChristmasBallHelper.bind(christmasBall,this);
        }

        if (page > 1) {
            hideAddButton();
        }
    }

    private void hideAllPages() {
        if (clockView != null) {
            clockView.onHide();
        }

        if (calendarView != null) {
            ((CalendarView) calendarView).onHide();
        }

        if (sleepView != null) {
            sleepView.onHide();
        }
    }

    /**
     * Moves the pager at once if it exists; otherwise remembers the page for initViews. -1 is
     * ignored, so it cannot overwrite a pending value with "none".
     */
    public void selectPage(int page) {
        if (page == -1) {
            return;
        }
        if (viewPager != null) {
            viewPager.setCurItem(page);
        } else {
            if (pendingPage != page) {
                pendingPage = page;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (clockView != null) {
            clockView.onResume();
        }

        // Re-shows the current page, since onPause hid all of them.
        setPageVisible(viewPager.getCurItem());

        // Only on the transition out of pause: a fresh calendar in the default zone replaces any
        // zone set by handleMsg, then the clock is refreshed.
        if (paused) {
            paused = false;
            calendar = Calendar.getInstance();
            updateCurrentTime();
        }

        // Stopwatch notification updates run only between onStop and the next onResume.
        Stopwatch.getInstance(MainApp.getInstance().getApplicationContext()).stopNotificationUpdates();

        TimerHintHelper.getInstance().resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (calendarView != null) {
            ((CalendarView) calendarView).onStart();
        }
        if (sceneView != null) {
            sceneView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (calendarView != null) {
            ((CalendarView) calendarView).onStop();
        }
        if (sceneView != null) {
            sceneView.onStop();
        }
        // Mirror of onResume: timer hints pause and stopwatch notification updates start while the
        // fragment is stopped.
        TimerHintHelper.getInstance().pause();
        Stopwatch.getInstance(MainApp.getInstance().getApplicationContext()).startNotificationUpdates();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Loader<List<AlarmItem2>> onCreateLoader(int id, Bundle args) {
        // Called by the loader manager for the loader started in getClockView.
        return new AlarmListFilter(getContext());
    }

    /**
     * Passes the loaded alarms to the clock page and rebuilds the scene view; either may still be
     * null and is then skipped.
     */
    public void onAlarmsLoaded(Loader<List<AlarmItem2>> loader, List<AlarmItem2> data) {
        if (clockView != null) {
            clockView.initData(data);
        }
        if(sceneView != null) {
            sceneView.initView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made when the clock view was built; instanceof is false for
        // null, so no separate null check is needed.
        if (clockView instanceof DataChangeListener) {
            ClockViewRegistry.getInstance().unregister((DataChangeListener) clockView);
        }
        MessageCenter.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (clockView != null) {
            clockView.onPause();
        }

        if (!paused) {
            paused = true;
        }
        // Hides all pages; onResume restores the current one.
        hideAllPages();
    }

    @Override
    public void onClick(final View v) {
        // Clicks refused by the shared ClickManager are dropped.
        if (!ClickManager.getManager().isClickable()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_add:
                // Both actions run 200 ms later on the clicked view's queue rather than at once.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickAdd();
                    }
                }, 200L);
                break;
            case R.id.btn_more:
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        moreMenu.show();
                        EventStatistics.trackHomeMore();
                    }
                }, 200L);
                break;

            default:
                break;


        }
    }

    @Override
    public void clickAdd() {
        // A tap on add while the more menu is open only closes the menu.
        if (moreMenu.isShown()) {
            moreMenu.hide();
        } else {
            // Otherwise toggles the scene view anchored to the add button, creating the scene view
            // on first use.
            getSceneView().toggleShow(addButton);
        }
    }

    /**
     * Returns true when the back press was consumed. Order: hide the scene view, then close the
     * more menu, then let ActivityUtil.handleExit act; only after those the exit toast logic runs.
     */
    public boolean onBackPressed() {
        if (sceneView != null && sceneView.hide()) {
            return true;
        }

        if (moreMenu != null && moreMenu.isShown()) {
            moreMenu.hide();
            return true;
        }

        if (ActivityUtil.handleExit(getActivity(), "2")) {
            return true;
        }

        boolean handled = false;
        long clickTime = System.currentTimeMillis();

        // Example: a press at 10000 ms shows the toast and returns true; a second at 11500 is
        // within 3000 ms, so false is returned and the caller handles back. A press more than 3000
        // ms after the last toast shows it again and restarts the window.
        if (lastBackPressTime == -1 || clickTime - lastBackPressTime > 3000) {
            lastBackPressTime = clickTime;
            Toast.makeText(getContext(), getString(R.string.toast_exit), Toast.LENGTH_LONG).show();
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean handleMsg(Object who, int what, int msg, Object... params) {
        switch (what) {
            case 3000:
            case 3001:
                updateCurrentTime();
                return true;

            case 3002:
                String timeZoneId = (String) params[0];
                calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
                updateCurrentTime();
                return true;

            case 3005:
                applyTheme2(ThemeManager.getInstance().getThemePlugin(), 400L);

                if (sceneView != null) {
                    sceneView.refreshTheme();
                }
                return true;

        }
        return false;
    }

    @Override
    public long obtainMsgId() {
        return msgId;
    }

    @Override
    public void onShown() {
        EventStatistics.trackChristmasGuideShow();
    }

    @Override
    public long obtainMsgLevel() {
        // Fixed level reported to MessageCenter.
        return 2001L;
    }

    @Override
    public void onResult(boolean visible) {
        if (visible) {
        }
    }

    @Override
    public void onHideFullAdd() {
    }


    /**
     * Found in the existing layout rather than inflated; on first use it gets this fragment and
     * onStart, since the fragment's onStart may have run before it existed.
     */
    private SceneView getSceneView() {
        if(sceneView == null) {
            sceneView = (SceneView) rootView.findViewById(R.id.scene_view);
            sceneView.setFragment(this);
            sceneView.onStart();
        }
        return sceneView;
    }

    /**
     * Inflated without a parent, wired to the sleep manager, fragment and activity, and themed
     * once when first built.
     */
    private View getSleepView() {
        if (sleepView == null) {
            sleepView = (IMainView) LayoutInflater.from(getContext()).inflate(R.layout.view_sleep_clock, null);
            ((SleepMonitorView)sleepView).setManager(SleepManager.getInstance());
            ((SleepMonitorView)sleepView).setFragment(this);
            ((SleepMonitorView)sleepView).setActivity(getActivity());
            ((SleepMonitorView)sleepView).refreshTheme();
        }
        return (View) sleepView;
    }

    private View getTimerView() {
        if (timerRootView == null) {
            timerRootView = (TimerRootView) LayoutInflater.from(getContext()).inflate(R.layout.view_fragment_extension_timer, null);
        }
        return timerRootView;
    }

    /**
     * The container is not used. The calendar page is shown at once when it is the current page,
     * then started, because the fragment's onStart may already have passed.
     */
    private View getCalendarView(ViewGroup container) {
        if (calendarView == null) {
            calendarView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_calendar, null);
            if(viewPager.getCurItem() == 1) {
                ((CalendarView) calendarView).onShow();
            }
            ((CalendarView) calendarView).setFragment(this);
            ((CalendarView) calendarView).onStart();
        }
        return calendarView;
    }


    public void handleCalendarClick(Calendar day, int position) {
        getSceneView().handleClick(day, position);
    }

    public void showAddButton() {
        // The add button is never shown on the sleep or timer pages (index above 1).
        if (viewPager.getCurItem() > 1) {
            return;
        }
        if (addButton == null){
            return;
        }
        addButton.showAddBtn();
    }

    public void hideAddButton() {
        if (addButton == null) {
            return;
        }
        addButton.hideAddBtn();
    }

    /**
     * Returns a zero-filled 2-element array when the button does not exist; otherwise the button's
     * own info array.
     */
    public int[] getAddButtonInfo() {
        int[] buttonInfo = new int[2];
        if (addButton == null){
            return buttonInfo;
        }
        return addButton.getAddBtnInfo();
    }

    /**
     * Refreshes the held calendar and the clock page's digital clock while resumed.
     */
    private void updateCurrentTime() {
        // Skipped while paused; this also keeps the still-null calendar from being read before the
        // first onResume.
        if (paused) {
            return;
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (digitalTimeView != null) {
            digitalTimeView.updateTime(calendar);
        }
    }

    /**
     * Looks up the fixed views, wires click listeners, sets the adapter and page listener, applies
     * insets, applies any pending page and finally registers with MessageCenter under a newly
     * drawn message id. Runs once per root view from onCreateView.
     */
    private void initViews () {
        titleBar = (NavTitleBar) rootView.findViewById(R.id.layout_toolbar);
        alarmTipBar = (ToastBar) rootView.findViewById(R.id.layout_alarm_tip);
        moreButton = (RippleImageView) rootView.findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);
        moreMenu = (MenuLayout) rootView.findViewById(R.id.layout_more);
        addButton = (MainAddButton) rootView.findViewById(R.id.btn_alarm_add);
        addButton.setClickListener(this);

        alarmIcon = (ImageView) rootView.findViewById(R.id.iv_alarm);
        alarmTipContent = rootView.findViewById(R.id.layout_alarm_tip_content);
        alarmTimeText = (TextView) rootView.findViewById(R.id.tv_alarm_time);
        alarmNextText = (TextView) rootView.findViewById(R.id.tv_alarm_next);
        alarmDescText = (TextView) rootView.findViewById(R.id.tv_alarm_desc);

        titleLayout = (TitleLayout) rootView.findViewById(R.id.layout_title_container);
        titleLayout.setLinePercent(0.33f);
        titleLayout.setLineBottomPadding(getResources().getDimensionPixelSize(R.dimen.tab_base_line_padding));

        viewPager = (ExpViewPager) rootView.findViewById(R.id.vp_home);

        worldCupBall = (FloatBallView) rootView.findViewById(R.id.world_cup_ball);
        worldCupBall.setCallback(new FloatBallView.Callback() {
            @Override
            public void onClick(View v) {
                EventStatistics.trackEvent("fifa_icon_c");
                WorldCupActivity.launch(getContext());
            }
        });
        // Uses the same rule as setPageVisible so the ball's state is right before the first page
        // change.
        worldCupBall.setVisibility(viewPager.getCurItem() == 0 && !WorldCupDataSource.isHidden()  ? View.VISIBLE : View.GONE);

        christmasBall = (FloatBallView) rootView.findViewById(R.id.christmas_ball);
        // Hidden here; ChristmasBallHelper.bind decides its state later.
        christmasBall.setVisibility(View.GONE);

        viewPager.setOutsideTitle(true);
        viewPager.setTitleContainer(titleLayout);

        pagerAdapter = new HomePagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // On each page selection: updates page visibility, runs the calendar page's prompts, then
        // logs analytics. Page 2 sends an empty slide event id.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String eventId = "";
                String eventPage = "";
                setPageVisible(position);

                switch (position) {
                    case 0:
                        eventId = "clock";
                        eventPage = "alarm";
                        break;
                    case 1:
                        eventId = "calendar";
                        eventPage = "calendar";
                        // Calendar prompts run only when AdManager is enabled: the reminder dialog
                        // when sync is off and a reminder is still due, or, when sync is on but
                        // permission is missing, a loading call on the host MainActivity and
                        // marking the permission prompt shown.
                        if (AdManager.getInstance().isEnabled()) {
                            if (!AppSettings.getInstance(MainApp.getInstance()).isSyncGoogleCalendar() &&
                                    AppSettings.getInstance(MainApp.getInstance()).isNeedShowCalendarReminder()) {
                                DialogUtils.show(getActivity());
                            }
                            if (!PermissionHelper.isGranted(getActivity()) && AppSettings.getInstance(MainApp.getInstance()).isSyncGoogleCalendar()) {
                                ((MainActivity) getActivity()).setLoading(0);
                                PermissionHelper.markShown(getActivity());
                            }
                        }
                        break;
                    case 2:
                        eventId = "";
                        eventPage = "sleep";
                        break;
                    case 3:
                        eventId = "timer";
                        eventPage = "timer";
                        break;
                }

                EventStatistics.trackHomeSlideChange(eventId);
                EventStatistics.trackPageShow(eventPage);
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // Needs the pager, title bar, menu, tip bar and add button already found above.
        updateMargins(ScreenUtils.getTopInset(), ScreenUtils.getBottomInset(getActivity()));

        // Applied after the adapter is set so the pager has pages to move to.
        if (pendingPage != -1) {
            viewPager.setCurItem(pendingPage);
            pendingPage = -1;
        }

        msgId = MessageCenter.getInstance().nextMsgId();
        MessageCenter.getInstance().register(this);
    }

    /**
     * Four fixed pages with matching title tabs. Views come from the fragment's cached getters, so
     * a page removed in destroyItem is re-added later as the same instance; isViewFromObject
     * compares by identity because instantiateItem returns the view itself.
     */
    class HomePagerAdapter extends ExpPagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public int getTitleCount() {
            return 4;
        }

        @Override
        public View instantiateTitleItem(ViewGroup container, int position) {
            // Each tab gets its index, icon, text and a flag value passed to TitleItemView; an
            // unknown position yields null.
            View view = null;
            switch (position) {
                case 0:
                    view = new TitleItemView(getContext());
                    ((TitleItemView) view).setTagIndex(0);
                    ((TitleItemView) view).setTitleImage(R.drawable.cs_ic_nav_clock);
                    ((TitleItemView) view).setText(getResources().getString(R.string.tab_title_alarm));
                    ((TitleItemView) view).setFlag(0);
                    break;
                case 1:
                    view = new TitleItemView(getContext());
                    ((TitleItemView) view).setTagIndex(1);
                    ((TitleItemView) view).setTitleImage(R.drawable.cs_ic_nav_calendar);
                    ((TitleItemView) view).setText(getResources().getString(R.string.calendar));
                    ((TitleItemView) view).setFlag(1);
                    break;
                case 2:

                    view = new TitleItemView(getContext());
                    ((TitleItemView) view).setTagIndex(2);
                    ((TitleItemView) view).setTitleImage(R.drawable.cs_ic_menu_sleep);
                    ((TitleItemView) view).setText(getResources().getString(R.string.tab_title_sleep));
                    ((TitleItemView) view).setFlag(5);
                    break;
                case 3:
                    view = new TitleItemView(getContext());
                    ((TitleItemView) view).setTagIndex(3);
                    ((TitleItemView) view).setTitleImage(R.drawable.cs_ic_menu_timer);
                    ((TitleItemView) view).setText(getResources().getString(R.string.title_timer));
                    ((TitleItemView) view).setFlag(4);
                    break;

                default:

            }

            return view;
        }

        @Override
        public View getItem(ViewGroup container, int position) {
            switch (position) {
                case 0:
                    return getClockView(container);
                case 1:
                    return getCalendarView(container);
                case 2:
                    return getSleepView();
                case 3:
                    return getTimerView();
                default:
                    break;
            }
            return null;
        }

        @Override
        public int getTitleHeight() {
            return 0;
        }

        @Override
        public boolean isShowTitleContainer() {
            return true;
        }

        @Override
        public boolean isTopTitleContainer() {
            return false;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            switch (position) {
                case 0:
                    view = getClockView(container);
                    break;
                case 1:
                    view = getCalendarView(container);
                    break;
                case 2:
                    view = getSleepView();
                    break;
                case 3:
                    view = getTimerView();
                    break;
            }
            ((ViewGroup) view).setClipChildren(!ActivityCleaner.sClipDisabled);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                // Only detaches the view; the cached field keeps it for reuse.
                container.removeView((View) object);
            }
        }
    }

}
