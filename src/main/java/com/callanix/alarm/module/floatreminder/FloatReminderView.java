/*
 * Shows a floating heads-up view that hosts a notification's custom content and turns touch
 * gestures into snooze, dismiss or open actions. After setNotification, a background thread counts
 * the remaining seconds down and, at zero, posts to a handler that snoozes the notification; this
 * thread is not started for persistent notifications. A touch is classified after 20 px of
 * movement: sideways drags move the content and fade it, upward swipes cancel, and a release with
 * no direction fires the content intent. On release, the drag offset and fling speed decide
 * whether the content slides off to dismiss or springs back. cancel and slide-off dismissal set
 * the countdown to -1, so the thread exits without snoozing.
 */
package com.callanix.alarm.module.floatreminder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alarmclock.alarm.R;

import unnamed.HeadsUpNotification;
import unnamed.SnoozeManager;

/**
 * ClassName:FloatReminderView Description:自定义浮窗VIEW
 */
@SuppressLint("ViewConstructor")
public class FloatReminderView extends LinearLayout {

	/**
	 * 悬浮窗布局参数
	 */
	public static WindowManager.LayoutParams sWinParams = new WindowManager.LayoutParams();

	/**
	 * The tracker is obtained on the first touch, then recycled and set to null on dismissal or
	 * cancel.
	 */
	private VelocityTracker mVelocityTracker;
	// 最大速度
	private int mMaxVelocity;
	/**
	 * This is the first pointer's id at ACTION_DOWN, used on release to read its X velocity.
	 */
	private int mPointerId;

	private float mRawX = 0;
	private float mRawY = 0;
	/**
	 * This view-relative X from ACTION_DOWN is subtracted from the raw screen X on moves to give
	 * the drag offset.
	 */
	private float mTouchX = 0;
	private float mStartY = 0;

	enum ScrollOrientationEnum {
		/**
		 * The direction stays NONE until movement passes 20 px and is reset to NONE on every
		 * ACTION_UP.
		 */
		VERTICAL, HORIZONTAL, NONE,
	}

	public LinearLayout mRootView;
	// 滑动方向
	private ScrollOrientationEnum mScrollOrientationEnum = ScrollOrientationEnum.NONE;
	// 有效偏移距离
	private float mValidWidth = 0;
	// 原始坐标位置
	public int mOriginalLeft = 0;
	// 前置x轴坐标
	private int mPreLeft;
	// 屏幕可视宽度
	public int mViewWidth;
	/**
	 * This handler is created in setNotification and bound to that thread's looper, so the snooze
	 * runs there rather than on the countdown thread.
	 */
	private Handler mHandle = null;
	private HeadsUpNotification mHeadsUp;
	/**
	 * These are the seconds left before auto-snooze. A value of -1 stops the countdown without
	 * snoozing. Touch handling and the countdown thread both write it.
	 */
	private long mCutDown;
	private CountdownThread mCutDownTime;

	public FloatReminderView(Context context) {
		super(context);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext())
				.inflate(R.layout.view_notification_root, null);
		mMaxVelocity = ViewConfiguration.get(context)
				.getScaledMaximumFlingVelocity();
		mRootView = (LinearLayout) layout.findViewById(R.id.rootView);
		addView(layout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The screen width drives the swipe threshold; for example, 1080 px gives mValidWidth 540.
		mViewWidth = context.getResources().getDisplayMetrics().widthPixels;
		mValidWidth = mViewWidth / 2.0f;
		mOriginalLeft = 0;
	}

	public void setCustomView(View mCustomView) {
		mRootView.addView(mCustomView);

	}

	class CountdownThread extends Thread {

