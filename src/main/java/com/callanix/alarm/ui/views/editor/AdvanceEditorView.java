/*
 * Provides the editor row for choosing how far ahead an alarm reminds, built on the base row from
 * EditorView. Its hooks set the icon, show the current choice from DayNames.reminderBefore in the
 * description area, and make the row open a radio-list dialog. A choice writes the picked index
 * into the DateScene of the alarm at mIdx, then refreshes the label through the static sInstance,
 * which setIcon sets and detaching clears.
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
import com.callanix.alarm.ui.views.widget.RadioView;

import java.util.List;

import unnamed.AlarmItem;
import unnamed.DateScene;
import unnamed.DayNames;
import unnamed.DensityUtils;

public class AdvanceEditorView extends EditorView{
	/**
	 * Last instance whose setIcon ran; the static dialog callback refreshes only this row after a
	 * choice.
	 */
	private static AdvanceEditorView sInstance = null;
	private TextView mFuncTextView = null;
	
	public AdvanceEditorView(Context context) {
		super(context);
	}
	
	public AdvanceEditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdvanceEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public AdvanceEditorView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void setIcon() {
		ImageView iv = (ImageView) getEventIcon();
		if (iv != null) {
			iv.setImageDrawable(getContext().getResources().getDrawable(R.drawable.normal_ic_edit_noorder));
		}
		// Set here because initViews calls setIcon before setTitle installs the listener that can
		// open the dialog.
		sInstance = this;
	}

	@Override
	public void setTitle() {
		TextView tv = (TextView) getEventTitle();
		if (tv == null) {
			return;
		}
		// With no alarms there is nothing to edit, so the row keeps its default title and gets no
		// click listener.
		if (hasAlarms() == false) {
			return;
		}
		tv.setText(getContext().getResources().getString(R.string.ahead_setting_title));
		tv.setTextSize(16.0f);
		this.getTitleView().setVisibility(View.GONE);
		
		this.setClickListner(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Edits the alarm at mIdx, and shows whatever DayNames.reminderBefore holds
				// at click time.
				createAdvanceSelectDiaolog(mActivity, DayNames.reminderBefore, mAlarmList, mIdx);
			}
		});
	}

	@Override
	public void setFuncIcon() {
		FrameLayout layout = (FrameLayout) this.getDescLayout();
		if (layout == null) {
			return;
		}
		mFuncTextView = new TextView(this.getContext());
		mFuncTextView.setTextSize(14.0f);
		mFuncTextView.setTextColor(this.getResources().getColor(R.color.edit_tip_textcolor));
		mFuncTextView.setMaxWidth(DensityUtils.dpToPx(150.0f));
		mFuncTextView.setSingleLine();
		mFuncTextView.setEllipsize(TextUtils.TruncateAt.END);
		// The size check guards mIdx; a scene index of 2, for example, shows the third entry of
		// DayNames.reminderBefore.
		if (mAlarmList != null && mAlarmList.size() > mIdx) {
			mFuncTextView.setText(DayNames.reminderBefore.get(((DateScene)mAlarmList.get(mIdx).scene).getSceneIndex()));
		}
		// Clearing first makes each call after a dialog choice replace the label instead of
		// stacking another one.
		layout.removeAllViews();
		layout.addView(mFuncTextView);
	}

	@Override
	public void setContentView() {
		
	}

	/**
	 * Static so it can run with any activity and list; the radio list shows the given options with
	 * the alarm's current reminder label selected, and a click stores the callback's count as the
	 * scene index.
	 */
	public static void createAdvanceSelectDiaolog(Activity activity, List<String> list, List<AlarmItem> mAlarms, final int editIndex) {
		NormalDialog.Builder builder = new NormalDialog.Builder(activity);
		RadioView radioView = new RadioView(activity);
		if (mAlarms != null && mAlarms.size() > editIndex) {
			radioView.initialRadioList(list, DayNames.reminderBefore.get(((DateScene)mAlarms.get(editIndex).scene).getSceneIndex()));
		}
		builder.setContentView(radioView);
		final Dialog mDialog = builder.create();
		mDialog.show();
		
		radioView.registerClickEventListner(new RadioView.RadioItemClickedEvent() {
			
			@Override
			public void itemClicked(String event, int count) {
				if (mAlarms != null && mAlarms.size() > editIndex) {
					if (mAlarms.get(editIndex).scene instanceof DateScene) {
						((DateScene)mAlarms.get(editIndex).scene).setSceneIndex(count);
						
						if (sInstance != null) {
							sInstance.setFuncIcon();
						}
					}
				}
				
				// Dismissed on every click, even when nothing was stored because the index was out
				// of range or the scene was not a DateScene.
				mDialog.dismiss();
			}
		});
	}
	
	/**
	 * Clears the static reference so a later dialog choice no longer refreshes this row once it
	 * has left the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		sInstance = null;
	}

}
