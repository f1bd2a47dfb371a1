/*
 * Shows either a stopwatch view or a countdown timer view, chosen by the "current_tab" argument,
 * under a themed toolbar with a back button. The root view is cached in a field, so inflation and
 * setup run once. Inflating the tab views and adding them to their containers also happens once.
 * While the fragment is visible, the Stopwatch's notification updates are stopped and the
 * TimerHintHelper hint runs. Stopping or hiding the fragment reverses both. Theme colors and icons
 * come from ThemeManager and are pushed to the title, back icon, background and both child views.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.ui.views.plugin.SwRootView;
import com.callanix.alarm.ui.views.plugin.TimerRootView;

public class SecondaryFragment extends Fragment {

    private TimerRootView timerView;
    private SwRootView stopwatchView;

    private FrameLayout stopwatchContainer;
    private FrameLayout timerContainer;

    private View rootView;
    private View backButton;
    private TextView titleView;
    private View toolbar;

    private int currentTab; // 0: 秒表, 1: 倒计时

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or no "current_tab" key, Bundle.getInt yields 0, so the stopwatch tab
        // is the default.
        currentTab = getArguments() == null ? 0 : getArguments().getInt("current_tab");
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Visible again: in-app display replaces the stopwatch notification, and the timer hint
        // resumes; onStop does the reverse.
        Stopwatch.getInstance(MainApp.getInstance()
                .getApplicationContext())
                .stopNotificationUpdates();
        TimerHintHelper.getInstance().startHint();
    }

    @Override
    public void onStop() {
        super.onStop();
        TimerHintHelper.getInstance().stopHint();
        Stopwatch.getInstance(MainApp.getInstance()
                .getApplicationContext())
                .startNotificationUpdates();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hide and show through a FragmentManager do not call onPause or onResume, so this repeats
        // the onStop and onResume work for those transitions.
        if (hidden) {
            TimerHintHelper.getInstance().stopHint();
            Stopwatch.getInstance(MainApp.getInstance()
                    .getApplicationContext())
                    .startNotificationUpdates();
        } else {
            Stopwatch.getInstance(MainApp.getInstance()
                    .getApplicationContext())
                    .stopNotificationUpdates();
            TimerHintHelper.getInstance().startHint();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the view lifecycle and is returned again on later calls, so the
        // listener, padding and toolbar height are set only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_extension, container, false);
            timerContainer = rootView.findViewById(R.id.layout_timer_content);
            stopwatchContainer = rootView.findViewById(R.id.layout_stopwatch_content);

            backButton = rootView.findViewById(R.id.btn_back);
            titleView = rootView.findViewById(com.orange.integral.R.id.tv_title);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation runs 200 ms after the tap. close rechecks getActivity
                    // because the fragment may be detached by then.
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            close();
                        }
                    }, 200L);
                }
            });

            // Example: with a 72 px status bar and 56 dp = 168 px at density 3, the toolbar
            // becomes 240 px tall, so its content clears the status bar.
            int statusBarHeight = ScreenUtils.getStatusBarHeight();
            // 获取底部导航栏高度
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight(getActivity());
            // Bottom padding equal to the navigation bar height keeps content above that bar.
            rootView.setPadding(0, 0, 0, navigationBarHeight);

            toolbar = rootView.findViewById(R.id.layout_toolbar);
            toolbar.getLayoutParams().height = statusBarHeight + DensityUtils.dp2px(56.0F);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化显示内容
        updateTabVisibility();
        // onViewCreated can run again for the cached rootView, but addTabViews checks for existing
        // views, so each child is added only once.
        addTabViews();
        applyTheme();
    }


    public void dismiss() {
        if (getFragmentManager() != null) {
            // commitAllowingStateLoss lets the hide go through after state is saved; the hide
            // triggers onHiddenChanged(true).
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    public void close() {
        // Assumes the host is a MainActivity; any other host activity causes a ClassCastException
        // here.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).onSaveState(null);
        }
    }

    private void addTabViews() {
        // Child views are inflated with a null parent, so their root layout attributes from XML
        // are not applied before addView.
        if (getActivity() != null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();

            if (timerView == null) {
                timerView = (TimerRootView) inflater.inflate(R.layout.view_fragment_extension_timer, null);
                if (timerContainer != null) {
                    timerContainer.addView(timerView);
                }
            }

            if (stopwatchView == null) {
                stopwatchView = (SwRootView) inflater.inflate(R.layout.view_fragment_extension_stopwatch, null);
                stopwatchView.setManager(Stopwatch.getInstance((Context) null));
                stopwatchView.refreshTheme();
                if (stopwatchContainer != null) {
                    stopwatchContainer.addView(stopwatchView);
                }
            }
        }
    }

    private void updateTabVisibility() {
        // Tab value 1 shows the timer; any other value shows the stopwatch. The container being
        // shown is used without a null check, so this must run after onCreateView.
        if (currentTab == 1) {// 倒计时
            if (stopwatchContainer != null) {
                stopwatchContainer.setVisibility(View.GONE);
            }
            timerContainer.setVisibility(View.VISIBLE);

            if (titleView != null) {
                titleView.setText(R.string.title_timer);
            }
        } else {// 秒表 (默认)
            if (timerContainer != null) {
                timerContainer.setVisibility(View.GONE);
            }
            stopwatchContainer.setVisibility(View.VISIBLE);
            if (titleView != null) {
                titleView.setText(R.string.tab_title_stopwatch);
            }
        }
    }

    public void applyTheme() {
        // The title, back icon and background change only when the title view and the theme plugin
        // both exist. The child views below are refreshed in any case.
        if (titleView != null) {
            ScaledHelper plugin = ThemeManager.getInstance().getThemePlugin();
            if (plugin != null) {
                // 设置标题颜色
                titleView.setTextColor(plugin.getHelper().styles.textColor);

                // backButton is cast to ImageView, so the btn_back view in the layout has to be an
                // ImageView.
                Drawable backIcon = DrawableLoader.getInstance().loadDrawable(ThemeManager.getInstance().currentTheme, plugin.getHelper().styles.icon);
                ((ImageView) backButton).setImageDrawable(backIcon);

                // 设置根布局背景色
                if (rootView != null) {
                    rootView.setBackgroundColor(plugin.getHelper().styles.backgroundColor);
                }
            }
        }

        // 刷新子视图主题
        if (stopwatchView != null) {
            stopwatchView.refreshTheme();
        }
        if (timerView != null) {
            timerView.refreshTheme();
        }
    }

}
