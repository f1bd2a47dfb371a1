/*
 * Keeps one process-wide receiver for battery-saver, charger, connectivity and next-alarm
 * broadcasts, and relays each broadcast to the registered Listener objects by action. check()
 * registers the receiver on the application context and seeds the charging flag. After that,
 * connect and disconnect broadcasts keep the flag up to date, and isWifiConnected() reads false
 * until check() has run. A connect broadcast also goes through openBedsideClock, but only after
 * every listener has been told.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.callanix.alarm.MainApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Power monitor for the bedside screen: battery-saver mode (isConnected), the charger
 * (isWifiConnected), network and next-alarm changes, told to its listeners. check() starts it.
 * A plugged-in charger also opens the bedside clock when the settings ask for it.
 */
public class UpdateChecker {
    /**
     * Callbacks run on the thread that delivers broadcasts to the receiver, which is the main
     * thread because check() registers it without a Handler.
     */
    public interface Listener {
        void onPowerSaveChanged();

        void onUpdateStateChanged();

        void onNetworkChanged();

        void onAlarmChanged();
    }

    /**
     * Created lazily by getInstance(); a test clears it by reflection so that check() can register
     * again.
     */
    private static UpdateChecker instance;
    /**
     * Kept in registration order; addListener refuses a listener that is already in the list.
     */
    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Null until check() runs, and it doubles as the "already started" flag; it holds the
     * application context, so the receiver outlives any single activity.
     */
    private Context context;
    private boolean charging;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A switch on a null String would throw NullPointerException, so broadcasts without an
            // action are dropped here.
            if (action == null) return;
            // The flag changes before the listeners run, so a listener that calls
            // isWifiConnected() inside onUpdateStateChanged already sees the new state.
            if (Intent.ACTION_POWER_CONNECTED.equals(action)) charging = true;
            if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) charging = false;
            // Looping over a copy lets a listener add or remove itself during its callback without
            // a ConcurrentModificationException.
            for (Listener l : new ArrayList<>(listeners)) {
                switch (action) {
                    case PowerManager.ACTION_POWER_SAVE_MODE_CHANGED:
                        l.onPowerSaveChanged();
                        break;
                    case Intent.ACTION_POWER_CONNECTED:
                    case Intent.ACTION_POWER_DISCONNECTED:
                        l.onUpdateStateChanged();
                        break;
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                        l.onNetworkChanged();
                        break;
                    case AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED:
                        l.onAlarmChanged();
                        break;
                }
            }
            if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                openBedsideClock(context);
            }
        }
    };

    /**
     * With "open the bedside clock while charging" on and now inside its start..end window
     * (minutes of the day; an end before the start runs past midnight), opens the bedside clock.
     */
    private static void openBedsideClock(Context context) {
        AppSettings settings = AppSettings.getInstance(context);
        Calendar now = Calendar.getInstance();
        // Minutes since midnight; for example, 23:30 gives 1410.
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = settings.getBedsideStartTime();
        int end = settings.getBedsideEndTime();
        // When start is after end, the window wraps past midnight. With start 1320 (22:00) and end
        // 420 (07:00), 1410 passes through the ">= start" side and 600 (10:00) fails both sides.
        // When start equals end, the window is empty.
        boolean inWindow = start <= end ? minutes >= start && minutes < end : minutes >= start || minutes < end;
        if (settings.isBedsideAutoLaunch() && inWindow) {
            IntentFactory.startScreenSaver(context, "auto");
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /** Starts listening (once) and reads the current charger state. */
    public void check() {
        // A second call returns here, so the receiver is never registered twice.
        if (context != null) return;
        context = MainApp.getGlobalContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED);
        context.registerReceiver(receiver, filter);
        // Passing a null receiver for the sticky ACTION_BATTERY_CHANGED only returns the last
        // battery intent and registers nothing; any non-zero EXTRA_PLUGGED value means some power
        // source is attached.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        charging = battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    public void addListener(Listener listener) {
        // contains() compares with equals, so adding the same listener twice has no effect.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Battery saver is on. */
    public boolean isConnected() {
        // Falls back to the global context so the check still works before check() has stored one.
        Context c = context != null ? context : MainApp.getGlobalContext();
        PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
        // Returns false when there is no PowerManager service.
        return pm != null && pm.isPowerSaveMode();
    }

    /** The charger is plugged in. */
    public boolean isWifiConnected() {
        return charging;
    }
}
