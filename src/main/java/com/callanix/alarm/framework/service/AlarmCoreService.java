/*
 * Rings one alarm at a time in response to start and stop intents whose data URI carries an
 * instance id. A start loads the instance, ignores it when it is missing or already ringing, ends
 * sleep monitoring for one scene type, and then calls startAlarm. startAlarm holds a wake lock,
 * records the alarm as current and watches call state; if a call is in progress, the instance is
 * handed to skipAlarm instead of being launched. A matching stop calls stopSelf, and onDestroy
 * then unregisters the listener, broadcasts completion and releases the wake lock.
 */
package com.callanix.alarm.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import unnamed.AlarmActivityLauncher;
import unnamed.AlarmDatabase;
import unnamed.AlarmInstance;
import unnamed.AlarmUtils;
import unnamed.AlarmWakeLock;
import unnamed.IntentFactory;
import unnamed.EventStatistics;
import unnamed.MessageCenter;
import unnamed.SleepMonitor;

/**
 * ClassName:AlarmCoreService 
 * Description:闹钟管理的核心服务
 */
public class AlarmCoreService extends Service {
	
	/**
	 * This is null when no alarm is ringing. Its scene id is compared with incoming ids to drop
	 * repeated starts and stops meant for other alarms.
	 */
	private AlarmInstance currentAlarm = null;
	/**
	 * This is sampled once in startAlarm and never updated afterwards, so the listener compares
	 * every later state against the state at ring time.
	 */
	private int lastCallState;
	private TelephonyManager telephonyManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// This must be set before startAlarm, which reads the call state and registers the
		// listener through it.
		telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
	}
	
	private PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// For example, if the alarm starts while the phone is idle, a later ringing state and
			// then an off-hook state each differ from idle, so each one broadcasts state 8 for the
			// current scene.
			if (state != TelephonyManager.CALL_STATE_IDLE && state != lastCallState) {
				sendBroadcast(IntentFactory.alarmStateIntent(AlarmCoreService.this, "AlarmCoreService", currentAlarm.getSceneId(),
						8));
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The id is parsed before the action is checked, so start and stop both compare against
		// it.
		final long instanceId = AlarmUtils.parseIdFromUri(intent.getData());
		if ("cm_alarm_start".equals(intent.getAction())) {
			final AlarmInstance instance = AlarmDatabase.getAlarm(getContentResolver(), instanceId);
			// The wake lock is released only when an alarm is current; currentAlarm itself is left
			// unchanged.
			if (instance == null) {
				if (currentAlarm != null) {
					AlarmWakeLock.releaseWakeLock();
				}
				return START_NOT_STICKY;
			} else if (currentAlarm != null && currentAlarm.getSceneId() == instanceId) {
				return START_NOT_STICKY;
			} else {
				// 智能唤醒闹钟响铃时结束睡眠监测
				if (instance.getSceneType().getId() == 16) {
					if (instance.alarmState != 4) {
						MessageCenter.getInstance().sendMsgByLevel(2001L, this,
							        3007, 0);
						EventStatistics.trackSleepAlarm(false);
					} else {
						EventStatistics.trackSleepAlarm(true);
					}
					SleepMonitor.getInstance().stopSleep(false);
				}
				startAlarm(instance);
			}
		} else if ("cm_alarm_stop".equals(intent.getAction())) {
			// A stop for a different id is ignored. When nothing is current, any stop id ends the
			// service.
			if (currentAlarm != null && currentAlarm.getSceneId() != instanceId) {
				return START_NOT_STICKY;
			}
			// stopSelf leads to onDestroy, which does the cleanup through stopAlarm.
			stopSelf();
		}
		return START_NOT_STICKY;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopAlarm();
	}

	private void startAlarm(AlarmInstance instance) {
		// The lock keeps the device awake while the alarm screen launches; stopAlarm releases it.
		AlarmWakeLock.acquireWakeLock(AlarmCoreService.this);
		currentAlarm = instance;
		
		// The call state is read before the listener is registered, so a first callback that
		// repeats this state does not broadcast.
		lastCallState = telephonyManager.getCallState();
		listenForCallState(PhoneStateListener.LISTEN_CALL_STATE);
		
		// Any non-idle state, ringing or off-hook, counts as a call in progress.
		final boolean skipAlarm = lastCallState != TelephonyManager.CALL_STATE_IDLE;
		if (skipAlarm) {
			// 通话中则跳过此次闹钟
			instance.alarmState = 8;
			AlarmActivityLauncher.skipAlarm(this, instance);
		} else {
			AlarmActivityLauncher.startAlarm(this, instance);
		}
	}

	private void stopAlarm() {
		// This guard makes stopAlarm a no-op when nothing is ringing, so the wake lock is not
		// released twice.
		if (currentAlarm == null) {
			return;
		}
		listenForCallState(PhoneStateListener.LISTEN_NONE);

		// A failed broadcast is only logged, so the alarm is still cleared and the lock released.
		try {
			sendBroadcast(new Intent("com.android.deskclock.ALARM_DONE"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		currentAlarm = null;
		
		AlarmWakeLock.releaseWakeLock();
	}

	/**
	 * 注册或取消通话状态监听
	 */
	private void listenForCallState(int event) {
		try {
			telephonyManager.listen(phoneStateListener, event);
		} catch (Exception e) {
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
