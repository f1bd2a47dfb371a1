package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;
import com.callanix.alarm.ui.views.plugin.TimerRootView;

/**
 * The countdown timer engine. It counts down once a second and tells the timer view through its
 * handler: message 1 "h;m;s" (arg1 1 when it reaches zero and the alarm must ring), message 2
 * "elapsed;total" seconds for the dial, message 3 when the dial stops. It keeps its state in
 * AppSettings so that the view can restore it, and shows an ongoing notification with pause/resume
 * and stop buttons while the app is not in front.
 *
 * running: a countdown is set (counting or paused); started: it is paused (held).
 */
public class TimerHintHelper {
    private static final int NOTIFICATION_ID = 222201;
    private static TimerHintHelper instance;

    /**
     * Taken from the application object when the helper is first created.
     */
    private final Context context = MainApp.getInstance().getApplicationContext();
    /**
     * Ticks run on the main thread.
     */
    private final Handler tickHandler = new Handler(Looper.getMainLooper());
    private Handler handler;
    private boolean started;
    private boolean running;
    private boolean finished;
    private boolean hintShown;
    private int totalSeconds;
    /** Milliseconds left when counting last (re)started, and the elapsedRealtime of that moment. */
    private long leftMillis;
    private long countFrom;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = getLeftMillis();
            if (left <= 0) {
                // Anything at or below zero ends the countdown.
                finish();
                return;
            }
            sendTime(left);
            if (hintShown) {
                // While the hint is shown, the notification is rebuilt on every tick.
                showNotification();
            }
            // Wakes when the shown whole second changes: 2350 ms left waits 350, 2000 left waits
            // 1000. The delay is always between 1 and 1000 ms.
            tickHandler.postDelayed(this, (left - 1) % 1000 + 1);
        }
    };

    public static synchronized TimerHintHelper getInstance() {
        if (instance == null) {
            instance = new TimerHintHelper();
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** A countdown that is already counting goes on as it is, so restoring the view leaves its total. */
    public void start(int hour, int minute, int second) {
        // A countdown that is counting is left alone. A paused one is replaced by the new values.
        if (running && !started) {
            return;
        }
        tickHandler.removeCallbacks(tick);
        totalSeconds = hour * 3600 + minute * 60 + second;
        AppSettings settings = AppSettings.getInstance(context);
        settings.setTimerHour(hour);
        settings.setTimerMinute(minute);
        settings.setTimerSecond(second);
        // 1000L keeps the product in long arithmetic.
        leftMillis = totalSeconds * 1000L;
        running = true;
        finished = false;
        started = true;
        // started is true here, so this call starts counting, saves and notifies.
        setRunning(false);
    }

    /** true pauses, false counts on from where it stood. */
    public void setRunning(boolean hold) {
        // Nothing happens with no countdown set, or when it is already in the asked state.
        if (!running || hold == started) {
            return;
        }
        if (!hold) {
            // countFrom is set before started is cleared, so the time left is measured from now.
            countFrom = SystemClock.elapsedRealtime();
            started = false;
            tickHandler.post(tick);
        } else {
            // Taken while still counting: once started is true, getLeftMillis returns the stored
            // value.
            leftMillis = getLeftMillis();
            started = true;
            tickHandler.removeCallbacks(tick);
        }
        save();
        notifyStateChanged();
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean hasFinished() {
        return finished;
    }

    /** Nothing is set, so there is nothing to reset. */
    public boolean isLocked() {
        return !running;
    }

    public boolean isIdle() {
        return !running && !finished;
    }

    public int getTotalSeconds() {
        return totalSeconds;
    }

    public double getCircleTotal() {
        return totalSeconds;
    }

    public void reset() {
        clearState();
        sendMessage(3, null, 0);
        cancelNotification();
    }

    public void clearState() {
        // totalSeconds and finished are left as they are.
        tickHandler.removeCallbacks(tick);
        started = false;
        running = false;
        leftMillis = 0;
        save();
    }

    /** Called once the timer alarm has been scheduled. */
    public void onTimerFinished() {
        finished = true;
        cancelNotification();
    }

    /** The finished timer has been dealt with. */
    public void stopAlarm() {
        finished = false;
    }

    private void finish() {
        clearState();
        // State is cleared first, so the view sees the countdown as stopped. Then the dial stops
        // and arg1 1 tells it to ring.
        sendMessage(3, null, 0);
        sendMessage(1, "0;0;0", 1);
    }

    // The app comes to the front: the view shows the timer, the notification goes.
    public void resume() {
        hintShown = false;
        cancelNotification();
    }

    // The app leaves the front: a set timer shows in the notification.
    public void pause() {
        // A paused countdown counts as set and shows too.
        hintShown = running;
        if (hintShown) {
            showNotification();
        }
    }

    public void startHint() {
        resume();
    }

    public void stopHint() {
        pause();
    }

    public void notifyStateChanged() {
        if (hintShown && running) {
            showNotification();
        }
    }

    public void cancelNotification() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(NOTIFICATION_ID);
    }

    private long getLeftMillis() {
        // elapsedRealtime keeps counting through wall-clock changes and sleep.
        return running && !started ? leftMillis - (SystemClock.elapsedRealtime() - countFrom) : leftMillis;
    }

    /** Counting: the wall time it (re)started and the time left then; paused: 0 and the time left. */
    private void save() {
        AppSettings settings = AppSettings.getInstance(context);
        // Saves left at the last restart, not now: 60000 ms left and 10 s counted saves a start of
        // now-10000 and 60000.
        settings.setTimerStartTime(running && !started ? System.currentTimeMillis() - (SystemClock.elapsedRealtime() - countFrom) : 0);
        settings.setTimerLeftTime(running ? leftMillis : 0);
    }

    private void sendTime(long left) {
        // Rounded up, so 1 ms left still shows 0;0;1; zero shows only when the countdown ends.
        long seconds = (left + 999) / 1000;
        sendMessage(1, seconds / 3600 + ";" + seconds / 60 % 60 + ";" + seconds % 60, 0);
        // Elapsed seconds as a fraction: 60 total and 59500 ms left give 0.5;60.
        sendMessage(2, (totalSeconds - left / 1000.0) + ";" + totalSeconds, 0);
    }

    private void sendMessage(int what, String text, int arg1) {
        if (handler != null) {
            // With no handler set, messages are dropped, not queued.
            Message.obtain(handler, what, arg1, 0, text).sendToTarget();
        }
    }

    private String leftText() {
        long seconds = (getLeftMillis() + 999) / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private void showNotification() {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.view_stopwatch_expand_notification);
        view.setTextViewText(R.id.notification_detail, leftText());
        // When paused the button offers start, and while counting it offers pause.
        view.setTextViewText(R.id.stopwatch_start_button, context.getString(started ? R.string.start : R.string.pause));
        view.setOnClickPendingIntent(R.id.stopwatch_start_button,
                broadcast(started ? TimerRootView.START_ACTION : TimerRootView.PAUSE_ACTION, 1));
        view.setTextViewText(R.id.stopwatch_stop_button, context.getString(R.string.reset));
        view.setOnClickPendingIntent(R.id.stopwatch_stop_button, broadcast(TimerRootView.STOP_ACTION, 2));
        PendingIntent open = PendingIntent.getActivity(context, NOTIFICATION_ID,
                IntentFactory.toolsIntent(context, "notification"), PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.stopwatch_body_content, open);
        Notification notification = new NotificationCompat.Builder(context, NotificationHelper.getChannelId(context))
                .setSmallIcon(R.drawable.normal_ic_notification_stopwatch_small)
                .setCustomContentView(view).setOngoing(true).setAutoCancel(false)
                .setOnlyAlertOnce(true).setContentIntent(open).build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID, notification);
    }

    private PendingIntent broadcast(String action, int requestCode) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        // Each button has its own request code. FLAG_UPDATE_CURRENT lets a refresh update the
        // existing PendingIntent.
        return PendingIntent.getBroadcast(context, NOTIFICATION_ID + requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
