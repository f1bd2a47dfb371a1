/*
 * Provides a year, month and day editor row: it hides the base row's common content and divider
 * and puts three number wheels and a weekday label in the content area. Each wheel change, and
 * each setOriginDate call, goes through one listener that records the selection and starts a
 * CalendarLoader. The loader works out the month's length and the weekday off the main thread. It
 * then resizes the day wheel and shows the weekday. When editing is allowed, it also writes the
 * date into the alarm at mIdx.
 */
package com.callanix.alarm.ui.views.editor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alarmclock.alarm.R;
import com.callanix.alarm.ui.views.widget.CustomNumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AlarmUtils;
import unnamed.DensityUtils;

/**
 * 日期编辑
 *
 */
public class DateEditorView extends EditorView{
	/**
	 * Last date read from the wheels, with months 1 to 12; -1 until a stored alarm or a listener
	 * call sets it, and the loader lowers the day when it exceeds the month's length.
	 */
	public int mSelectedYear = -1;
	public int mSelectedMonth = -1;
	public int mSelectedDay = -1;
	
	protected TextView mWeekIndicator = null;
	protected CustomNumberPicker mYearPicker = null;
	protected CustomNumberPicker mMonthPicker = null;
	protected CustomNumberPicker mDayPicker = null;
	
	/**
	 * When false, the loader still updates the wheels and weekday but leaves the alarm's scene
	 * unchanged.
	 */
	private boolean mEditable = true;
	
	/**
	 * Only the newest loader counts; the listener cancels the previous one before starting
	 * another.
	 */
	private CalendarLoader mCalendarLoader = null;
	
	public DateEditorView(Context context) {
		super(context);
	}
	public DateEditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DateEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public DateEditorView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	@Override
	public void setIcon() {
		
	}
	
	@Override
	public void setTitle() {
		getCommonContent().setVisibility(View.GONE);
		getDivider().setVisibility(View.GONE);
	}
	
	@Override
	public void setFuncIcon() {
		
	}
	@Override
	public void setContentView() {
		FrameLayout layout = (FrameLayout) this.getContentView();
		View contentView = mLayoutInflater.inflate(R.layout.view_edit_time_select, null);
		mYearPicker = (CustomNumberPicker) contentView.findViewById(R.id.edit_am_pm_selector);
		mMonthPicker = (CustomNumberPicker) contentView.findViewById(R.id.picker_hour);
		mDayPicker = (CustomNumberPicker) contentView.findViewById(R.id.picker_minute);
		mWeekIndicator = (TextView) contentView.findViewById(R.id.tv_week_indicator);
		mWeekIndicator.setVisibility(View.VISIBLE);
		
		// Year wheel spans 1900 to 2035 and month wheel 1 to 12, the 1-based months the loader
		// converts for Calendar.
		mYearPicker.setMaxValue(2035);
		mYearPicker.setMinValue(1900);
		mYearPicker.refreshWheelCount(3);
		
		mMonthPicker.setMaxValue(12);
		mMonthPicker.setMinValue(1);
		mMonthPicker.refreshWheelCount(3);
		
		mDayPicker.setMinValue(1);
		
		// This day range comes from the wheels before any date is applied; the loader started
		// below replaces it with the range for the applied date.
		int dayOfMonth = AlarmUtils.getDaysInMonth(mYearPicker.getValue(),
				mMonthPicker.getValue());
		Calendar calendar = Calendar.getInstance();
		mDayPicker.setMaxValue(dayOfMonth);
		mDayPicker.refreshWheelCount(3);
		
		mYearPicker.setOnValueChangedListener(mValueChangedListner);
		mMonthPicker.setOnValueChangedListener(mValueChangedListner);
		mDayPicker.setOnValueChangedListener(mValueChangedListner);
		
		mYearPicker.setFontSize(DensityUtils.dpToPx(24.0f));
		mMonthPicker.setFontSize(DensityUtils.dpToPx(24.0f));
		mDayPicker.setFontSize(DensityUtils.dpToPx(24.0f));
		
		mYearPicker.setmScaleFontSize(false);
		mMonthPicker.setmScaleFontSize(false);
		mDayPicker.setmScaleFontSize(false);
		
		mYearPicker.setFontColor(getContext().getResources().getColor(R.color.edit_text_highlight));
		mMonthPicker.setFontColor(getContext().getResources().getColor(R.color.edit_text_highlight));
		mDayPicker.setFontColor(getContext().getResources().getColor(R.color.edit_text_highlight));
		
		if (mAlarmList != null && mAlarmList.size() > mIdx) {
			// Reads the entry at mIdx; month is set before year and day
			// to match the picker order.
			mMonthPicker.setValue(mAlarmList.get(mIdx).scene.getMonth());
			mYearPicker.setValue(mAlarmList.get(mIdx).scene.getYear());
			mDayPicker.setValue(mAlarmList.get(mIdx).scene.getDay());
		} else {
			// No alarm at mIdx, so the wheels start at today; Calendar.MONTH is 0-based, hence the
			// +1.
			mMonthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
			mYearPicker.setValue(calendar.get(Calendar.YEAR));
			mDayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
		}
		
		// Copies the wheel values only when an alarm exists, though the listener call below sets
		// them in either case.
		if (mAlarmList != null && mAlarmList.size() > mIdx) {
			mSelectedYear = mYearPicker.getValue();
			mSelectedMonth = mMonthPicker.getValue();
			mSelectedDay = mDayPicker.getValue();
		}
		
		// A null picker is fine because the listener reads all three wheels directly; this call
		// gets the weekday and day range for the starting date.
		mValueChangedListner.onValueChange(null, 0, 0);
		layout.addView(contentView);
		
	}
	
