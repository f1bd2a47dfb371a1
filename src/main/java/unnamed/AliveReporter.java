/*
 * Sends "alive" and "active" reports through EventTracker messages, handing each message to the
 * registered listeners before it is sent. The constructor posts aliveCheck on a Handler 200 ms
 * later. Each check sends "active" when TimeComparator says it is due, then calls scheduleAlarm.
 * scheduleAlarm sends "alive" once the interval has passed since the time stored in preferences,
 * and sets a wakeup alarm whose broadcast reaches AliveReceiver, which posts the check again. Each
 * check also queues another run an hour later, so the Handler, the listener list and the stored
 * last-alive time are shared by every path.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AliveReporter {
    private static final String canonicalName = AliveReporter.class.getCanonicalName();
    private AliveReceiver receiver;
    private AppContextProvider environment;
    private List<ReportListener> listeners;
    private Handler handler;
    /**
     * The int cast applies to INTERVAL_HOUR before the multiply: 3,600,000 × 8 = 28,800,000 ms,
     * well inside int range.
     */
    private int aliveIntervalMs = (int) AlarmManager.INTERVAL_HOUR * 8; // 8 hour
    private Runnable aliveCheck = new Runnable() {
        @Override
        public void run() {
            // Drops any queued copy of this check, so alarm-triggered and hourly posts never pile
            // up; each run then queues exactly one new hourly post in scheduleAlarm.
            handler.removeCallbacks(this);

            TimeComparator timeComparator = TimeComparator.compare(
                    environment.getContext(), System.currentTimeMillis());
            if (timeComparator.isDue()) {
                sendActive();
            }

            scheduleAlarm();
        }
    };

    public AliveReporter(AppContextProvider environment) {
        this.environment = environment;

        listeners = new ArrayList<>();
        listeners.add(new StatsReportListener(environment.getContext()));

        // A no-argument Handler binds to the calling thread's Looper, so the reporter must be
        // built on a thread that has one.
        handler = new Handler();
        handler.postDelayed(aliveCheck, 200);
    }

    private void registerReceiver2() {
        // The non-null receiver field guards against registering a second receiver on later
        // scheduling passes.
        if (receiver == null) {
            receiver = new AliveReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(getActionName());
            environment.getContext().registerReceiver(receiver, filter);
        }
    }

    private void scheduleAlarm() {
        long intervalMs = aliveIntervalMs > 0 ? aliveIntervalMs : AlarmManager.INTERVAL_HOUR * 8;
        final long lastAlive = environment.getPreferences().getLong(
                " last_alive_time", 0);
        long nowTime = System.currentTimeMillis();
        // Math.abs makes a stored time in the future also count as elapsed; with no stored value
        // (0) the diff is huge and "alive" is sent on the first pass.
        long diff = Math.abs(nowTime - lastAlive);
        if (diff >= intervalMs) {
            // The new time is committed synchronously before sending, so the next pass measures
            // from this send.
            environment.getPreferences().edit()
                    .putLong(" last_alive_time", nowTime)
                    .commit();
            sendAlive();
        }
        try {
            registerReceiver2();
            Intent intent = new Intent(getActionName());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    environment.getContext(), getActionName().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) environment.getContext().getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                return;
            }
            long alarmTime;
            // Example with an 8 h interval: a send at 10:00 and a check at 13:00 give diff 3 h, so
            // the alarm is min(10:00, 13:00) + 8 h = 18:00; just after a send it is now + 8 h.
            if (diff >= intervalMs) {
                alarmTime = nowTime + intervalMs;
            } else {
                alarmTime = Math.min(lastAlive, nowTime) + intervalMs;
            }
            // From KitKat on, set() may be deferred and batched, so setExact keeps the alarm at
            // the computed time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
            }
            handler.postDelayed(aliveCheck, AlarmManager.INTERVAL_HOUR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ReportMessage createMessage(String event) {
        ReportMessage message = newReport(event);
        // String concatenation turns a null installer name into the text "null"; a thrown
        // exception leaves "".
        message.put("install_source", getInstallerPackage(environment.getContext()));
        return message;
    }

    /**
     * True when no suffix is configured; otherwise runs only in the process named
     * "<package><suffix>". A suffix not starting with ":" always yields false.
     */
    public static boolean shouldRun(Context context) {
        final String suffix = EventTracker.getInstance().getSettings().getAccountInfo().getSuffix();
        if (TextUtils.isEmpty(suffix)) {
            return true;
        }
        if (!suffix.startsWith(":")) {
            return false;
        }
        // For package "a.b" and suffix ":remote" the required process name is "a.b:remote".
        final String processName = context.getPackageName() + suffix;
        if (ProcessUtils.isCurrentProcess(context, processName)) {
            return true;
        }
        return false;
    }

    private ReportMessage newReport(String event) {
        EventTracker tracker = EventTracker.getInstance();
        // Falls back to the Context-taking getInstance when no tracker exists yet.
        if (tracker == null) {
            tracker = EventTracker.getInstance(environment.getContext());
        }
        return tracker.newMessage(event);
    }

    private String getInstallerPackage(Context context) {
        String installerPackage = "";
        try {
            installerPackage = "" + context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception ignored) {
        }
        return installerPackage;
    }

    /**
     * Listeners get onReport before send, so anything they add to the message goes out with it.
     */
    public void sendAlive() {
        final ReportMessage message = createMessage("alive");
        if (listeners != null) {
            for (ReportListener listener : listeners) {
                if (listener != null) {
                    listener.onReport(message);
                }
            }
        }
        message.send();
    }

    /**
     * Same flow as sendAlive under the event name "alive_ab".
     */
    public void sendAliveAb() {
        final ReportMessage message = createMessage("alive_ab");
        if (listeners != null) {
            for (ReportListener listener : listeners) {
                if (listener != null) {
                    listener.onReport(message);
                }
            }
        }
        message.send();
    }

    /**
     * Joining the package with this class's canonical name gives each app its own broadcast
     * action, used for the filter, the Intent and the request code.
     */
    String getActionName() {
        return environment.getContext().getPackageName() + "_" + canonicalName;
    }

    /**
     * Unlike the alive reports, listeners are told through onActive.
     */
    void sendActive() {
        ReportMessage message = createMessage("active");
        if (listeners != null) {
            for (ReportListener listener : listeners) {
                if (listener != null) {
                    listener.onActive(message);
                }
            }
        }
        message.send();
    }

    class AliveReceiver extends BroadcastReceiver {
        private AliveReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this reporter's action triggers a check, and posting it runs the check on the
            // Handler's thread.
            if (!TextUtils.isEmpty(action) && getActionName().equals(action)) {
                handler.post(aliveCheck);
            }
        }
    }
}
