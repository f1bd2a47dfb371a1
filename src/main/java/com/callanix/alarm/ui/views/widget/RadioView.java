/*
 * Builds a vertical list of text rows, each with an optional check box, and reports the chosen
 * item through RadioItemClickedEvent. initialRadioList creates one RippleRelativeLayout per
 * string, holding a TextView at child 0 and a CheckBox at child 1. A box becoming checked clears
 * every other row's box, so at most one stays checked. The check drawable and check-box visibility
 * are read only while rows are built, so their setters must be called before initialRadioList.
 */
package com.callanix.alarm.ui.views.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.ripple.RippleRelativeLayout;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ThreadUtils;

public class RadioView extends LinearLayout {

    private RadioItemClickedEvent mRadioItemClickedEvent = null;
    private int mCheckDrawableInt = 0;
    private boolean mIsShowCheckBox = true;

    public RadioView(Context context) {
        super(context);
    }

    public RadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public RadioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Zero means the default radio-button drawable. Any other value is used as a drawable resource
     * id for rows built afterwards.
     */
    public void setmCheckDrawableInt(int mCheckDrawableInt) {
        this.mCheckDrawableInt = mCheckDrawableInt;
    }

    /**
     * Each call appends rows without removing earlier ones. The listener below then treats all
     * rows as one group.
     */
    public void initialRadioList(final List<String> settingList,String defaultItem){
        setOrientation(VERTICAL);
        for (final String settingItem: settingList){
            RippleRelativeLayout child
                    = new RippleRelativeLayout(getContext());
            TextView tvItem = new TextView(getContext());
            CheckBox check = new CheckBox(getContext());
            if (mCheckDrawableInt == 0){
                check.setButtonDrawable(getContext().getResources().getDrawable(R.drawable.widget_radiobutton));
            }else{
                check.setButtonDrawable(getContext().getResources().getDrawable(mCheckDrawableInt));
            }
            // The listener is attached before the initial setChecked. If a listener is already
            // registered, the default item is therefore reported once during building.
            check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Becoming checked unchecks the other rows' boxes; this fires only on becoming
                    // checked, so unchecking another box does not report a click.
                    for (int i = 0; b && i < getChildCount(); i++) {
                        // Relies on every child of this view being a row built here, with the
                        // check box added second.
                        View other = ((ViewGroup) getChildAt(i)).getChildAt(1);
                        if (other != compoundButton) ((CheckBox) other).setChecked(false);
                    }
                    if (mRadioItemClickedEvent != null && b) {
                        // indexOf returns the first match. With duplicate strings, every copy
                        // reports the first copy's index.
                        mRadioItemClickedEvent.itemClicked(settingItem, settingList.indexOf(settingItem));
                    }
                }
            });
            // If several rows equal defaultItem, each one is checked in turn, and the listener
            // unchecks the earlier ones, so the last match stays checked.
            if (defaultItem != null && defaultItem.equals(settingItem)){
                check.setChecked(true);
            }else{
                check.setChecked(false);
            }
            check.setVisibility(mIsShowCheckBox ? VISIBLE: GONE);
            tvItem.setTextSize(16);
            tvItem.setTextColor(0xff454545);
            tvItem.setText(settingItem);
            tvItem.setGravity(Gravity.CENTER_VERTICAL);
            tvItem.setMaxLines(2);
            tvItem.setMaxWidth(DensityUtils.dp(200));
            // The TextView is added first and the CheckBox second. Both the index-1 lookup above
            // and the RelativeLayout.LayoutParams casts below depend on this order and on the
            // params that addView assigns.
            child.addView(tvItem);
            child.addView(check);

            ((RelativeLayout.LayoutParams) tvItem.getLayoutParams()).height = DensityUtils.dp(56);
            ((RelativeLayout.LayoutParams) tvItem.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ((RelativeLayout.LayoutParams) tvItem.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ((RelativeLayout.LayoutParams) tvItem.getLayoutParams()).setMargins(DensityUtils.dp(24),0,0,0);

            ((RelativeLayout.LayoutParams) check.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((RelativeLayout.LayoutParams) check.getLayoutParams()).setMargins(0,0,DensityUtils.dp(24),0);
            ((RelativeLayout.LayoutParams) check.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);

            addView(child);
            child.getEffect().setColor(getContext().getResources().getColor(R.color.common_press_state));
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // A row tap only reports the item after 200 ms and does not change any check
                    // box. Only tapping the box itself moves the checked state.
                    ThreadUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRadioItemClickedEvent != null) {
                                mRadioItemClickedEvent.itemClicked(settingItem, settingList.indexOf(settingItem));
                            }
                        }
                    },200);
                }
            });
        }
    }

    public void setIsShowCheckBox(boolean isShowCheckBox) {
        this.mIsShowCheckBox = isShowCheckBox;
    }

    public void registerClickEventListner(RadioItemClickedEvent event) {
        this.mRadioItemClickedEvent = event;
    }

    public interface RadioItemClickedEvent {
        void itemClicked(String item, int newChecked);
    }
}