	public void setEditable(boolean flag) {
		mEditable = flag;
	}
	
	/**
	 * Shared by all three wheels; the selection is recorded at once, while the weekday and day
	 * range arrive later from the loader.
	 */
	CustomNumberPicker.OnValueChangeListener mValueChangedListner = new CustomNumberPicker.OnValueChangeListener() {
		
		@Override
		public void onValueChange(CustomNumberPicker picker, int oldVal, int newVal) {
			if (mCalendarLoader != null) {
				// AsyncTask does not call onPostExecute for a task cancelled before it finishes,
				// so an older scroll cannot overwrite a newer result.
				mCalendarLoader.cancel(true);
			}
			
			int year = mYearPicker.getValue();
			int month = mMonthPicker.getValue();
			int day = mDayPicker.getValue();
			
			mCalendarLoader = new CalendarLoader();
			mCalendarLoader.execute(year, month, day);
			
			mSelectedYear = year;
			mSelectedMonth = month;
			mSelectedDay = day;
		}
	};
	
	/**
	 * Moves the pickers and the selection; each guard skips a picker not yet created by setContentView.
	 */
	public void setOriginDate(int year, int month, int day) {
		if (mYearPicker != null) {
			mYearPicker.setValue(year);
		}
		
		if (mMonthPicker != null) {
			mMonthPicker.setValue(month);
		}
		
		if (mDayPicker != null) {
			mDayPicker.setValue(day);
			// The selection follows the wheels, so OK without a scroll reports the date shown.
			mValueChangedListner.onValueChange(null, 0, 0);
		}
	}
	
	/**
	 * Takes year, month and day as Integers and returns an Object array of year, month, day, month
	 * length and weekday text; onPostExecute reads the first four.
	 */
	class CalendarLoader extends AsyncTask {
		
		@Override
		protected Object doInBackground(Object... params) {
			int year = (Integer) params[0];
			int month = (Integer) params[1];
			int day = (Integer) params[2];
			int dayOfMonth = AlarmUtils.getDaysInMonth(year, month);
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			// Calendar months are 0-based, so wheel month 3 becomes 2 here.
			calendar.set(Calendar.MONTH, month - 1);
			calendar.set(Calendar.DATE, day);
			// Pattern E gives the short weekday name in the default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.getDefault());
			String week = sdf.format(new Date(calendar.getTimeInMillis()));
			
			return new Object[]{year, month, day, dayOfMonth, week} ;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			Object[] res = (Object[]) result;
			int dayOfMonth = (Integer) res[3];
			int year = (Integer) res[0];
			int month = (Integer) res[1];
			// The day wheel is clamped to the month's length below; the weekday follows the clamped day.
			int day = Math.min((Integer) res[2], dayOfMonth);
			
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month - 1);
			calendar.set(Calendar.DATE, day);
			SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.getDefault());
			String week = sdf.format(new Date(calendar.getTimeInMillis()));
			
			mDayPicker.setMinValue(1);
			mDayPicker.setMaxValue(dayOfMonth);
			// If the month length comes back as 30 and the selection was 31, mSelectedDay becomes
			// 30 before it is stored.
			if (mSelectedDay > dayOfMonth) {
				mSelectedDay = dayOfMonth;
			}
			
			mWeekIndicator.setText(week);
			
			// Stores the mSelected fields, not this task's parameters; nothing is written when
			// editing is off or mIdx is outside the list.
			if (mAlarmList != null && mAlarmList.size() > mIdx && mEditable) {
				mAlarmList.get(mIdx).scene.setYear(mSelectedYear);
				mAlarmList.get(mIdx).scene.setMonth(mSelectedMonth);
				mAlarmList.get(mIdx).scene.setDay(mSelectedDay);
			}
			
		}
		
	}

}
