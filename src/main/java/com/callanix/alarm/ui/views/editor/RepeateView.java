/*
 * Builds the repeat section of an alarm editor: a switch that turns repetition on or off, a row of
 * weekday buttons, and a row of every-day, every-month and every-year choices, all editing the
 * RecurrenceRule of the scene at mIdx in mAlarmList. Both rows record their choices as label
 * strings in the shared mSelectedPositions list, and after each tap that list is passed to
 * AlarmUtils.encodeDaysMask and written back as the rule value. setTitle captures the scene's
 * original date, setContentView sizes the content and calls initialRepeateSettingView, and
 * setFuncIcon creates the switch. initialRepeateSettingView uses the switch without a null check,
 * so setFuncIcon must run before the content is built. Turning the switch off keeps the rule value
 * in mCurrentRepeat and zeroes it; turning it on restores it.
 */
package com.callanix.alarm.ui.views.editor;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.ripple.RippleTextView;
import com.callanix.alarm.ui.views.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.AlarmItem;
import unnamed.AlarmScene;
import unnamed.AlarmType;
import unnamed.AlarmUtils;
import unnamed.DateScene;
import unnamed.DayNames;
import unnamed.DensityUtils;
import unnamed.RecurrenceRule;
import unnamed.ThreadUtils;

public class RepeateView extends EditorView {
    /**
     * Labels of the highlighted buttons from both rows. Selection is keyed by visible text, so
     * each label must be distinct, and this list is what encodeDaysMask turns into the rule value.
     */
    private List<String> mSelectedPositions = new ArrayList<>();
    private SwitchButton mSwitchButton = null;
    /**
     * Rule value kept while the switch is off, so turning it back on restores the earlier days;
     * seeded from the scene in setContentView.
     */
    private int mCurrentRepeat = 0;

    /**
     * Scene date captured in setTitle, put back when the switch is turned on for a scene whose
     * type code is 4.
     */
    private int mOriginYear = 0;
    private int mOriginMonth = 0;
    private int mOriginDay = 0;

    /**
     * Row containers recreated by each initialRepeateSettingView call; null until then.
     */
    private LinearLayout mWeekRepeateLayout = null;
    private RelativeLayout mDateRepeateLayout = null;

    boolean mFirstClick = true;

    boolean mIsShowDateRepeate = false;
    boolean mIsShowBottomLine = false;
    /**
     * Pixels subtracted from DensityUtils.screenWidth to give the content width that the weekday
     * buttons share.
     */
    int mIsContentOffsetValid = DensityUtils.dpToPx(88.0F);

    public RepeateView(Context context) {
        super(context);
    }

    public RepeateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RepeateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RepeateView(Context context, AttributeSet attrs, int defStyle,
                       int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }


    /**
     * The cast requires the content view to sit in a LinearLayout; all four of its margins are
     * cleared.
     */
    public void setTitleFunctionVisibility(int visibility) {
        getCommonContent().setVisibility(visibility);
        ((LinearLayout.LayoutParams)getContentView().getLayoutParams()).setMargins(0, 0, 0, 0);
    }

    /**
     * Null-checked because mSwitchButton exists only after setFuncIcon has run.
     */
    public void setSwitchButtonState(boolean isOpened) {
        if(mSwitchButton != null) {
            mSwitchButton.setChecked(isOpened);
        }
    }

    public void setmIsShowDateRepeate(boolean mIsShowDateRepeate) {
        this.mIsShowDateRepeate = mIsShowDateRepeate;
    }

    /**
     * Read only while initialRepeateSettingView builds the rows, so it must be set before
     * setContentView.
     */
    public void setIsShowBottomLine(boolean showBottomLine) {
        this.mIsShowBottomLine = showBottomLine;
    }

    /**
     * Read in setContentView, so it must be set before that call to affect the row width.
     */
    public void setmIsContentOffsetValid(int isContentOffsetValid) {
        this.mIsContentOffsetValid = isContentOffsetValid;
    }

