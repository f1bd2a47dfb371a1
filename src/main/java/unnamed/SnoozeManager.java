package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.callanix.alarm.module.floatreminder.FloatReminderView;

/**
 * Shows the floating reminder (FloatReminderView) of a ringing alarm and carries out what is
 * done on it: its countdown snoozes the alarm, a sideways swipe dismisses it, an upward swipe
 * only hides the float.
 */
public class SnoozeManager {
    /**
     * Replaced whenever a call brings a different application context (compared by reference); the
     * float of the replaced manager is not removed.
     */
    private static SnoozeManager instance;
    private final Context context;
    private FloatReminderView floatView;
    private HeadsUpNotification current;

    private SnoozeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SnoozeManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SnoozeManager(context);
        }
        return instance;
    }

    public void show(HeadsUpNotification headsUp) {
        // Only one float at a time: an earlier one is removed and cancelled before the new one is
        // built.
        clear();
        current = headsUp;
        floatView = new FloatReminderView(context);
        floatView.setNotification(headsUp);
        // The params object is shared and static, so every field this window depends on is set
        // again on each show.
        WindowManager.LayoutParams params = FloatReminderView.sWinParams;
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        try {
            windowManager().addView(floatView, params);
        } catch (RuntimeException e) {
            // If the window can't be added, isShowing reports false while current still holds the
            // notification.
            e.printStackTrace();
            floatView = null;
        }
    }

    public boolean isShowing() {
        return floatView != null;
    }

    /** Countdown ended: the alarm snoozes by itself (state 2). */
    public void snooze(HeadsUpNotification headsUp) {
        // Uses the given notification, not current, and sends even when no float is showing.
        context.sendBroadcast(IntentFactory.alarmStateIntent(context, "tag_snooze", headsUp.getAlarmId(), 2));
        clear();
    }

    /** Swiped sideways: the alarm is dismissed (state 9). */
    public void dismiss() {
        // Read before clear() nulls it; with no notification held, no broadcast goes out.
        HeadsUpNotification headsUp = current;
        clear();
        if (headsUp != null) {
            context.sendBroadcast(IntentFactory.alarmStateIntent(context, "tag_dismiss", headsUp.getAlarmId(), 9));
        }
    }

    /** Swiped up: only the float goes; the alarm and its notification stay. */
    public void dismissCurrent() {
        clear();
    }

    public void cancelSnooze() {
        clear();
    }

    public void clear() {
        if (floatView != null) {
            FloatReminderView view = floatView;
            // Nulled first, so a clear that runs again during removal or cancel finds nothing to
            // do.
            floatView = null;
            try {
                windowManager().removeView(view);
            } catch (RuntimeException ignored) {
            }
            view.cancel();
        }
        current = null;
    }

    private WindowManager windowManager() {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
