package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single access point for the context, preferences and info sources used by the reporting classes.
 * DeviceInfoParams uses it to reach the context, preferences and A/B group.
 */
public interface AppContextProvider {
    Context getContext();

    DeviceInfo getDeviceInfo();

    SharedPreferences getPreferences();

    AliveReporter getSessionInfo();

    AppInfo getAppInfo();

    NetworkInfo getNetworkInfo();

    LocationInfo getLocationInfo();

    AbProvider getAbProvider();

    ConfigInfo getConfigInfo();

    StorageInfo getStorageInfo();

    AccountInfo getAccountInfo();

    boolean isDebugMode();

    RequestInfo getRequestInfo();
}