    @Override
    public void setIcon() {
        ImageView icon = (ImageView)getEventIcon();
        if(icon != null) {
            icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.normal_ic_edit_repeat));
        }
    }

    /**
     * Besides the title text, records the scene's year, month and day so the switch listener can
     * put them back; nothing is recorded when mIdx is outside mAlarmList, but the divider is
     * hidden either way.
     */
    @Override
    public void setTitle() {
        TextView title = (TextView)getEventTitle();
        if(title != null && mAlarmList != null && mAlarmList.size() > mIdx) {
            title.setText(getContext().getResources().getString(R.string.repeate_setting_title));
            title.setTextSize(16);
            getEventTitle().setVisibility(View.VISIBLE);
            getTitleView().setVisibility(View.GONE);

            mOriginYear = mAlarmList.get(mIdx).scene.getYear();
            mOriginMonth = mAlarmList.get(mIdx).scene.getMonth();
            mOriginDay = mAlarmList.get(mIdx).scene.getDay();
        }

        getDivider().setVisibility(View.GONE);
    }

    @Override
    public void setContentView() {
        FrameLayout contentView = (FrameLayout)getContentView();

        // Turns off child clipping on the content view and its parent so the 32dp buttons, their
        // margins and effects can draw past the container bounds.
        contentView.setClipChildren(false);
        ((ViewGroup) contentView.getParent()).setClipChildren(false);

        if(mAlarmList != null && mAlarmList.size() > mIdx) {
            LinearLayout contentLayout = new LinearLayout(getContext());
            contentLayout.setClipChildren(false);
            if(contentView != null) {
                contentView.addView(contentLayout);
                contentLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // This explicit width is what initialRepeateSettingView divides by the label
                // count; with a 1080 px screen and an offset of 264 px the row is 816 px wide.
                contentLayout.getLayoutParams().width = DensityUtils.screenWidth - mIsContentOffsetValid;

                //keep the origin margins
                int topSpace    = ((LinearLayout.LayoutParams)contentView.getLayoutParams()).leftMargin;
                // Only the horizontal margins survive; the top and bottom margins become 0.
                int bottomSpace = ((LinearLayout.LayoutParams)contentView.getLayoutParams()).rightMargin;
                ((LinearLayout.LayoutParams)contentView.getLayoutParams()).setMargins(topSpace, 0, bottomSpace, 0);
                // Seeds mCurrentRepeat so switching off and on again without other changes
                // restores this value.
                mCurrentRepeat = mAlarmList.get(mIdx).scene.getRepeatDays().getValue();
                // Runs before DayNames.weekdayNames is read on the next line, so the labels follow
                // the locale.
                handleMutilanguage();
                initialRepeateSettingView(DayNames.weekdayNames, mAlarmList.get(mIdx).scene, contentLayout);
            }
        }
    }

    @Override
    public void setFuncIcon() {
        FrameLayout descLayout = (FrameLayout)getDescLayout();

        if(descLayout != null) {
            // Inflated without a parent; descLayout.addView below attaches it.
            FrameLayout repeateIconLayout  = (FrameLayout)mLayoutInflater.inflate(R.layout.widget_switch_button, null);
            mSwitchButton = (SwitchButton) repeateIconLayout.findViewById(R.id.custom_swichbutton);

            mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton switchButton, boolean isOpen) {
                    if (mSwitchButton.isChecked()) {
                        setRepeateLayoutVisibility(View.VISIBLE);
                        // Restores the value saved at switch-off, for example 5 saved, rule set to
                        // 0, then 5 again here. This branch assumes mAlarmList has an entry at
                        // mIdx.
                        mAlarmList.get(mIdx).scene.setRepeatDays(new RecurrenceRule(mCurrentRepeat));

                        if(mAlarmList.get(mIdx).scene.getSceneType().getCode() == 4) {
                            mAlarmList.get(mIdx).scene.setYear(mOriginYear);
                            mAlarmList.get(mIdx).scene.setMonth(mOriginMonth);
                            mAlarmList.get(mIdx).scene.setDay(mOriginDay);
                        }
                    } else {
                        if(mAlarmList != null && mAlarmList.size() > mIdx) {
                            //save the original repeate index
                            mCurrentRepeat = mAlarmList.get(mIdx).scene.getRepeatDays().getValue();
                            mAlarmList.get(mIdx).scene.setRepeatDays(new RecurrenceRule(0));

                            if(mAlarmList.get(mIdx).scene.getSceneType().getCode() == 4) {
                                // For type code 4 scenes, turning repetition off moves the date to
                                // today while the mOrigin fields keep the original.
                                Calendar c = Calendar.getInstance();
                                mAlarmList.get(mIdx).scene.setYear(c.get(Calendar.YEAR));
                                // Calendar.MONTH counts from 0, so 1 is added to store the month
                                // counting from 1.
                                mAlarmList.get(mIdx).scene.setMonth(c.get(Calendar.MONTH) + 1);
                                mAlarmList.get(mIdx).scene.setDay(c.get(Calendar.DAY_OF_MONTH));
                            }
                        }

                        setRepeateLayoutVisibility(View.GONE);
                    }
                }
            });

            descLayout.addView(repeateIconLayout);

            // Type code 1 scenes get no switch, so their repetition can't be turned off; the
            // weekday listener likewise refuses to clear their last day.
            if(mAlarmList.size() > mIdx && mAlarmList.get(mIdx).scene.getSceneType().getCode() == 1) {
                repeateIconLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For any language other than English, overwrites the static DayNames.weekdayNames and the
     * first nine repeatOptions entries in place with localized names, so every reader of those
     * arrays sees the change.
     */
    private void handleMutilanguage() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.startsWith("en")) {
            //do-nothing
        } else {
            for (int i = 0; i < 7; i++) {
                int day;
                // Calendar.MONDAY is 2, so i = 0..6 gives 2, 3, 4, 5, 6, 0, 1; the 0 becomes 7
                // (Calendar.SATURDAY) and 1 is Calendar.SUNDAY, giving a Monday-first week.
                int dayId = (i + Calendar.MONDAY) % 7;
                if (dayId == 0) {
                    day = 7;
                } else {
                    day = dayId;
                }

                DayNames.weekdayNames[i] = DateUtils.getDayOfWeekString(day, DateUtils.LENGTH_SHORTEST);
                DayNames.repeatOptions[i] = DateUtils.getDayOfWeekString(day, DateUtils.LENGTH_SHORTEST);
            }

            DayNames.repeatOptions[7] = getContext().getString(R.string.alarm_every_month);
            DayNames.repeatOptions[8] = getContext().getString(R.string.alarm_every_year);
        }
    }

    /**
     * The weekday row always follows visibility. The date row is forced hidden when
     * mIsShowDateRepeate is false, and otherwise follows visibility only for DATE-category scenes,
     * keeping its old state for others. mDateRepeateLayout must already exist from
     * initialRepeateSettingView.
     */
    private void setRepeateLayoutVisibility(int visibility) {
        if(mWeekRepeateLayout != null) {
            mWeekRepeateLayout.setVisibility(visibility);
        }

        if(!mIsShowDateRepeate) {
            mDateRepeateLayout.setVisibility(View.GONE);
        } else {
            if(mDateRepeateLayout != null && mAlarmList.get(mIdx).scene.getSceneType().getCategory() == AlarmType.DATE.getCategory()) {
                mDateRepeateLayout.setVisibility(visibility);
            }
        }
    }

    /**
     * Rebuilds both rows inside root, wires their tap listeners, shows the scene's saved rule on
     * them and sets the switch to match. root must sit in a FrameLayout with an explicit pixel
     * width, as setContentView arranges.
     */
    public View initialRepeateSettingView(String[] layOutArray, final AlarmScene mBaseBean, LinearLayout root) {
        mFirstClick = true;
        root.removeAllViews();
        root.setOrientation(LinearLayout.VERTICAL);

        // The date row is added to root before the week row, so it sits above it.
        mWeekRepeateLayout = new LinearLayout(getContext());
        mDateRepeateLayout = new RelativeLayout(getContext());

        final LinkedList<TextView> weekRepeateList = new LinkedList<>();
        final LinkedList<TextView> dateRepeateList = new LinkedList<>();

        //set the date repeate layout
        root.addView(mDateRepeateLayout);
        mDateRepeateLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mDateRepeateLayout.getLayoutParams().height = DensityUtils.dpToPx(44);
        mDateRepeateLayout.setClipChildren(false);

        //set the week repeate layout
        root.addView(mWeekRepeateLayout);
        mWeekRepeateLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWeekRepeateLayout.getLayoutParams().height = DensityUtils.dpToPx(44);
        mWeekRepeateLayout.setClipChildren(false);

        int childIdx = 0;
        for(int idx = 0; idx < layOutArray.length; idx++) {
            final RippleTextView weekRepeateTextView = new RippleTextView(getContext());
            weekRepeateTextView.getEffect().setColor(getResources().getColor(R.color.edit_press_state));
            weekRepeateList.add(weekRepeateTextView);

            mWeekRepeateLayout.addView(weekRepeateTextView);

            weekRepeateTextView.setTextColor(0xff979797);
            weekRepeateTextView.setTextSize(12);
            weekRepeateTextView.setText(layOutArray[idx]);

            //set the repeate item TextView state
            LinearLayout.LayoutParams repeateLayoutParams = (LinearLayout.LayoutParams) weekRepeateTextView.getLayoutParams();
            weekRepeateTextView.setGravity(Gravity.CENTER);
            // Weight 1 shares any leftover row width equally among the fixed 32dp labels.
            repeateLayoutParams.weight = 1;

            //calculate the proper width for repeate linear layout
            int horizontalSpace = ((FrameLayout.LayoutParams)root.getLayoutParams()).width / layOutArray.length;
            repeateLayoutParams.gravity = Gravity.CENTER;
            repeateLayoutParams.width = DensityUtils.dpToPx(32);
            repeateLayoutParams.height = DensityUtils.dpToPx(32);

            //calculate the space between each repeate text view
            int space = (horizontalSpace - repeateLayoutParams.width) / 2;
            // Worked example: 816 px / 7 labels = 116 px per slot; if 32dp is 96 px, space = (116
            // - 96) / 2 = 10 px on every side.
            repeateLayoutParams.setMargins(space, space, space, space);

            // The toggle runs in a Runnable handed to ThreadUtils.runDelayed with 200, not inline
            // in onClick.
            weekRepeateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    ThreadUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The tapped view's label is its identity in mSelectedPositions.
                            String targetTag = ((TextView)v).getText().toString();
                            boolean isSelected = false;
                            if(mSelectedPositions.contains(targetTag)) {
                                // A type code 1 scene must keep at least one day: deselecting the
                                // only selected label shows a toast and changes nothing.
                                if(mAlarmList.size() > mIdx && mAlarmList.get(mIdx).scene.getSceneType().getCode() == 1 && mSelectedPositions.size() == 1) {
                                    Toast.makeText(getContext(), getResources().getString(R.string.invalid_msg_addalarm_selecttime), Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    // The true flag clears the highlight and removes the label;
                                    // the false flag below highlights it and adds the label.
                                    isSelected = true;
                                    setWeekRepeateTextViewEnable((TextView)v, isSelected);
                                }
                            } else {
                                isSelected = false;
                                setWeekRepeateTextViewEnable((TextView)v, isSelected);
                            }

                            //deselect the date repeate state
                            refreshRepeateState(weekRepeateList, dateRepeateList, 1);
                            //generate the repeateIdx according the mSelectedPosition
                            if(mBaseBean != null) {
                                // Re-encodes from the whole label list, so the stored value
                                // reflects every highlighted button, not just the one tapped.
                                mBaseBean.getRepeatDays().setValue(AlarmUtils.encodeDaysMask(mSelectedPositions, getContext()));

                                // For type code 1 the same mask is copied to every alarm in
                                // mAlarmList, not only the one being edited.
                                if(mBaseBean.getSceneType().getCode() == 1) {
                                    for(AlarmItem item : mAlarmList) {
                                        item.scene.getRepeatDays().setValue(AlarmUtils.encodeDaysMask(mSelectedPositions, getContext()));
                                    }
                                }
                            }
                        }
                    }, 200);
                }
            });

            // Highlights the label at childIdx when the saved rule has that day, which also adds
            // it to mSelectedPositions; childIdx always equals idx here.
            if(mBaseBean != null && mBaseBean.getRepeatDays().isDaySelected(childIdx)) {
                setWeekRepeateTextViewEnable(weekRepeateTextView, false);
            }
            childIdx ++;
        }

        // The three date choices sit left, centre and right in the RelativeLayout row.
        final TextView everyDayRepeate = genTextViewWidthCLick(14, getResources().getColor(R.color.edit_text_sec), mDateRepeateLayout);
        everyDayRepeate.setText(getResources().getString(R.string.repeate_day));
        ((RelativeLayout.LayoutParams)everyDayRepeate.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        final TextView everyMonthRepeate = genTextViewWidthCLick(14, getResources().getColor(R.color.edit_text_sec), mDateRepeateLayout);
        everyMonthRepeate.setText(getResources().getString(R.string.repeate_month));
        ((RelativeLayout.LayoutParams)everyMonthRepeate.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);

        final TextView everyYearRepeate = genTextViewWidthCLick(14, getResources().getColor(R.color.edit_text_sec), mDateRepeateLayout);
        everyYearRepeate.setText(getResources().getString(R.string.repeate_year));
        ((RelativeLayout.LayoutParams)everyYearRepeate.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The order day, month, year is relied on by refreshRepeateState, which indexes this list
        // 0, 1 and 2.
        dateRepeateList.add(everyDayRepeate);
        dateRepeateList.add(everyMonthRepeate);
        dateRepeateList.add(everyYearRepeate);

        View.OnClickListener dateRepeateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String targetTag = ((TextView)v).getText().toString();

                        boolean isSelected = false;
                        // A label already in the list is being deselected; otherwise it is
                        // selected and coloured. isSelected records the new state.
                        if(mSelectedPositions.contains(targetTag)) {
                            isSelected = false;
                            setDateRepeateTextViewEnable((TextView) v, true);
                        } else {
                            isSelected = true;
                            setDateRepeateTextViewEnable((TextView) v, false);
                        }

                        if(v == everyDayRepeate) {
                            if(isSelected) {
                                // Every day replaces any other choice: the list is reset to this
                                // label, then mode 2 highlights all weekday buttons and clears
                                // month and year, so the list ends as the every-day label plus
                                // each day label.
                                mSelectedPositions.clear();
                                mSelectedPositions.add(everyDayRepeate.getText().toString());
                                refreshRepeateState(weekRepeateList, dateRepeateList, 2);

                            } else {
                                // Deselecting every day also clears every weekday button, removing
                                // their labels and giving them the date-row text colour.
                                for(TextView repeateDay : weekRepeateList) {
                                    setDateRepeateTextViewEnable(repeateDay, !isSelected);
                                }
                            }

                        } else if(v == everyMonthRepeate) {
                            if(isSelected) {
                                // Month, and year below, are exclusive: the list is reset to this
                                // label and the refresh clears the weekday buttons and the other
                                // two date choices.
                                mSelectedPositions.clear();
                                mSelectedPositions.add(everyMonthRepeate.getText().toString());
                                refreshRepeateState(weekRepeateList, dateRepeateList, 3);
                            } else {
                                mSelectedPositions.remove(everyMonthRepeate.getText().toString());
                            }
                        } else if(v == everyYearRepeate) {
                            if(isSelected) {
                                mSelectedPositions.clear();
                                mSelectedPositions.add(everyYearRepeate.getText().toString());
                                refreshRepeateState(weekRepeateList, dateRepeateList, 4);
                            } else {
                                mSelectedPositions.remove(everyYearRepeate.getText().toString());
                            }

                        }

                        if(mBaseBean != null) {
                            // Unlike the weekday listener, the result is written only to this
                            // scene.
                            mBaseBean.getRepeatDays().setValue(AlarmUtils.encodeDaysMask(mSelectedPositions, getContext()));
                        }
                    }
                }, 200);
            }
        };

        everyDayRepeate.setOnClickListener(dateRepeateClickListener);
        everyMonthRepeate.setOnClickListener(dateRepeateClickListener);
        everyYearRepeate.setOnClickListener(dateRepeateClickListener);

        // For date scenes, the stored values 127, 128 and 256 are shown by passing a tap on every
        // day, every month or every year through the same listener; any other value is shown only
        // by the weekday buttons.
        if(mBaseBean != null && mBaseBean instanceof DateScene) {
            if(mBaseBean.getRepeatDays().getValue() == 127) {
                dateRepeateClickListener.onClick(everyDayRepeate);
            } else if(mBaseBean.getRepeatDays().getValue() == 128) {
                dateRepeateClickListener.onClick(everyMonthRepeate);
            } else if(mBaseBean.getRepeatDays().getValue() == 256) {
                dateRepeateClickListener.onClick(everyYearRepeate);
            }
        }

        // Optional 1dp divider below the rows with an 8dp top margin.
        if(mIsShowBottomLine) {
            ImageView bottomLine = new ImageView(getContext());
            bottomLine.setBackgroundColor(getContext().getResources().getColor(R.color.edit_press_state));
            root.addView(bottomLine);
            bottomLine.getLayoutParams().height = DensityUtils.dpToPx(1);
            bottomLine.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            ((LinearLayout.LayoutParams)bottomLine.getLayoutParams()).setMargins(0, DensityUtils.dpToPx(8), 0, 0);
        }

        //make all callback event be called.
        if (mBaseBean != null && mBaseBean.getRepeatDays().getValue() != 0) {
            // A non-zero rule turns the switch on and shows the rows; zero turns it off and hides
            // them. The visibility is also set directly so the rows match the rule.
            mSwitchButton.setChecked(true);
            setRepeateLayoutVisibility(View.VISIBLE);
        } else {
            mSwitchButton.setChecked(false);
            setRepeateLayoutVisibility(View.GONE);
        }

        return root;
    }

    /**
     * The true flag gives the unselected look: no background, label removed, grey text. False sets
     * the highlight background, adds the label once and turns the text white.
     */
    private void setWeekRepeateTextViewEnable(TextView textView, boolean isEnable) {
        if(isEnable) {
            textView.setBackgroundDrawable(null);
            mSelectedPositions.remove(textView.getText());
            textView.setTextColor(0xff979797);

        } else {
            textView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.normal_background_edit_repeat_text));
            if(!mSelectedPositions.contains(textView.getText().toString())) {
                mSelectedPositions.add(textView.getText().toString());
            }
            textView.setTextColor(0xffffffff);
        }
    }

    /**
     * Keeps one choice exclusive of the others: mode 1 (a weekday tapped) clears all three date
     * choices; mode 2 (every day) highlights all weekdays and clears month and year; modes 3 and 4
     * (month, year) clear all weekdays and the other two date choices. Other values do nothing.
     */
    private void refreshRepeateState(LinkedList<TextView> weekRepeateList, LinkedList<TextView> dateRepeateList, int exceptIdx) {
        if(exceptIdx == 1) {
            for(TextView repeateDay : dateRepeateList) {
                setDateRepeateTextViewEnable(repeateDay, true);
            }
        } else if(exceptIdx == 2) {
            // The helper already adds each label once; the contains check keeps the list free of
            // duplicates either way.
            for(TextView weekRepeateDay : weekRepeateList) {
                setWeekRepeateTextViewEnable(weekRepeateDay, false);
                if(!mSelectedPositions.contains(weekRepeateDay.getText().toString())) {
                    mSelectedPositions.add(weekRepeateDay.getText().toString());
                }
            }
            setDateRepeateTextViewEnable(dateRepeateList.get(1), true);
            setDateRepeateTextViewEnable(dateRepeateList.get(2), true);
        } else if(exceptIdx == 3) {
            for(TextView weekRepeateDay : weekRepeateList) {
                // Weekday buttons are cleared through the date helper, so they lose their
                // background and label but take the date-row text colour.
                setDateRepeateTextViewEnable(weekRepeateDay, true);
            }

            setDateRepeateTextViewEnable(dateRepeateList.get(0), true);
            setDateRepeateTextViewEnable(dateRepeateList.get(2), true);
        } else if(exceptIdx == 4) {
            for(TextView weekRepeateDay : weekRepeateList) {
                setDateRepeateTextViewEnable(weekRepeateDay, true);
            }

            setDateRepeateTextViewEnable(dateRepeateList.get(0), true);
            setDateRepeateTextViewEnable(dateRepeateList.get(1), true);
        }
    }

    /**
     * Unlike the weekday helper, selecting only changes the text colour and adds the label with no
     * duplicate check, so callers add only when the label is absent.
     */
    private void setDateRepeateTextViewEnable(TextView textView, boolean isEnable) {
        if(isEnable) {
            textView.setBackgroundDrawable(null);
            mSelectedPositions.remove(textView.getText());
            textView.setTextColor(getResources().getColor(R.color.edit_text_sec));

        } else {
            mSelectedPositions.add(textView.getText().toString());
            textView.setTextColor(getResources().getColor(R.color.edit_text_highlight));
        }
    }

    /**
     * Builds a date-row option with 4dp padding and the repeat ripple colour and adds it to root;
     * callers set its text and its RelativeLayout rule.
     */
    private TextView genTextViewWidthCLick(int textSize, int textColor, RelativeLayout root) {
        final RippleTextView textView = new RippleTextView(getContext());
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setPadding(DensityUtils.dpToPx(4), DensityUtils.dpToPx(4), DensityUtils.dpToPx(4), DensityUtils.dpToPx(4));
        textView.getEffect().setColor(getResources().getColor(R.color.colorRepeateHighlight));
        root.addView(textView);
        return textView;
    }
}
