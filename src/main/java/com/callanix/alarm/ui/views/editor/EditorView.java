/*
 * Base row for the alarm editors: initRootView stores the activity, alarm and list, inflates the
 * shared row layout once, and runs the subclass hooks setIcon, setFuncIcon, setTitle and
 * setContentView in that order. The getters all look up views in mRootView, so they depend on
 * initRootView having run. mIdx and mEnable are read during that setup, so setEditIndex and
 * enableView must be called first for the hooks and the hiding step to see them.
 */
package com.callanix.alarm.ui.views.editor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.ripple.RippleRelativeLayout;

import java.util.List;

import unnamed.AlarmItem;
import unnamed.AlarmItem2;

/**
 * 编辑布局
 *
 */
public abstract class EditorView extends LinearLayout{
	public AlarmItem2 mAlarm = null;
	/**
	 * Subclasses change the scene of the entry at mIdx directly on the AlarmItem held in this
	 * list.
	 */
	public List<AlarmItem> mAlarmList = null;
	public Activity mActivity = null;
	/**
	 * Position in mAlarmList of the alarm being edited; subclasses check it against the list size
	 * before use.
	 */
	public int mIdx = 0;
	public boolean mEnable = true;
	private View mRootView = null;
	protected LayoutInflater mLayoutInflater = null;
	
	public EditorView(Context context) {
		super(context);
	}

	public EditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public EditorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Overrides whatever width and height the parent gave, so each editor row fills the width
		// and wraps its content.
		getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.setOrientation(VERTICAL);
	}

	public void initRootView(Activity activity, AlarmItem2 alarm, List<AlarmItem> list) {
		mAlarm = alarm;
		mAlarmList = list;
		mActivity = activity;
		
		inflateRootView();
		initViews();
		// Runs after the hooks, so a disabled row keeps its content but loses the divider and
		// description area.
		if (mEnable == false) {
			getDivider().setVisibility(View.GONE);
			getDescLayout().setVisibility(View.GONE);
		}
	}

	private void inflateRootView() {
		// A second initRootView call reuses the existing layout, yet the hooks below still run
		// again on it.
		if (mRootView != null) {
			return;
		}
		
		if (mLayoutInflater == null) {
			mLayoutInflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		mRootView = mLayoutInflater.inflate(R.layout.view_edit_base, null);
		addView(mRootView);
	}
	
	private void initViews() {
		setIcon();
		setFuncIcon();
		setTitle();
		setContentView();
	}
	
	public abstract void setIcon();
	
	/**
	 * False for a null list as well as an empty one.
	 */
	public boolean hasAlarms() {
		return mAlarmList != null && !mAlarmList.isEmpty();
	}
	
	public abstract void setTitle();
	
	public abstract void setFuncIcon();
	
	public abstract void setContentView();

	public void setEditIndex(int mIndex) {
		this.mIdx = mIndex;
	}

	public void enableView(boolean enable) {
		this.mEnable = enable;
	}
	
	/**
	 * 底部分割线
	 */
	public View getDivider() {
		return this.mRootView.findViewById(R.id.iv_bottom_line);
	}
	
	public View getIcon() {
		return this.mRootView.findViewById(R.id.iv_event);
	}
	
	protected View getEventIcon() {
		return this.mRootView.findViewById(R.id.iv_type);
	}
	
	protected View getTitleView() {
		return this.mRootView.findViewById(R.id.et_title);
	}
	
	protected View getEventTitle() {
		return this.mRootView.findViewById(R.id.tv_event_title);
	}
	
	protected View getDescLayout() {
		return this.mRootView.findViewById(R.id.layout_describe);
	}
	
	public View getContentView() {
		return this.mRootView.findViewById(R.id.layout_edit_content);
	}
	
	protected View getCommonContent() {
		return this.mRootView.findViewById(R.id.layout_content);
	}
	
	/**
	 * Does nothing before the root is inflated; otherwise it expects layout_content to be a
	 * RippleRelativeLayout, tints its ripple, swaps the editable title for the plain title text
	 * and makes that whole area the click target.
	 */
	protected void setClickListner(OnClickListener listener) {
		if (mRootView == null) {
			return;
		}
		
		RippleRelativeLayout layout = (RippleRelativeLayout) getCommonContent();
		layout.getEffect().setColor(getContext().getResources().getColor(R.color.common_press_state));
		
		getTitleView().setVisibility(View.GONE);
		getEventTitle().setVisibility(View.VISIBLE);
		
		getCommonContent().setOnClickListener(listener);
	}
}
