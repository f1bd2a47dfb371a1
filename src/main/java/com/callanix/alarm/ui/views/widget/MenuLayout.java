/*
 * A menu panel with four entries (stopwatch, bedside screen saver, settings and feedback) whose
 * child views are looked up only after XML inflation. A tap on an entry, or on the panel itself,
 * must pass ClickManager's check. It then runs 200 ms later on a posted Runnable, which performs
 * the entry's action, if any, and hides the panel. A tap on the panel outside the entries
 * therefore just dismisses it. applyTheme restyles the drawer background, the four labels and the
 * four icons from a ClockTheme.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.activity.SettingActivity;
import com.callanix.alarm.ui.activity.StopWatchActivity;
import com.callanix.alarm.utils.ClickManager;

import unnamed.ClockTheme;
import unnamed.ThreadUtils;
import unnamed.ThemeDrawableProvider;
import unnamed.ScaledHelper;
import unnamed.AdIdFetcher;
import unnamed.IntentFactory;
import unnamed.EventStatistics;
import unnamed.ThemeManager;

public class MenuLayout extends FrameLayout implements View.OnClickListener {

    public static final String ENTRANCE_MAIN = "2";
    public static final String ENTRANCE_CALENDAR = "3";
    private String mEntrance = ENTRANCE_MAIN;

    private static final long ITEM_ANIM_DURATION = 400;
    private static final long ANIM_DURATION = 350;
    private static final int MASK_BG_COLOR = 0x80000000;

    /**
     * The drawer area whose background applyTheme replaces.
     */
    private View mContentLayout;
    private ImageView mStopWatchIcon;
    private TextView mStopWatchText;
    private ImageView mBedSideIcon;
    private TextView mBedSideText;
    private ImageView mSettingIcon;
    private TextView mSettingText;
    private ImageView mFeedbackIcon;
    private TextView mFeedbackText;

    private IFullAddMenu mFullAddMenu;

    public MenuLayout(Context context) {
        this(context, null);
    }

    public MenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds nothing: the child fields stay null until onFinishInflate runs, so applyTheme needs
     * an instance inflated from XML that holds these ids.
     */
    public MenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each id must exist in the inflated layout, since a missing one leaves a null field or
        // throws on setOnClickListener.
        mContentLayout = findViewById(R.id.menu_content);

        mStopWatchIcon = (ImageView) findViewById(R.id.menu_img_stopwatch);
        mStopWatchText = (TextView) findViewById(R.id.menu_txt_stopwatch);
        // Listeners go on the whole item rows, whose ids are the cases matched in onClick.
        findViewById(R.id.menu_item_stopwatch).setOnClickListener(this);

        mBedSideIcon = (ImageView) findViewById(R.id.menu_img_bedside);
        mBedSideText = (TextView) findViewById(R.id.menu_txt_bedside);
        findViewById(R.id.menu_item_bedside).setOnClickListener(this);

        mSettingIcon = (ImageView) findViewById(R.id.menu_img_setting);
        mSettingText = (TextView) findViewById(R.id.menu_txt_setting);
        findViewById(R.id.menu_item_setting).setOnClickListener(this);

        mFeedbackIcon = (ImageView) findViewById(R.id.menu_img_feedback);
        mFeedbackText = (TextView) findViewById(R.id.menu_txt_feedback);
        findViewById(R.id.menu_item_feedback).setOnClickListener(this);

        // Making the panel itself clickable lets a tap outside the rows reach onClick, where no
        // case matches and the panel only hides; the panel also consumes those taps instead of
        // passing them to views below.
        setClickable(true);
        setOnClickListener(this);
    }

    public void applyTheme(ScaledHelper skinPlugin) {
        if (skinPlugin == null) {
            return;
        }
        // The package comes from ThemeManager's current theme, not from skinPlugin.getThemeName()
        // as in MainAddButton.
        String pluginPackage = ThemeManager.getInstance().currentTheme;
        ClockTheme theme = skinPlugin.getHelper();

        // drawer bg
        mContentLayout.setBackgroundDrawable(ThemeDrawableProvider.getInstance().
                getDrawable(pluginPackage, theme.menu.drawerBackground, R.drawable.drawer_background));

        // text color
        int textColor = theme.menu.textColor;
        // All four labels share one color from the theme's menu section.
        mStopWatchText.setTextColor(textColor);
        mBedSideText.setTextColor(textColor);
        mSettingText.setTextColor(textColor);
        mFeedbackText.setTextColor(textColor);

        // icons
        mStopWatchIcon.setImageDrawable(ThemeDrawableProvider.getInstance().
                getDrawable(pluginPackage, theme.menu.stopWatchIcon, R.drawable.cs_ic_menu_stopwatch));
        // Each icon lookup also passes a bundled R.drawable as a third argument, unlike the
        // two-argument calls in MainAddButton.
        mBedSideIcon.setImageDrawable(ThemeDrawableProvider.getInstance().
                getDrawable(pluginPackage, theme.menu.bedSideIcon, R.drawable.cs_ic_menu_bedside));
        mSettingIcon.setImageDrawable(ThemeDrawableProvider.getInstance().
                getDrawable(pluginPackage, theme.menu.settingIcon, R.drawable.cs_ic_menu_setting));
        mFeedbackIcon.setImageDrawable(ThemeDrawableProvider.getInstance().
                getDrawable(pluginPackage, theme.menu.feedbackIcon, R.drawable.cs_ic_menu_feedback));
    }

    /**
     * Sets VISIBLE every time, even if the panel is already shown.
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // isShown is also false when an ancestor is hidden, and INVISIBLE keeps the panel's layout
        // space.
        if (!isShown()) return;
        setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A tap refused by ClickManager is dropped here, before any delay.
        if (!ClickManager.getManager().isClickable()) return;

        // The id is read now because the Runnable runs later and needs a final value.
        final int id = v.getId();

        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ids outside these four, such as the panel's own, fall through to hide.
                switch (id) {
                case R.id.menu_item_stopwatch:
                    clickStopWatch();
                    break;
                case R.id.menu_item_bedside:
                    clickBedSide();
                    break;
                case R.id.menu_item_setting:
                    clickSetting();
                    break;
                case R.id.menu_item_feedback:
                    clickFeedBack();
                    break;
                }
                hide();
            }

        }, 200);
    }

    private void clickStopWatch() {
        Intent in = new Intent(getContext(), StopWatchActivity.class);
        getContext().startActivity(in);
    }

    private void clickBedSide() {
        // Passes the literal "setting" and, unlike the settings and feedback items, records no
        // statistic.
        IntentFactory.startScreenSaver(MainApp.getInstance().getApplicationContext(), "setting");
    }

    private void clickSetting() {
        Intent in = new Intent(getContext(), SettingActivity.class);
        getContext().startActivity(in);
        EventStatistics.trackHomeMoreSetting();
    }

    private void clickFeedBack() {
        AdIdFetcher.openFeedback(getContext());
        EventStatistics.trackHomeMoreFeedback();
    }

    public interface IFullAddMenu {

        void onHideFullAdd();

        void clickAdd();
    }
}
