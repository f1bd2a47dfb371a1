/*
 * Edits the label shared by an alarm's entries through the editor's title field, with a clear
 * button that slides in when the field has text and out when it is empty. setTitle binds the field
 * to a reference scene, which is the calendar event or else the first entry. It attaches a text
 * watcher that copies each edit into that scene and into the entries. The content area and the
 * description layout are hidden.
 */
package com.callanix.alarm.ui.views.editor;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.ripple.RippleImageView;

import unnamed.AlarmItem;
import unnamed.AlarmType;
import unnamed.AlarmScene;
import unnamed.ViewAnimations;

public class RemarkEditorView extends EditorView {
    private EditText mEtName = null;
    private View mClearView = null;
    private AlarmScene mAlarmData = null;

    private String mLastName = "";

    public RemarkEditorView(Context context) {
        super(context);
    }

    public RemarkEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RemarkEditorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RemarkEditorView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void resetMargins() {
        ((LinearLayout.LayoutParams) getContentView().getLayoutParams())
                .setMargins(0, 0, 0, 0);
    }

    /**
     * Hiding the icon also zeroes the title's margins, so the title starts where the icon was;
     * showing the icon again leaves those margins at zero.
     */
    public void setIconVisibility(int visivility) {
        getEventIcon().setVisibility(visivility);
        if (visivility == GONE) {
            ((RelativeLayout.LayoutParams) getTitleView().getLayoutParams())
                    .setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public void setIcon() {
        ImageView mIcon = (ImageView) getEventIcon();
        if (mIcon != null) {
            // Category 3 calendar events get the schedule icon; every other scene gets the
            // event-type icon.
            if (mAlarm.isCalendarScene() && mAlarm.getCalendarEvent().getSceneType().getCategory() ==
                    3) {
                mIcon.setImageDrawable(
                        getContext().getResources().getDrawable(R.drawable.normal_ic_edit_schedule));
            } else {
                mIcon.setImageDrawable(getContext().getResources()
                        .getDrawable(R.drawable.normal_ic_edit_eventtype));
            }
        }
    }

    @Override
    public void setTitle() {
        mEtName = (EditText) getTitleView();

        if (mEtName != null) {
            if (mAlarm.isCalendarScene()) {
                mAlarmData = mAlarm.getCalendarEvent();
            } else if (mAlarmList != null && mAlarmList.size() > 0) {
                mAlarmData = mAlarmList.get(0).scene;
            }

            // The stored label is set before the watcher is attached, so loading it is not treated
            // as an edit. The hint is the localized name of the scene's type.
            if (mAlarmData != null) {
                String title = mAlarmData.getLabel();
                mEtName.setText(title);
                mEtName.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtName.addTextChangedListener(mTextWatcher);


                String hint = getContext().getResources()
                        .getString(AlarmType.fromCode(mAlarmData.getSceneType().getCode())
                                .getLabelRes());
                mEtName.setHint(hint);
                mEtName.setHintTextColor(getResources().getColor(R.color.textColorSecondary));

                mEtName.setEnabled(mEnable);
            }

            mEtName.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only gaining focus updates the clear button; losing focus leaves it as it
                    // is.
                    if (hasFocus) {
                        setClearViewVisibilityState();
                    }
                }
            });
        }

        mClearView = getIcon();
        if (mClearView != null) {
            mClearView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Emptying the field runs the watcher, which spreads the empty label to every
                    // entry.
                    mAlarmData.setLabel("");
                    mEtName.setText("");
                }
            });

            ((RippleImageView) mClearView).getEffect()
                    .setColor(getContext().getResources().getColor(R.color.edit_press_state));
        }
    }

    @Override
    public void setContentView() {
        getContentView().setVisibility(GONE);
    }

    @Override
    public void setFuncIcon() {
        View descLayout = getDescLayout();
        if (descLayout != null) {
            descLayout.setVisibility(GONE);
        }
    }


    /**
     * Writes the label into every entry; a null or empty list is left alone.
     */
    private void setAlarmLabel(String label) {
        if (mAlarmList != null && !mAlarmList.isEmpty()) {
            for (AlarmItem item : mAlarmList) {
                item.scene.setLabel(label);
            }
        }
    }

    /**
     * On each change, text over 999 characters is replaced by the reference scene's label. Text
     * differing from the last seen name is copied to all entries and remembered; mLastName starts
     * empty. Text equal to the last name but not to the scene's label is reset to that label. The
     * reference scene then takes the field text, category 1 scenes push it to every entry again,
     * and the clear button is updated.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        final int mNameMaxWords = 999;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (mEtName.getText().length() > mNameMaxWords) {
                mEtName.setText(mAlarmData.getLabel());
            } else  if (!mEtName.getText().toString().equals(mLastName)) {
                setAlarmLabel(mEtName.getText().toString());
                mLastName = mEtName.getText().toString();
            } else if (!mEtName.getText().toString().equals(mAlarmData.getLabel())) {
                mEtName.setText(mAlarmData.getLabel());
            }
            if (mAlarmData != null) {

                mAlarmData.setLabel(mEtName.getText().toString());
                if (mAlarmData.getSceneType().getCategory() == 1) {
                    for (AlarmItem item : mAlarmList) {
                        item.scene.setLabel(mEtName.getText().toString());
                    }
                }
                setClearViewVisibilityState();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Animates only when the state changes: it hides the button when the field is empty and the
     * button is shown, and shows it when text is present and the button is gone.
     */
    private void setClearViewVisibilityState() {
        if (mEtName.getText().toString().equals("")
                && mClearView.getVisibility() != GONE) {
            ViewAnimations.hideSlideRange(mClearView, 0, 0);
        } else if (!mEtName.getText().toString().equals("")
                && mClearView.getVisibility() == GONE) {
            ViewAnimations.showSlideRange(mClearView, 0, 0);
        }
    }
}
