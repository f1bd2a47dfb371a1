/*
 * Renders the snooze row of an alarm editor and hosts the two static dialogs that edit it. The
 * row's title depends on whether the first alarm's scene type is SNOOZE, and a side label shows
 * the current snooze interval. When setVisible(true) runs before setContentView, a sub-row showing
 * snooze minutes is inflated as well. Tapping the row opens an interval dialog that writes the
 * pick into every alarm. Tapping the sub-row opens a minutes dialog that changes only the alarm at
 * mIdx. Both dialogs redraw through the static sInstance, which setIcon sets and detachment
 * clears.
 */
package com.callanix.alarm.ui.views.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.dialog.NormalDialog;
import com.callanix.alarm.ui.views.ripple.RippleRelativeLayout;
import com.callanix.alarm.ui.views.widget.RadioView;

import java.util.List;

import unnamed.AlarmItem;
import unnamed.AlarmType;
import unnamed.DayNames;
import unnamed.DensityUtils;
import unnamed.AlarmScene;
import unnamed.ThreadUtils;

public class ReminderEditorView extends EditorView {

    /**
     * A new label is created on every setFuncIcon call, so this always refers to the one currently
     * in the description frame.
     */
    private TextView mFuncTextView = null;
    /**
     * Only setContentView reads this, so it must be set before that call for the minutes sub-row
     * to appear.
     */
    private boolean mVisible = false;

    public ReminderEditorView(Context context) {
        super(context);
    }

