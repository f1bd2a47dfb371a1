/*
 * Gives one place to reach the Android Context, the shared preferences, a debug flag and the
 * helper object each getter returns; DeviceInfoParams reads its context, preferences and A/B group
 * through it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public interface AppContextProvider {
    Context getContext();

    DeviceInfo getDeviceInfo();

    SharedPreferences getPreferences();

    AliveReporter getSessionInfo();

    ActivityFilter getAppInfo();

    NetworkInfo getNetworkInfo();

    LocationInfo getLocationInfo();

    AbProvider getAbProvider();

    ConfigInfo getConfigInfo();

    RecordFilter getStorageInfo();

    PreferenceStore3 getAccountInfo();

    boolean isDebugMode();

    RequestInfo getRequestInfo();
}
