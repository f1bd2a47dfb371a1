/*
 * Single-instance stopwatch that adds up elapsed time by reading SystemClock.elapsedRealtime every
 * 16 ms on a Handler, keeps up to 100 lap snapshots and mirrors itself in an ongoing notification.
 * State moves between stopped, running and paused, and reset acts only from paused. Listeners
 * receive formatted ticks and state changes, and attach replays the current state to them. While
 * notification updates are on, the notification's buttons send broadcasts. A receiver registered
 * in startNotificationUpdates turns these back into start, pause, lap and reset calls.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.alarmclock.alarm.R;
import com.callanix.alarm.MainApp;

import java.util.ArrayList;

public class Stopwatch {

    /**
     * These are the state codes held in state, and getState returns them unchanged.
     */
    private static final int STATE_STOPPED = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSED = 2;

    private static final int MAX_LAPS = 100;

    private static final String ACTION_PAUSE = "cm_action_stopwatch_pause";
    private static final String ACTION_START = "cm_action_stopwatch_start";
    private static final String ACTION_LAP = "cm_action_stopwatch_lap";
    private static final String ACTION_RESET = "cm_action_stopwatch_reset";

    /**
     * TYPE_STOPWATCH_READY is the notification id used by notify and cancel. The other four are
     * request codes, one for each broadcast PendingIntent.
     */
    private static final int TYPE_STOPWATCH_READY = 222101;
    private static final int TYPE_STOPWATCH_PAUSE = 222111;
    private static final int TYPE_STOPWATCH_LAP = 222112;
    private static final int TYPE_STOPWATCH_START = 222113;
    private static final int TYPE_STOPWATCH_RESET = 222114;

    private static Stopwatch instance;
    private TimeTickListener tickListener;
    private StopwatchListener stopwatchListener;

    private Context context;
    private int state;
    private ElapsedTimer timer;
    private Handler handler;
    /**
     * Realtime of the last accumulation. Both tickRunnable and updateNotification add now minus
     * this value to timer and then move it forward, so no interval is counted twice.
     */
    private long lastElapsedTime;
    /**
     * Milliseconds counted toward the next notification refresh, in steps of 16.
     */
    private int refreshCounter = 0;

    private NotificationManager notificationManager;

    private ArrayList<ElapsedTimer> laps;

    private Runnable tickRunnable;

    /**
     * True only between startNotificationUpdates and stopNotificationUpdates. It gates the
     * per-second refresh in tickRunnable.
     */
    private boolean updatingNotification;
    private Notification notification;
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pause and start also redraw the notification with the matching buttons, and lap
            // leaves it unchanged. stopNotificationUpdates runs after reset whether or not reset
            // changed the state, cancelling the notification and unregistering this receiver.
            if (intent.getAction().equals(ACTION_PAUSE)) {
                Stopwatch.this.pause();
                Stopwatch.this.updateNotification(false);
            } else if (intent.getAction().equals(ACTION_START)) {
                Stopwatch.this.start();
                Stopwatch.this.updateNotification(true);
            } else if (intent.getAction().equals(ACTION_LAP)) {
                Stopwatch.this.lap();
            } else if (intent.getAction().equals(ACTION_RESET)) {
                Stopwatch.this.reset();
                stopNotificationUpdates();
            }
        }
    };

    private Stopwatch(Context context) {
        this.context = context;
        state = STATE_STOPPED;
        timer = new ElapsedTimer();
        // Handler() binds to the Looper of the constructing thread, so ticks and listener
        // callbacks run on that thread.
        handler = new Handler();
        refreshCounter = 0;
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                final long now = SystemClock.elapsedRealtime();
                final long delta = now - lastElapsedTime;
                timer.addElapsed(delta);
                lastElapsedTime = now;
                if (tickListener != null) {
                    String txt = "." + timer.formatTenMillis();
                    tickListener.timeTickInTenMillSec(txt);
                    String txtSecond = timer.formatSeconds();
                    tickListener.timeTickInSecond(txtSecond);
                }
                // Refresh the notification roughly once per second
                if (updatingNotification) {
                    // The check comes before the add, so the first refresh happens on the 64th
                    // tick (63 x 16 = 1008 >= 1000), about one second in. Posting delays make the
                    // timing approximate.
                    if (refreshCounter >= 1000) {
                        updateNotification(true);
                        refreshCounter = 0;
                    }
                    refreshCounter += 16;
                }
                // Posts itself again every 16 ms until pause, reset or stopTicking removes it.
                handler.postDelayed(this, 16);
            }
        };
        laps = new ArrayList<>();
        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews smallView = new RemoteViews(this.context.getPackageName(),
                R.layout.view_stopwatch_normal_notification);
        RemoteViews largeView = new RemoteViews(this.context.getPackageName(),
                R.layout.view_stopwatch_expand_notification);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, NotificationHelper.getChannelId(context))
                .setSmallIcon(R.drawable.normal_ic_notification_stopwatch_small)
                .setCustomContentView(smallView).setCustomBigContentView(largeView).setOngoing(true)
                .setAutoCancel(false);
        // handler.hashCode() is the request code here and in updateNotification, so both produce
        // the same PendingIntent, which FLAG_UPDATE_CURRENT updates in place.
        PendingIntent pi = PendingIntent.getActivity(this.context, handler.hashCode(),
                IntentFactory.stopWatchIntent(this.context, ""), PendingIntent.FLAG_UPDATE_CURRENT);
        smallView.setOnClickPendingIntent(R.id.stopwatch_body_content, pi);
        largeView.setOnClickPendingIntent(R.id.stopwatch_body_content, pi);
        builder.setPriority(Notification.PRIORITY_MAX);
        // Built once and reused. updateNotification replaces its views before each notify.
        notification = builder.build();

        updatingNotification = false;
    }

    public static Stopwatch getInstance(Context context) {
        if (instance == null) {
            synchronized (Stopwatch.class) {
                if (instance == null) {
                    // The context argument is unused. The instance always takes the application
                    // context from MainApp.
                    instance = new Stopwatch(MainApp.getInstance().getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ElapsedTimer getTimer() {
        return timer.copy();
    }

    public int getElapsedTime() {
        // Narrows elapsedMillis to int. Past Integer.MAX_VALUE milliseconds, about 24.8 days, the
        // value no longer fits.
        int time = (int) timer.elapsedMillis;
        return time;
    }

    public void setTickListener(TimeTickListener tickListener) {
        this.tickListener = tickListener;
    }

    public void setStopwatchListener(StopwatchListener stopwatchListener) {
        this.stopwatchListener = stopwatchListener;
    }

    public void attach(TimeTickListener tickListener, StopwatchListener stopwatchListener) {
        setTickListener(tickListener);
        setStopwatchListener(stopwatchListener);
        // Replays the current state to the new listener. stopwatchListener is called without a
        // null check, so it must not be null. When paused, the frozen time is also pushed, because
        // no ticks arrive while paused.
        switch (state) {
            case STATE_STOPPED:
                stopwatchListener.onReset();
                break;
            case STATE_RUNNING:
                stopwatchListener.onStart();
                break;
            case STATE_PAUSED:
                stopwatchListener.onPause();
                if (tickListener != null) {
                    String txt = "." + timer.formatTenMillis();
                    tickListener.timeTickInTenMillSec(txt);
                    String txtSecond = timer.formatSeconds();
                    tickListener.timeTickInSecond(txtSecond);
                }
                break;
        }
    }

    public void detachListeners() {
        setTickListener((TimeTickListener) null);
        setStopwatchListener((StopwatchListener) null);
    }

    public void reset() {
        // Only a paused stopwatch resets. Calls while running or already stopped do nothing.
        if (state == STATE_PAUSED) {
            state = STATE_STOPPED;
            timer.clear();
            laps.clear();
            updatingNotification = false;
            handler.removeCallbacks(tickRunnable);
            if (stopwatchListener != null) {
                stopwatchListener.onReset();
            }
            EventStatistics.trackStopwatchClear();
        }
    }

    public void toggle() {
        // Both stopped and paused lead to start. Start resumes from the time already added up,
        // because only reset clears timer.
        if (state == STATE_RUNNING) {
            EventStatistics.trackStopwatchStop();
            pause();
        } else {
            EventStatistics.trackStopwatchStart();
            start();
        }
    }

    public void start() {
        // Moving the baseline to now keeps the paused interval out of the next tick's delta.
        lastElapsedTime = SystemClock.elapsedRealtime();
        state = STATE_RUNNING;
        handler.post(tickRunnable);
        if (stopwatchListener != null) {
            stopwatchListener.onStart();
        }
    }


    public void pause() {
        handler.removeCallbacks(tickRunnable);
        state = STATE_PAUSED;
        if (stopwatchListener != null) {
            stopwatchListener.onPause();
        }
    }

    public void lap() {
        // Laps are taken only while running and are capped at MAX_LAPS, so the 101st request is
        // dropped without notice.
        if (state == STATE_RUNNING && laps.size() < MAX_LAPS) {
            // The snapshot holds time up to the last tick, which can be up to about 16 ms behind.
            laps.add(timer.copy());
            if (stopwatchListener != null) {
                stopwatchListener.onLap();
            }
            EventStatistics.trackStopwatchLap();
        }
    }

    /**
     * Removes ticks without changing state, so getState still reports running. lastElapsedTime is
     * kept, so the first tick after restartTicking adds the whole gap.
     */
    public void stopTicking() {
        if (state == STATE_RUNNING) {
            handler.removeCallbacks(tickRunnable);
        }
    }

    public boolean isStopped() {
        return state == STATE_STOPPED;
    }

    public void restartTicking() {
        if (state == STATE_RUNNING) {
            // Removing first leaves exactly one tick chain posted.
            handler.removeCallbacks(tickRunnable);
            handler.post(tickRunnable);
        }
    }

    public ArrayList<ElapsedTimer> getLaps() {
        // Returns the live list, which reset clears in place.
        return laps;
    }

    public void startNotificationUpdates() {
        // Only a running stopwatch turns on updates. In any other state, neither the notification
        // nor the receiver is set up.
        if (state != STATE_RUNNING) {
            return;
        }
        updatingNotification = true;
        updateNotification(true);

        registerActionReceiver();
    }

    public void stopNotificationUpdates() {
        // Pushes the current time once so listeners show a final value after updates stop.
        if (tickListener != null) {
            String txt = "." + timer.formatTenMillis();
            tickListener.timeTickInTenMillSec(txt);
            String txtSecond = timer.formatSeconds();
            tickListener.timeTickInSecond(txtSecond);
        }
        updatingNotification = false;
        if (notificationManager != null) {
            notificationManager.cancel(TYPE_STOPWATCH_READY);
        }
        unregisterActionReceiver();
    }

    public void updateNotification(boolean running) {
        // Advances timer and the baseline the same way a tick does, so the notification shows
        // current seconds even between ticks.
        final long now = SystemClock.elapsedRealtime();
        final long delta = now - lastElapsedTime;
        timer.addElapsed(delta);
        lastElapsedTime = now;
        RemoteViews smallView = new RemoteViews(context.getPackageName(),
                R.layout.view_stopwatch_normal_notification);
        RemoteViews largeView = new RemoteViews(context.getPackageName(),
                R.layout.view_stopwatch_expand_notification);
        String txt = timer.formatSeconds();

        largeView.setTextViewText(R.id.notification_detail, txt);
        smallView.setTextViewText(R.id.notification_detail, txt);
        // running picks the buttons: pause and lap while running, start and reset otherwise. Each
        // button's label and broadcast target change together.
        if (running) {
            largeView.setTextViewText(R.id.stopwatch_start_button, context
                    .getResources().getString(R.string.pause));
            largeView.setOnClickPendingIntent(R.id.stopwatch_start_button,
                    buildPausePendingIntent());
            largeView.setTextViewText(R.id.stopwatch_stop_button, context
                    .getResources().getString(R.string.lap));
            largeView.setOnClickPendingIntent(R.id.stopwatch_stop_button,
                    buildLapPendingIntent());
        } else {
            largeView.setTextViewText(R.id.stopwatch_start_button, context
                    .getResources().getString(R.string.start));
            largeView.setOnClickPendingIntent(R.id.stopwatch_start_button,
                    buildStartPendingIntent());
            largeView.setTextViewText(R.id.stopwatch_stop_button, context
                    .getResources().getString(R.string.reset));
            largeView.setOnClickPendingIntent(R.id.stopwatch_stop_button,
                    buildResetPendingIntent());
        }
        PendingIntent pi = PendingIntent.getActivity(context, handler.hashCode(),
                IntentFactory.stopWatchIntent(context, ""), PendingIntent.FLAG_UPDATE_CURRENT);
        smallView.setOnClickPendingIntent(R.id.stopwatch_body_content, pi);
        largeView.setOnClickPendingIntent(R.id.stopwatch_body_content, pi);

        // bigContentView is set only on API 16 and up, and contentView on every level.
        if (Build.VERSION.SDK_INT >= 16) {
            notification.bigContentView = largeView;
        }
        notification.contentView = smallView;
        // Notifying with the same id replaces the earlier stopwatch notification.
        notificationManager.notify(TYPE_STOPWATCH_READY, notification);
    }

    public int getState() {
        return state;
    }

    /**
     * Each action gets its own request code. With FLAG_UPDATE_CURRENT, building it again refreshes
     * the existing PendingIntent for that action.
     */
    private PendingIntent buildStartPendingIntent() {
        Intent intent = new Intent(ACTION_START);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, TYPE_STOPWATCH_START,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private PendingIntent buildPausePendingIntent() {
        Intent intent = new Intent(ACTION_PAUSE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, TYPE_STOPWATCH_PAUSE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private PendingIntent buildLapPendingIntent() {
        Intent intent = new Intent(ACTION_LAP);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, TYPE_STOPWATCH_LAP,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private PendingIntent buildResetPendingIntent() {
        Intent intent = new Intent(ACTION_RESET);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, TYPE_STOPWATCH_RESET,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private void registerActionReceiver() {
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(ACTION_PAUSE);
        actionFilter.addAction(ACTION_START);
        actionFilter.addAction(ACTION_LAP);
        actionFilter.addAction(ACTION_RESET);
        // Listens for the four action strings on the stored context, and unregisterActionReceiver
        // undoes this.
        context.registerReceiver(actionReceiver, actionFilter);
    }

    private void unregisterActionReceiver() {
        // unregisterReceiver throws when the receiver is not registered, for example when stop
        // runs without an earlier start. The exception is ignored.
        try {
            context.unregisterReceiver(actionReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Receives time text on each tick: the first method gets "." followed by formatTenMillis
     * output, and the second gets formatSeconds output.
     */
    public interface TimeTickListener {

        void timeTickInTenMillSec(String timeString);

        void timeTickInSecond(String timeString);
    }

    /**
     * State-change callbacks, which attach also replays once.
     */
    public interface StopwatchListener {

        void onStart();

        void onPause();

        void onReset();

        void onLap();
    }
}