    public ReminderEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReminderEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReminderEditorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    /**
     * Besides the icon, this registers the view as sInstance so that the static dialog callbacks
     * can redraw it.
     */
    @Override
    public void setIcon() {
        ImageView icon = (ImageView) getEventIcon();
        if (icon != null) {
            icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.normal_ic_edit_snooze));
        }
        sInstance = this;
    }

    /**
     * The title text depends only on the first alarm's scene type. When the list is null or empty,
     * the title is left as it was, but the click listener and hidden divider are still applied.
     */
    @Override
    public void setTitle() {
        TextView title = (TextView) getEventTitle();
        if (title != null) {
            if (mAlarmList != null && mAlarmList.size() > 0) {
                if (mAlarmList.get(0).scene.getSceneType().getCode() == AlarmType.SNOOZE.getCode()) {
                    title.setText(getContext().getResources().getString(R.string.snooze_setting_title));
                } else {
                    title.setText(getContext().getResources().getString(R.string.edit_put_off));
                }
                title.setTextSize(16);
                getTitleView().setVisibility(View.GONE);
            }
        }
        setClickListner(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 only chooses which alarm's interval is preselected; the pick itself is
                // applied to all alarms.
                createSnoozeSelectDiaolog(mActivity, DayNames.snoozeIntervals, mAlarmList, 0);
            }
        });
        getDivider().setVisibility(View.GONE);
    }

    /**
     * Rebuilds the content frame only when mVisible is true; otherwise it just shows the divider.
     */
    @Override
    public void setContentView() {
        if (mVisible) {
            FrameLayout frameLayout = (FrameLayout) getContentView();
            frameLayout.setClipChildren(false);
            if (frameLayout != null) {
                // Clearing the frame first keeps repeated calls, such as the refresh after a
                // minutes pick, from stacking several copies of the layout.
                frameLayout.removeAllViews();
                View view = mLayoutInflater.inflate(R.layout.view_edit_snooze_times, frameLayout);

                // The cast assumes the scene at mIdx is an AlarmScene.
                int minutes = ((AlarmScene) mAlarmList.get(mIdx).scene).getSnoozeMinutes();
                TextView timesText = (TextView) view.findViewById(R.id.tv_times);
                RippleRelativeLayout mRootLayout = (RippleRelativeLayout) view.findViewById(R.id.layout_root);
                // A value of -1 is shown as the third entry of DayNames.snoozeTimes instead of a
                // number; 5, for example, is shown as "5".
                if (minutes != -1) {
                    timesText.setText("" + minutes);
                } else {
                    timesText.setText("" + DayNames.snoozeTimes.get(2));
                }
                mRootLayout.getEffect().setColor(getResources().getColor(R.color.grey));
                mRootLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The runnable reads mAlarmList and mIdx when it runs, 200 ms after the
                        // tap, not at the moment of the tap.
                        ThreadUtils.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                createSnoozeTimesSelectDiaolog(mActivity, DayNames.snoozeTimes, mAlarmList, mIdx);
                            }
                        }, 200);
                    }
                });
            }
        } else {
            getDivider().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call replaces the frame's content with a single-line label of at most 150dp, ellipsized
     * at the end. Its text is the snoozeIntervals entry at the snoozeIndex of the alarm at mIdx.
     * If the list is null or too short, the label stays empty.
     */
    @Override
    public void setFuncIcon() {
        FrameLayout frameLayout = (FrameLayout) getDescLayout();
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            mFuncTextView = new TextView(getContext());
            mFuncTextView.setTextSize(14);
            mFuncTextView.setTextColor(getResources().getColor(R.color.edit_tip_textcolor));
            mFuncTextView.setMaxWidth(DensityUtils.dp2px(150));
            mFuncTextView.setSingleLine();
            mFuncTextView.setEllipsize(TextUtils.TruncateAt.END);
            if (mAlarmList != null && mAlarmList.size() > mIdx) {
                mFuncTextView.setText(DayNames.snoozeIntervals.get(mAlarmList.get(mIdx).scene.getSnoozeIndex()));
            }
            frameLayout.addView(mFuncTextView);
        }
    }

    /**
     * Only one view is tracked: a later view's setIcon replaces an earlier one, and the interval
     * and minutes dialogs refresh whichever view is registered here.
     */
    private static ReminderEditorView sInstance;

    public static void createSnoozeSelectDiaolog(Activity activity, final List<String> mDatas, final List<AlarmItem> mAlarms, int index) {
        NormalDialog.Builder builder = new NormalDialog.Builder(activity);
        final RadioView radioView = new RadioView(activity);

        if (mAlarms != null && mAlarms.size() > index) {
            // If mAlarms is null or index is out of range, the radio list is never initialized.
            radioView.initialRadioList(mDatas, DayNames.snoozeIntervals.get(mAlarms.get(index).scene.getSnoozeIndex()));
        }

        builder.setContentView(radioView);
        final Dialog mDialog = builder.create();
        mDialog.show();

        radioView.registerClickEventListner(new RadioView.RadioItemClickedEvent() {
            @Override
            public void itemClicked(String content, int which) {
                if (mAlarms != null) {
                    for (AlarmItem item : mAlarms) {
                        // which is a position in mDatas but is stored as an index into
                        // DayNames.snoozeIntervals. These agree only when mDatas is that same
                        // list, as in the call from setTitle.
                        item.scene.setSnoozeIndex(which);
                    }
                    if (sInstance != null) {
                        sInstance.setFuncIcon();
                    }
                }
                // The dialog is dismissed even when mAlarms is null.
                mDialog.dismiss();
            }
        });
    }

    public static void createSnoozeTimesSelectDiaolog(Activity activity, final List<String> mDatas, final List<AlarmItem> mAlarms, final int editIndex) {
        NormalDialog.Builder builder = new NormalDialog.Builder(activity);
        final RadioView radioView = new RadioView(activity);

        if (mAlarms != null && mAlarms.size() > editIndex) {
            // This is the preselection for any stored value other than 3, 5 or -1.
            String minute = DayNames.snoozeTimes.get(0);

            int value = ((AlarmScene) mAlarms.get(editIndex).scene).getSnoozeMinutes();
            if (value == 3) {
                minute = DayNames.snoozeTimes.get(0);
            } else if (value == 5) {
                minute = DayNames.snoozeTimes.get(1);
            } else if (value == -1) {
                minute = DayNames.snoozeTimes.get(2);
            }

            radioView.initialRadioList(mDatas, minute);
        }

        builder.setContentView(radioView);
        final Dialog mDialog = builder.create();
        mDialog.show();

        radioView.registerClickEventListner(new RadioView.RadioItemClickedEvent() {
            @Override
            public void itemClicked(String content, int which) {
                if (mAlarms != null && mAlarms.size() > editIndex
                        && mAlarms.get(editIndex).scene instanceof AlarmScene) {
                    int minute = 3;

                    // Positions map as 0→3, 1→5 and 2→-1; any other position keeps the default of
                    // 3.
                    switch (which) {
                        case 0:
                            minute = 3;
                            break;

                        case 1:
                            minute = 5;
                            break;

                        case 2:
                            minute = -1;
                            break;
                    }
                    ((AlarmScene) mAlarms.get(editIndex).scene).setSnoozeMinutes(minute);

                    if (sInstance != null) {
                        // Re-running setContentView re-inflates the sub-row so it shows the new
                        // minutes.
                        sInstance.setContentView();
                    }
                }

                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detachment, a dialog pick no longer redraws this view.
        sInstance = null;
    }
}
