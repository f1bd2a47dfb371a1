/*
 * A tab item for the pager title bar: a centered vertical stack of a 24dp icon above a one-line,
 * all-caps 10sp caption, placed inside a ripple layout. The title bar pushes scroll progress in
 * through updatePercent, and that value becomes the caption's alpha. The theme sets the caption
 * color and, using the item's resource id and flag, chooses the icon.
 */
package com.callanix.alarm.ui.views.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.ExpViewPager.ExpViewPager;
import com.callanix.alarm.ui.views.ripple.RippleRelativeLayout;

import unnamed.DensityUtils;

public class TitleItemView extends RippleRelativeLayout implements ExpViewPager.ITitleView {

    private ImageView mIconView;
    private TextView mTitleView;
    private float mPercent;
    private int mTextSelectedColor;
    /**
     * Reported to the pager through getTagIndex; stays 0 until setTagIndex is called.
     */
    private int mTagIndex = 0;
    private float mAlpha = 0.5f;
    /**
     * Stays -1 until setTitleImage(int) is called, and TitleLayout.applyTheme skips icon
     * replacement for any item still at -1.
     */
    private int mResId = -1;
    /**
     * Defaults to 0, which matches TitleLayout.ALARM when applyTheme picks the themed icon.
     */
    private int mFlag;

    public TitleItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        mIconView = new ImageView(context);
        mIconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp(24), DensityUtils.dp(24));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(mIconView, params);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(10);
        mTitleView.setMaxLines(1);
        mTitleView.setAllCaps(true);
        mTextSelectedColor = getResources().getColor(R.color.nav_text_sel);
        // Starting at 0 means the caption is fully transparent until the first updatePercent call.
        mPercent = 0;
        setPercent();

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_HORIZONTAL;
        params2.topMargin = DensityUtils.dp(4);
        layout.addView(mTitleView, params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.addRule(CENTER_IN_PARENT);

        addView(layout, params3);
    }

    /**
     * This constructor builds the same children as the single-argument constructor.
     */
    public TitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setTagIndex(int index) {
        mTagIndex = index;
    }

    @Override
    public int getTagIndex() {
        return mTagIndex;
    }

    @Override
    public void updatePercent(float percent) {
        this.mPercent = percent;
        setPercent();
    }

    /**
     * The color takes effect at once through setPercent, while the caption's alpha still comes
     * from the last updatePercent value.
     */
    public void setTitleColor(int color, float percent) {
        this.mTextSelectedColor = color;
        this.mAlpha = percent;
        setPercent();
    }

    public void setTitleImage(int resId) {
        mResId = resId;
        mIconView.setImageResource(resId);
    }

    /**
     * Leaves mResId unchanged, so the id that applyTheme checks and passes to the loader survives
     * a themed drawable being set here.
     */
    public void setTitleImage(Drawable drawable) {
        mIconView.setImageDrawable(drawable);
    }


    @Override
    public void setTitleSelected(boolean selected) {

    }


    public void setText(String text) {
        mTitleView.setText(text);
    }

    /**
     * Reapplies color and alpha together, so every setter that changes either one goes through
     * here.
     */
    private void setPercent() {
        mTitleView.setTextColor(mTextSelectedColor);
        mTitleView.setAlpha(mPercent);
    }

    public int getResId() {
        return mResId;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

}
