package com.callanix.alarm.ui.views.main;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callanix.alarm.ui.activity.MainActivity;
import com.callanix.alarm.ui.views.widget.MainAddButton;

import java.util.Calendar;

import unnamed.AlarmScene;
import unnamed.AlarmType;
import unnamed.DensityUtils;
import unnamed.HomeFragment;
import unnamed.ScaledHelper;
import unnamed.ThemeManager;

/**
 * The add panel of the home screen: the alarm types that can be created (get-up, sleep, dated
 * events, health reminders, time range, custom). Choosing one opens the editor on a new alarm of
 * that type; a tap on the backdrop or back closes it.
 */
public class SceneView extends FrameLayout implements View.OnClickListener {
    /**
     * Rows are built in this order, top to bottom.
     */
    private static final AlarmType[] TYPES = {AlarmType.GETUP, AlarmType.SLEEP, AlarmType.BIRTHDAY,
            AlarmType.ANNIVERSARY, AlarmType.CUSTOM, AlarmType.DRINK, AlarmType.EYES, AlarmType.RELAX,
            AlarmType.EXERCISE, AlarmType.TIME_RANGE};
    private HomeFragment fragment;
    private LinearLayout list;
    private View anchor;

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A half-transparent black backdrop; the view itself is the click target that closes the
        // panel.
        setBackgroundColor(0x80000000);
        setOnClickListener(this);
    }

    public void setFragment(HomeFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart() {
        // Built lazily, once; afterwards list is non-null, so rows are not added twice.
        if (list == null) {
            initView();
        }
    }

    public void onStop() {
        // Closing on stop also returns the add button to its normal state.
        hide();
    }

    public void initView() {
        // Clears first, so a direct call to initView rebuilds the rows instead of duplicating
        // them.
        removeAllViews();
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // White until refreshTheme finds a theme plugin.
        list.setBackgroundColor(0xFFFFFFFF);
        for (AlarmType type : TYPES) {
            TextView row = new TextView(getContext());
            row.setText(type.getTitleRes());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(0xFF333333);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablesWithIntrinsicBounds(type.getIconRes(), 0, 0, 0);
            row.setCompoundDrawablePadding(DensityUtils.dp(16));
            row.setPadding(DensityUtils.dp(24), 0, DensityUtils.dp(24), 0);
            // The tag carries the type for onClick; the rows and the backdrop share one listener.
            row.setTag(type);
            row.setOnClickListener(this);
            list.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp(48)));
        }
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        refreshTheme();
    }

    public void refreshTheme() {
        ScaledHelper helper = ThemeManager.getInstance().getThemePlugin();
        if (helper != null && list != null) {
            list.setBackgroundColor(helper.getHelper().pageBackgroundColor);
        }
    }

    /** Opens the panel from the add button (which turns into a close button), or closes it. */
    public void toggleShow(View anchor) {
        // If the panel is open, this call only closes it.
        if (hide()) {
            return;
        }
        onStart();
        this.anchor = anchor;
        setVisibility(VISIBLE);
        // The add button's animation toggles on open and again in hide, which keeps the two in
        // step; the anchor is kept for that second toggle.
        if (anchor instanceof MainAddButton) {
            ((MainAddButton) anchor).toggleClickAnimation();
        }
    }

    /** True when the panel was open and is now closed. */
    public boolean hide() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(GONE);
        if (anchor instanceof MainAddButton) {
            ((MainAddButton) anchor).toggleClickAnimation();
        }
        // Cleared so a later hide does not animate an old button.
        anchor = null;
        return true;
    }

    /** A new alarm of the type with this value on the given day (the calendar's day tap). */
    public void handleClick(Calendar day, int typeValue) {
        // typeValue is resolved through AlarmType.fromId.
        open(AlarmType.fromId(typeValue), day);
    }

    @Override
    public void onClick(View v) {
        // The backdrop closes the panel; any other click is a row whose tag holds its type.
        if (v == this) {
            hide();
        } else {
            open((AlarmType) v.getTag(), null);
        }
    }

    private void open(AlarmType type, Calendar day) {
        // Closes the panel and restores the add button before the editor opens.
        hide();
        Activity activity = fragment != null ? fragment.getActivity() : null;
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).onAlarmUpdated(true, AlarmScene.createSceneResult(getContext(), type, day), 12, "");
        }
    }
}
