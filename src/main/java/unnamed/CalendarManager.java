/*
 * Holds the app-wide current day, the selected day and the selected day's alarm list, and notifies
 * registered listeners when they change. The single instance registers with MessageCenter, a
 * locale-change receiver and ClockViewRegistry, and each of those paths ends in refresh or
 * updateSelectedDate. Work on the shared DateRange runs on background threads, while dayInfos is
 * assigned and listeners are called on the main thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.callanix.alarm.MainApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarManager implements DataChangeListener, MessageCenter.MessageListener {

	private Context context;

	public static interface OnCalendarChangeListener {
		void onDayClick(Calendar day);

		void onDayChange();

		void onWeekChange();

		void onMonthChange();

		void onTodayChange();
	}

	private List<OnCalendarChangeListener> listeners =
		new ArrayList<>();

	private long msgId;
	private Calendar today = Calendar.getInstance();
	private Calendar selectedDate = Calendar.getInstance();
	/**
	 * Null until the first background reload is published on the main thread.
	 */
	private List<AlarmItem2> dayInfos;
	/**
	 * Its start and end are compared with Julian day numbers in updateSelectedDate.
	 */
	private DateRange range = new DateRange();
	private LocaleChangeReceiver localeReceiver;

	private CalendarManager() {
		context = MainApp.getInstance().getApplicationContext();
		ThreadUtils.runInBackground(new Runnable() {
				@Override
				public void run() {
					range.setCenter(selectedDate);
					refreshRange();
					reloadDayInfos();
				}
			});

		msgId = MessageCenter.getInstance().getMsgId();
		MessageCenter.getInstance().register(this);

		localeReceiver = new LocaleChangeReceiver();
		context.registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

		ClockViewRegistry.getInstance().addListener(this);
	}

	/**
	 * Clears the dirty flag in the background, then fires month and week changes from the main
	 * thread; each notifier posts once more per listener.
	 */
	private void refreshRange() {
		ThreadUtils.runInBackground(new Runnable() {
				@Override
				public void run() {
					range.setDirty(false);
					ThreadUtils.runOnMainThread(new Runnable() {
							@Override
							public void run() {
								notifyMonthChange();
								notifyWeekChange();
							}
						});
				}
			});
	}

	/**
	 * Builds the list off the main thread and assigns it only on the main thread, so a main-thread
	 * getDayInfos sees either the old or the new list whole. onDayChange fires even if filtering
	 * yields null.
	 */
	private void reloadDayInfos() {
		ThreadUtils.runInBackground(new Runnable() {
				@Override
				public void run() {
					List<AlarmItem2> tmp =
						AlarmUtils.filterAlarmsForDay(selectedDate, range.alarms);
					final List<AlarmItem2> dayInfos = filterDayInfos(tmp);
					ThreadUtils.runOnMainThread(new Runnable() {
							@Override
							public void run() {
								CalendarManager.this.dayInfos = dayInfos;
								notifyDayChange();
							}
						});
				}
			});
	}

	/**
	 * Codes 3001, 3002 and 3004 refresh to the current day; 3000 does so only once the stored
	 * today no longer matches the current day, and otherwise returns false. Other codes return
	 * false.
	 */
	@Override
	public boolean handleMsg(Object sender, int code, int sdkVersion, Object... params) {
		boolean handled = true;
		switch (code) {
			case 3000:
				if (AlarmUtils.isSameDay(today, Calendar.getInstance())) {
					return false;
				}
				break;
			case 3001:
			case 3002:
			case 3004:
				break;
			default:
				return false;
		}
		refresh(true);
		return handled;
	}

	@Override
	public long obtainMsgId() {
		return msgId;
	}

	@Override
	public void onDataChange(List alarms, int type, Object... params) {
		updateSelectedDate(selectedDate, true);
	}

	/**
	 * The JVM builds INSTANCE once, when getInstance first loads this class.
	 */
	static class InstanceHolder {
		private static final CalendarManager INSTANCE = new CalendarManager();
	}

	public static CalendarManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public DateRange getRange() {
		return range;
	}

	public void addListener(OnCalendarChangeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(OnCalendarChangeListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	/**
	 * Runs on the caller's thread, unlike the other notifications, which post to the main thread.
	 */
	public void notifyDayClick(Calendar day) {
		for (OnCalendarChangeListener listener : listeners) {
			listener.onDayClick(day);
		}
	}

	/**
	 * Returns early when cal is the selected day and force is false. The old Julian day is read
	 * before selectedDate becomes a clone of cal, so the caller's Calendar can change later
	 * without moving the selection. After re-centring, a forced call or an old day outside the new
	 * range triggers a full range refresh; e.g. with start 100 and end 140, old day 95 refreshes,
	 * while 120 only notifies month and week.
	 */
	public void updateSelectedDate(Calendar cal, final boolean force) {
		if (AlarmUtils.isSameDay(selectedDate, cal) &&
			!force) {
			return;
		}
		final int oldJulianDay = AlarmUtils.getJulianDay(selectedDate);
		selectedDate = (Calendar) cal.clone();
		ThreadUtils.runInBackground(new Runnable() {
				@Override
				public void run() {
					range.setCenter(selectedDate);
					if (force || oldJulianDay < range.start || oldJulianDay > range.end) {
						refreshRange();
					} else {
						ThreadUtils.runOnMainThread(new Runnable() {
								@Override
								public void run() {
									notifyMonthChange();
									notifyWeekChange();
								}
							});
					}
					reloadDayInfos();
				}
			});
	}

	public void selectToday() {
		if (AlarmUtils.isSameDay(today, selectedDate)) {
			return;
		}
		updateSelectedDate(today, false);
	}

	/**
	 * The final update is forced, so the range and day list reload even when the selected day
	 * stays the same.
	 */
	public void refresh(boolean toSelected) {
		if (!AlarmUtils.isSameDay(today, Calendar.getInstance())) {
			today = Calendar.getInstance();
			notifyTodayChange();
		}
		if (toSelected) {
			selectedDate = Calendar.getInstance();
		}

		updateSelectedDate(selectedDate, true);
	}

	public List<AlarmItem2> getDayInfos() {
		return dayInfos;
	}

	/**
	 * Returns the live Calendar; changing it moves the selection without any notification.
	 */
	public Calendar getSelectedDate() {
		return selectedDate;
	}

	public Calendar getToday() {
		return today;
	}

	/**
	 * Returns null for null input, else edits the given list in place. Hidden items are removed
	 * after the loop because removing inside the for-each loop would typically throw
	 * ConcurrentModificationException.
	 */
	private List<AlarmItem2> filterDayInfos(List<AlarmItem2> alarms) {
		if (alarms == null) {
			return alarms;
		}
		List<AlarmItem2> items = new ArrayList<>();
		for (AlarmItem2 info : alarms) {
			if (info.isHidden()) {
				items.add(info);
			}
		}
		alarms.removeAll(items);

		insertPlaceholder(alarms);
		return alarms;
	}

	/**
	 * Inserts after the first item, or at the end for short lists: size 0 gives index 0, size 1
	 * gives 1, size 5 gives 1.
	 */
	public static void insertPlaceholder(List dayInfos) {
		int position = dayInfos.size() <= 1 ? dayInfos.size() : 1;
		dayInfos.add(position, AlarmItem2.placeholder());
	}

	private void notifyDayChange() {
		for (OnCalendarChangeListener listener : listeners) {
			ThreadUtils.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						listener.onDayChange();
					}
				});
		}
	}

	private void notifyMonthChange() {
		for (OnCalendarChangeListener listener : listeners) {
			ThreadUtils.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						listener.onMonthChange();
					}
				});
		}
	}

	private void notifyWeekChange() {
		for (OnCalendarChangeListener listener : listeners) {
			ThreadUtils.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						listener.onWeekChange();
					}
				});
		}
	}

	private void notifyTodayChange() {
		for (OnCalendarChangeListener listener : listeners) {
			ThreadUtils.runOnMainThread(new Runnable() {
					@Override
					public void run() {
						listener.onTodayChange();
					}
				});
		}
	}

	@Override
	public long obtainMsgLevel() {
		return 2001L;
	}

	class LocaleChangeReceiver extends BroadcastReceiver {

		private LocaleChangeReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
				refresh(false);
			}
		}
	}

}
