/*
 * A floating add button that slides in and out along the bottom of the screen and passes taps to
 * one listener set from outside. init sets bundled drawables, which applyTheme can replace with a
 * theme's background, icon and ripple color. showAddBtn and hideAddBtn move this whole frame with
 * a 200 ms vertical animation, guarded by mIsVisible, while the animator callbacks switch
 * visibility at the right end of each slide. toggleClickAnimation turns only the inner button.
 */
package com.callanix.alarm.ui.views.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.ripple.RippleImageView;

import unnamed.ClockTheme;
import unnamed.DensityUtils;
import unnamed.ThemeDrawableProvider;
import unnamed.ScaledHelper;

public class MainAddButton extends FrameLayout implements Animator.AnimatorListener, View.OnClickListener {

    private RippleImageView mAddBtn;
    /**
     * Starts true, so a showAddBtn call before any hide does nothing.
     */
    private boolean mIsVisible = true;
    private boolean mIsRotate; // false - 0; true - -45

    private View.OnClickListener mOnClickListener;

    public MainAddButton(Context context) {
        this(context, null);
    }

    public MainAddButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_add_btn, this);
        mAddBtn = (RippleImageView) findViewById(R.id.btn_add);
        mAddBtn.setImageDrawable(getContext().getResources().getDrawable(R.drawable.cs_ic_main_float_plus));
        mAddBtn.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.cs_bg_main_float));
        mAddBtn.setOnClickListener(this);
    }

    public void setClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void applyTheme(ScaledHelper skinPlugin) {
        // With no theme, the bundled drawables set in init stay in place.
        if (skinPlugin == null) {
            return;
        }
        String pluginPackage = skinPlugin.getThemeName();
        ClockTheme theme = skinPlugin.getHelper();
        int rippleColor = theme.floatRippleColor;

        mAddBtn.setBackgroundDrawable(ThemeDrawableProvider.getInstance().
                getDrawable(pluginPackage, theme.floatBackground));
        mAddBtn.setImageDrawable(ThemeDrawableProvider.getInstance().
                getDrawable(pluginPackage, theme.floatPlusIcon));

        mAddBtn.getEffect().setColor(rippleColor);
    }

    public void showAddBtn() {
        if (mIsVisible) {
            return;
        }

        mIsVisible = true;
        // Puts the frame's bottom edge at the screen's bottom edge, e.g. a screen height of 1920
        // and a view height of 200 give y = 1720.
        float targetY = DensityUtils.getScreenHeight() - getHeight();
        animate().y(targetY).setDuration(200).setListener(this).start();
    }

    public void hideAddBtn() {
        if (!mIsVisible) {
            return;
        }

        mIsVisible = false;
        // Moves the top edge to the screen height, so the frame ends just below the visible area.
        float targetY = DensityUtils.getScreenHeight();
        animate().y(targetY).setDuration(200).setListener(this).start();
    }

    public void toggleClickAnimation() {
        // While hidden, the call is ignored and mIsRotate keeps its value.
        if (!mIsVisible) return;
        if (mIsRotate) {
            mAddBtn.animate().rotation(0f).setDuration(200).start();
        } else {
            mAddBtn.animate().rotation(-45f).setDuration(200).start();
        }
        mIsRotate = !mIsRotate;
    }

    public int[] getAddBtnInfo() {
        int[] result = new int[2];
        if (mAddBtn != null) {
            mAddBtn.getLocationOnScreen(result);
            // Overwrites the x coordinate, so the array holds {height, screen y}; it stays {0, 0}
            // when mAddBtn is null.
            result[0] = mAddBtn.getHeight();
        }
        return result;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only a show makes the frame visible when the animation starts, so it is seen sliding up.
        if (mIsVisible) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A hide keeps the frame visible while it slides down, and removes it from layout only
        // when the slide ends.
        if (!mIsVisible) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

}
