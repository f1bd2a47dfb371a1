/*
 * Keeps a status-bar notification up to date and relays clock changes as a long-running started
 * service. onCreate registers one receiver for three notification actions and another for time
 * tick, time set and timezone change, then subscribes to missed-alarm changes and MessageCenter
 * and refreshes the notification. Each time event is forwarded to MessageCenter with its own
 * message id and is followed by a widget-update broadcast. The notification is rebuilt when the
 * missed-alarm data changes, when the clock is set, or when message 3003 arrives; depending on the
 * notify mode it is either posted or cancelled under id 4661. onDestroy undoes each registration
 * made in onCreate.
 */
package com.callanix.alarm.framework.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.alarmclock.alarm.R;
import com.callanix.alarm.base.notification.NotificationReciver;
import com.callanix.alarm.base.notification.NotificationRemoteViews;

import java.util.List;

import unnamed.AlarmNotifier;
import unnamed.AppSettings;
import unnamed.AppStartup;
import unnamed.DataChangeListener;
import unnamed.MessageCenter;
import unnamed.MissedAlarmManager;
import unnamed.ThemeManager;

/**
 * ClassName:MainService Description:主要后台服务 它负责：1 时间变化的监听。 2 状态栏通知的管理。 3
 * MissAlarms的管理
 */
public class MainService extends Service implements
		DataChangeListener<MissedAlarmManager.MissedEntry>, MessageCenter.MessageListener {
	/**
	 * This is created lazily by registerTimeReceiver and reset to null on unregister, so null
	 * means the receiver is not registered.
	 */
	private BroadcastReceiver timeChangeReceiver;
	/**
	 * This follows the same rule as timeChangeReceiver: it is non-null only while registered.
	 */
	private NotificationReciver notificationReceiver;

	public MainService() {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate and its registrations again.
		return START_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerNotificationReceiver();
		registerTimeReceiver();

		ThemeManager.getInstance();
		MissedAlarmManager.getInstance().addListener(this);
		// This drops any foreground state and then posts or cancels the notification according to
		// the current notify mode.
		removeNotification();
		MessageCenter.getInstance().register(this);

		AppStartup.init();
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		unregisterNotificationReceiver();
		unregisterTimeReceiver();
		MissedAlarmManager.getInstance().removeListener(this);
		MessageCenter.getInstance().unregister(this);
		super.onDestroy();
	}

	private void registerTimeReceiver() {
		if (timeChangeReceiver == null) {
			timeChangeReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
						// The new zone id from the "time-zone" extra travels as an extra argument
						// with message 3002.
						String tz = intent.getStringExtra("time-zone");
						MessageCenter.getInstance().sendMsgByLevel(
								2001L, this,
								3002, 0, tz);
						sendWidgetUpdate();
					} else if (action.equals(Intent.ACTION_TIME_CHANGED)) {
						// Only a manual clock change rebuilds the notification; ticks and timezone
						// changes do not.
						updateNotification();
						MessageCenter.getInstance().sendMsgByLevel(
								2001L, this,
								3001, 0);
						sendWidgetUpdate();
					} else if (action.equals(Intent.ACTION_TIME_TICK)) {
						// ACTION_TIME_TICK arrives once a minute and only reaches receivers
						// registered at runtime, which is why this receiver is registered in code.
						MessageCenter.getInstance().sendMsgByLevel(
								2001L, this,
								3000, 0);
						sendWidgetUpdate();
					}
				}
			};

			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			filter.addAction(Intent.ACTION_TIME_CHANGED);
			filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			this.registerReceiver(timeChangeReceiver, filter);
		}
	}
	
	private void sendWidgetUpdate() {
		// This is a bare custom action with no extras; widgets listening for it refresh
		// themselves.
		Intent broadcast = new Intent("action_cm_widget_update");
        sendBroadcast(broadcast);
	}

	private void unregisterTimeReceiver() {
		if (timeChangeReceiver != null) {
			unregisterReceiver(timeChangeReceiver);
			timeChangeReceiver = null;
		}
	}

	@SuppressWarnings("deprecation")
	public Notification buildNotification(boolean isSilent) {
		// The custom content shows the alarm notifier state and the current missed-alarm count,
		// read at build time.
		RemoteViews customdisplay = new NotificationRemoteViews(
				getApplicationContext(), AlarmNotifier.getInstance(),
				MissedAlarmManager.getInstance().getMissedCount());
		Notification notification = new Notification();
		if (isSilent) {
			notification.icon = R.drawable.cs_ic_calendar_transparent;
		} else {
			notification.icon = R.drawable.normal_ic_notification_common;
		}
		notification.tickerText = "";
		// The PendingIntent wraps an empty Intent with request code 0 and no flags.
		notification.contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(), 0);
		notification.contentView = customdisplay;

		// Together these flags keep the notification pinned, so the user cannot swipe it away or
		// clear it.
		notification.flags = Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_NO_CLEAR;
		// 通知时间设在当前时间之后
		notification.when = System.currentTimeMillis() + 1471228928L;

		try {
			// The priority field is looked up by name, so where it does not exist the exception is
			// logged and the notification is returned without it.
			notification.getClass().getField("priority")
					.setInt(notification, -2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return notification;
	}

	public Notification buildNotification() {
		// Callers without an argument get the non-silent icon.
		return buildNotification(false);
	}

	protected void registerNotificationReceiver() {
		if (notificationReceiver == null) {
			notificationReceiver = new NotificationReciver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("action_cm_widget_alarm_update");
			filter.addAction("action_cm_notification_close_bedside");
			filter.addAction("action_cm_notification_close_flashlight");
			registerReceiver(notificationReceiver, filter);
		}
	}

	protected void unregisterNotificationReceiver() {
		if (notificationReceiver != null) {
			unregisterReceiver(notificationReceiver);
			notificationReceiver = null;
		}
	}
	
	public void removeNotification() {
		stopForeground(true);
		updateNotification();
	}

	@Override
	public boolean handleMsg(Object sender, int msgId, int flags, Object... obj) {
		switch (msgId) {

		case 3003:
			removeNotification();
			break;
		}

		return true;
	}

	public void updateNotification() {
		int notifyMode = AppSettings.getInstance(getApplicationContext())
				.getNotifyMode();

		// Mode 1 cancels id 4661; any other mode posts under the same id, which replaces the
		// previous notification instead of adding one.
		if (notifyMode == 1) {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
					.cancel(4661);
		} else {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
					.notify(4661, buildNotification());
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDataChange(List<MissedAlarmManager.MissedEntry> data, int operation,
			Object... obj) {
		// The missed-alarm list itself is not read here; the rebuild fetches the fresh count from
		// MissedAlarmManager.
		updateNotification();
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		// When the app's task is removed, every notification the app posted is cleared, including
		// 4661, and any failure is ignored.
		try {
			NotificationManagerCompat manager = NotificationManagerCompat.from(this);
			manager.cancelAll();
		} catch (Exception e) {
		}
	}

	@Override
	public long obtainMsgId() {
		// This fixed id and the level below are the values this listener reports to MessageCenter.
		return 999L;
	}

	@Override
	public long obtainMsgLevel() {
		return 2000L;
	}
}
