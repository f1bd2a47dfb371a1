/*
 * Keeps one app-wide controller that reports whether Wi-Fi is enabled and whether mobile data is
 * connected, as IconState values with 1 for on and 0 for off. All listeners share one broadcast
 * receiver, registered when the first listener arrives and unregistered when the last one leaves.
 * Each Wi-Fi-state or connectivity broadcast sends every listener a fresh two-item list, Wi-Fi
 * first and mobile second. openSettings sends the user to the system page for a switch.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi (type 1) and mobile-data (type 2) switches of the bedside clock: their on/off state,
 * change notices to listeners (type 1 data change with both states), and the system settings page
 * that turns each one on or off.
 */
public class NetworkController {
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    /**
     * Created lazily by getInstance and holds the application context, so it does not keep an
     * activity alive.
     */
    private static NetworkController instance;

    private final Context context;
    private final List<DataChangeListener<IconState>> listeners = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<IconState> states = new ArrayList<>();
            states.add(getState(TYPE_WIFI));
            states.add(getState(TYPE_MOBILE));
            // Iterates over a copy, so a listener may remove itself or add another inside
            // onDataChange without breaking the loop.
            for (DataChangeListener<IconState> listener : new ArrayList<>(listeners)) {
                listener.onDataChange(states, 1);
            }
        }
    };

    private NetworkController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkController getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkController(context);
        }
        return instance;
    }

    public void addListener(DataChangeListener<IconState> listener) {
        // Duplicates are ignored, so one listener is never notified twice for the same broadcast.
        if (listeners.contains(listener)) {
            return;
        }
        if (listeners.isEmpty()) {
            IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, filter);
        }
        listeners.add(listener);
    }

    public void removeListener(DataChangeListener<IconState> listener) {
        // Unregisters only when an actual removal empties the list; removing an unknown listener
        // leaves the receiver as it is, so a receiver that was never registered is not
        // unregistered.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }

    public IconState getState(int type) {
        boolean on;
        if (type == TYPE_WIFI) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            on = wifi != null && wifi.isWifiEnabled();
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            on = info != null && info.isConnected();
        }
        return new IconState(type, on ? 1 : 0);
    }

    /** Opens the system page of the switch: Wi-Fi settings, or the mobile-data settings. */
    public void openSettings(int type) {
        Intent intent = new Intent(type == TYPE_WIFI ? Settings.ACTION_WIFI_SETTINGS
                : Settings.ACTION_DATA_ROAMING_SETTINGS);
        // Needed because the context is the application context, which has no task of its own to
        // start the page in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            AppLogger.error("NetworkController", "no settings page", e);
        }
    }
}
