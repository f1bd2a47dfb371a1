/*
 * A horizontal tab strip that gives its children equal-width slots and paints a sliding indicator
 * bar over them, with optional white dividers between slots and along the bottom edge. A pager
 * drives it through updateItemPercent, which sets each TitleItemView's caption alpha and moves the
 * indicator to a fractional tab position. setupBounds turns that position, the line-width fraction
 * and the bottom padding into mRect, and dispatchDraw paints mRect on top of the children.
 * Children added through addItemView report clicks to the Callback, and applyTheme recolors the
 * indicator, captions and ripples and swaps in themed icons according to each item's flag.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alarmclock.alarm.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ClockTheme;
import unnamed.DensityUtils;
import unnamed.DrawableLoader;
import unnamed.ScaledHelper;

public class TitleLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Flag values compared against TitleItemView.getFlag in applyTheme to choose which themed icon
     * name to load.
     */
    public static final int ALARM = 0;
    public static final int CALENDAR = 1;
    public static final int SCENE = 2;
    public static final int STOP_WATCH = 3;
    public static final int TIMER = 4;
    public static final int SLEEP = 5;

    @Retention(RetentionPolicy.SOURCE)
    @interface TitleFlag {}

    private Paint mLinePaint;
    private Rect mRect;
    private int mLineHeight = DensityUtils.dp(2);
    /**
     * Indicator position in tab units; for example, 1.25 places it a quarter of the way from the
     * second tab to the third.
     */
    private float mPrecent = 0;
    /**
     * Fraction of a slot's width that the indicator covers, centered in the slot; 1 spans the
     * whole slot.
     */
    private float mLinePercent = 1f;
    private int mColorTitleSelect;
    private Callback mCallback;
    private Paint mDividerPaint;
    /** 分隔线 */
    private boolean mShowDivider = false;
    private int mDividerHeight = DensityUtils.dp(18);
    private int mDividerWidth = 1;

    private int mLineBottomPadding = 0;
    /**
     * One shared params object gives every added child zero width and weight 1, so the tabs split
     * the strip's width equally.
     */
    private LayoutParams mSubItemParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

    private int mRippleColor;

    public TitleLayout(Context context) {
        super(context);
        init();
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(getResources().getColor(R.color.nav_indicator));
        mRect = new Rect();

        mDividerPaint = new Paint();
        mDividerPaint.setAntiAlias(true);
        mDividerPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupBounds(w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children draw first, so the divider lines and the indicator appear on top of them.
        super.dispatchDraw(canvas);
        if (mShowDivider) {
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight(), mDividerPaint);
        }
        canvas.drawRect(mRect, mLinePaint);

        int count = getChildCount();
        // Dividers only go between slots, so nothing more is drawn when there are fewer than two
        // children or dividers are off.
        if (count < 2 | !mShowDivider) {
            return;
        }

        int line = getWidth() / count;
        // Centers each divider vertically; for example, a 100px height with a 40px divider height
        // gives a top of 30 and a bottom of 70.
        int lineTop = (getHeight() - mDividerHeight) / 2;
        int lineBottom = getHeight() - lineTop;
        for (int i = 1; i < count; i++) {
            int x = line * i;
            canvas.drawLine(x, lineTop, x + mDividerWidth, lineBottom, mDividerPaint);
        }
    }

    /**
     * Recomputes the indicator from the current size before invalidating; before the first layout
     * the width is 0, so the bar stays empty until onSizeChanged recomputes it.
     */
    public void setPercent(float p) {
        this.mPrecent = p;
        setupBounds(getWidth(), getHeight());
        invalidate();
    }

    public void setLineBottomPadding(int padding) {
        if (mLineBottomPadding == padding) {
            return;
        }
        mLineBottomPadding = padding;
        setupBounds(getWidth(), getHeight());
        invalidate();
    }

    public void setLinePercent(float percent) {
        if (mLinePercent == percent) {
            return;
        }
        mLinePercent = percent;
        setupBounds(getWidth(), getHeight());
        invalidate();
    }

    public void setLineColor(int color) {
        mLinePaint.setColor(color);
        invalidate();
    }

    /**
     * Clamps the position to the last slot and treats zero or one child as a single slot. Example:
     * w=600, three children, mPrecent 1.25 and mLinePercent 0.5 give lineWidth 200 and an inset of
     * 50, so the bar spans x from 300 to 400. It is mLineHeight tall and raised mLineBottomPadding
     * above the bottom edge.
     */
    private void setupBounds(int w, int h) {
        int count = getChildCount() > 1 ? getChildCount() : 1;
        float precent = mPrecent > count - 1 ? count - 1 : mPrecent;
        int lineWidth = w / count;
        int left = (int) ((1 - mLinePercent) * lineWidth / 2.0f);
        mRect.set((int) (precent * lineWidth) + left,
                h - mLineHeight - mLineBottomPadding,
                (int) (precent * lineWidth + lineWidth - left),
                h - mLineBottomPadding);
    }

    public void addItemView(View child) {
        if (child == null) {
            return;
        }

        // Clicks come back through onClick, which forwards only TitleItemView children to the
        // callback.
        child.setOnClickListener(this);

        addView(child, mSubItemParams);
    }

    public void applyTheme(ScaledHelper scaledHelper) {
        if (scaledHelper == null) {
            return;
        }

        // The string returned by count() is passed as the first argument to DrawableLoader.load
        // for every themed icon.
        String theme = scaledHelper.count();
        ClockTheme helper = scaledHelper.getHelper();

        mColorTitleSelect = helper.titleSelectColor;
        mRippleColor = helper.rippleColor;

        setLineColor(helper.lineColor);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (!(child instanceof TitleItemView)) {
                continue;
            }

            TitleItemView itemView = (TitleItemView) child;
            itemView.setTitleColor(mColorTitleSelect, 1.0f);
            itemView.getEffect().setColor(mRippleColor);

            String iconName = null;
            int resId = itemView.getResId();
            // A flag outside 0 to 5 leaves iconName null, so that item keeps its current icon.
            switch (itemView.getFlag()) {
                case ALARM:
                    iconName = helper.alarmIcon;
                    break;
                case CALENDAR:
                    iconName = helper.calendarIcon;
                    break;
                case SCENE:
                    iconName = helper.sceneIcon;
                    break;
                case STOP_WATCH:
                    iconName = helper.icons.stopWatch;
                    break;
                case TIMER:
                    iconName = helper.icons.timer;
                    break;
                case SLEEP:
                    iconName = helper.icons.sleep;
                    break;
            }
            // Items whose setTitleImage(int) was never called still hold -1 and are skipped; for
            // the rest, the theme string, icon name and resource id are handed to the loader.
            if (iconName != null && resId!=-1) {
                itemView.setTitleImage(DrawableLoader.getInstance().load(theme, iconName, itemView.getResId()));
            }
        }
    }

    /**
     * Example: position 1 with percent 0.25 gives child 1 an alpha of 0.25, child 2 an alpha of
     * 0.75 and every other TitleItemView 1, and moves the indicator to 1.25. Indices count all
     * children, including those that are not TitleItemView.
     */
    public void updateItemPercent(int position, float percent) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof TitleItemView) {
                TitleItemView titleItemView = (TitleItemView) child;
                if (i == position) {
                    titleItemView.updatePercent(percent);
                } else if (i == position + 1) {
                    titleItemView.updatePercent(Math.abs(1 - percent));
                } else {
                    titleItemView.updatePercent(1);
                }
            }
        }

        setPercent(position + percent);
    }

    public void setTitleItemSelected(int selectedIndex) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof TitleItemView) {
                TitleItemView titleItemView = (TitleItemView) child;
                // Each TitleItemView is told whether its child index equals selectedIndex.
                titleItemView.setTitleSelected(selectedIndex == i);
            }
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }


    @Override
    public void onClick(View v) {
        // Clicks are dropped when no callback has been set.
        if (mCallback == null) {
            return;
        }


        if (v instanceof TitleItemView) {
            mCallback.onTitleClick((TitleItemView) v);
        }

    }

    public interface Callback {
        void onTitleClick(TitleItemView item);
    }
}