		@Override
		public void run() {
			super.run();

			// The count drops by one each second. An interrupt from cancel only logs, and the loop
			// then sees the -1 that cancel already wrote and exits.
			while (mCutDown > 0) {
				try {
					Thread.sleep(1000);
					mCutDown -= 1;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Only a natural countdown ends at exactly zero; the -1 sentinel skips the snooze.
			if (mCutDown == 0) {
				mHandle.sendEmptyMessage(0);
			}
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	public HeadsUpNotification getmHeadsUp() {
		return mHeadsUp;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获取触摸事件实时坐标
		mRawX = event.getRawX();
		mRawY = event.getRawY();
		acquireVelocityTracker(event);
		// Every touch event reloads the countdown from the notification's remaining seconds.
		mCutDown = mHeadsUp.getRemainingSeconds();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTouchX = event.getX();
			mStartY = event.getRawY();
			// 获取手指Id
			mPointerId = event.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE:
			switch (mScrollOrientationEnum) {
			case NONE:
				// The horizontal test runs first, so a diagonal move past 20 px sideways becomes a
				// drag. Only upward motion counts as vertical.
				if (Math.abs(mRawX - mTouchX) > 20f) {
					mScrollOrientationEnum = ScrollOrientationEnum.HORIZONTAL;
				} else if (mStartY - mRawY > 20f) {
					mScrollOrientationEnum = ScrollOrientationEnum.VERTICAL;
				}
				break;
			case HORIZONTAL:
				// For example, a finger 150 px right of its down point moves the content to
				// translationX 150.
				updatePosition((int) (mRawX - mTouchX));
				break;

			case VERTICAL:
				// After the direction is set, the next move that is still more than 20 px above
				// the start cancels the reminder.
				if (mStartY - mRawY > 20f) {
					cancel();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// 计算速度，1000表示单位为px/s
			mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
			// 获取速度
			int velocityX = (int) mVelocityTracker.getXVelocity(mPointerId);
			switch (mScrollOrientationEnum) {
			case NONE:
				// A release with no direction is a tap: it sends the content intent and cancels.
				// Without an intent, nothing happens.
				if (mHeadsUp.getNotification().contentIntent != null) {
					try {
						mHeadsUp.getNotification().contentIntent.send();
						cancel();

					} catch (PendingIntent.CanceledException e) {
						e.printStackTrace();
					}
				}
				break;
			case HORIZONTAL:
			case VERTICAL:
				float endLeft = 0;
				// The projected end extends the drag in the sign of the offset, not of the
				// velocity. With mValidWidth 540 and offset 200, a speed of 900 gives 1100, so the
				// content slides right and is dismissed; a speed of 100 gives 300, so it springs
				// back to 0. A vertical gesture has offset 0 and slides off left when the speed is
				// at least 540.
				if (mPreLeft > 0) {
					endLeft = mPreLeft + Math.abs(velocityX);
				} else {
					endLeft = mPreLeft - Math.abs(velocityX);
				}

				float alpha = 0;
				if (endLeft <= -mValidWidth) {
					// The starting alpha reflects the current offset, clamped at 0; an offset of
					// 200 out of 540 gives about 0.63.
					alpha = 1.0f - (Math.abs(mPreLeft)) / mValidWidth;
					if (!(alpha >= 0)) {
						alpha = 0;
					}
					translationX(mPreLeft, -mValidWidth - 10, alpha, 0.0f);
				} else if (endLeft <= mValidWidth) {
					alpha = 1.0f - (Math.abs(mPreLeft)) / mValidWidth;

					if (!(alpha >= 0)) {
						alpha = 0;
					}
					translationX(mPreLeft, 0, alpha, 1.0f);
				} else {
					alpha = 1.0f - (Math.abs(mPreLeft)) / mValidWidth;

					if (!(alpha >= 0)) {
						alpha = 0;
					}
					translationX(mPreLeft, mValidWidth + 10, alpha, 0.0f);
				}

				// The offset is reset so the next gesture starts from the resting position.
				mPreLeft = 0;
				break;
			}
			mScrollOrientationEnum = ScrollOrientationEnum.NONE;
			break;

		}
		return super.onTouchEvent(event);
	}

	// 创建VelocityTracker对象，并将触摸content界面的滑动事件加入到VelocityTracker当中。
	private void acquireVelocityTracker(final MotionEvent event) {
		if (null == mVelocityTracker) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	public void updatePosition(int currentLeft) {

		float alpha = 0;
		float endalpha = 0;
		// Both alphas fall linearly with distance and are clamped at 0; moving from 0 to 270 with
		// mValidWidth 540 fades from 1.0 to 0.5.
		alpha = 1.0f - (Math.abs(mPreLeft)) / mValidWidth;
		endalpha = 1.0f - (Math.abs(currentLeft)) / mValidWidth;

		if (!(alpha >= 0)) {
			alpha = 0;
		}

		if (!(endalpha >= 0)) {
			endalpha = 0;
		}

		translationX(mPreLeft, currentLeft, alpha, endalpha);
		// This offset becomes the start of the next drag step and the basis for the release
		// decision.
		mPreLeft = currentLeft;
	}

	public void translationX(final float start, final float end,
			final float alpha, final float rateEnd) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRootView,
				"alpha", alpha, rateEnd);
		// Fade and slide run together on mRootView with the animator's default duration.
		ObjectAnimator objectxAnimator = ObjectAnimator.ofFloat(mRootView,
				"translationX", start, end);

		AnimatorSet set = new AnimatorSet();
		set.playTogether(objectAnimator, objectxAnimator);
		set.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator arg0) {

			}

			@Override
			public void onAnimationRepeat(Animator arg0) {

			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				// Only animations that end at alpha 0 dismiss the reminder. This includes a drag
				// whose offset reaches mValidWidth, not just slide-off on release.
				if (rateEnd == 0.0f) {
					SnoozeManager.getInstance(getContext()).dismiss();
					mCutDown = -1;
					if (mVelocityTracker != null) {
						mVelocityTracker.clear();
						try {
							mVelocityTracker.recycle();
						} catch (IllegalStateException e) {

						}
						mVelocityTracker = null;
					}
				}

			}

			@Override
			public void onAnimationCancel(Animator arg0) {

			}
		});
		set.start();
	}

	public void setNotification(final HeadsUpNotification headsUp) {

		mHeadsUp = headsUp;
		// The handler snoozes the same headsUp that was passed in, whatever message it receives.
		mHandle = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				SnoozeManager.getInstance(getContext()).snooze(headsUp);
			}

		};

		mCutDown = headsUp.getRemainingSeconds();
		mCutDownTime = new CountdownThread();
		// For a persistent notification the thread is created but not started, so no auto-snooze
		// ever happens.
		if (!headsUp.isPersistent()) {
			mCutDownTime.start();
		}

		if (headsUp.getCustomView() != null) {

			setCustomView(headsUp.getCustomView());
		}
	}

	public void cancel() {
		// cancel ends the current reminder through dismissCurrent, while slide-off uses dismiss;
		// both stop the countdown.
		SnoozeManager.getInstance(getContext()).dismissCurrent();
		mCutDown = -1;
		// The interrupt wakes the thread from sleep so it re-checks mCutDown at once and exits.
		mCutDownTime.interrupt();
		if (mVelocityTracker != null) {
			try {
				mVelocityTracker.clear();
				mVelocityTracker.recycle();
			} catch (IllegalStateException e) {

			}
			mVelocityTracker = null;
		}
	}
}
