/*
 * Builds and hands out the SDK's shared helper objects from one application Context and one
 * SharedPreferences file. Most getters create their object on the first call and return that same
 * instance afterwards. Several getters expose one object under two types: getDeviceInfo,
 * getDeviceInfoParams and getConfig share one instance, as do getAccountInfo and getPolicy.
 * Helpers are built with this initializer, so they can reach the others through it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseInitializer implements AppContextProvider {

    Context context;
    AbProvider eventTracker;

    Policy policy;

    Logger logger;

    DeviceInfoParams config;

    RequestInfo requestInfo;

    NetworkInfo deviceInfo;

    AliveReporter session;

    LocationInfo storage;

    RecordFilter networkHelper;

    ActivityFilter activityFilter;

    SharedPreferences preferences;

    public BaseInitializer(Context context) {
        // The application Context is kept instead of the one passed in, so an Activity given here
        // is not held for the SDK's lifetime.
        this.context = context.getApplicationContext();

        // Mode 0 is MODE_PRIVATE; helpers that call getPreferences all read this one "analy_sdk"
        // file.
        preferences = this.context.getSharedPreferences("analy_sdk", 0);
    }

    @Override
    public AbProvider getAbProvider() {
        if (eventTracker == null)
            eventTracker = new AbProviderImpl(this);
        return eventTracker;
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public AliveReporter getSessionInfo() {
        // Only a created reporter is cached. While AliveReporter.shouldRun is false, this returns
        // null and checks again on each call, so callers must handle null.
        if (session != null) return session;
        if (AliveReporter.shouldRun(getContext())) {
            session = new AliveReporter(this);
            return session;
        }
        return null;
    }

    @Override
    public NetworkInfo getNetworkInfo() {
        if (deviceInfo == null)
            deviceInfo = new NetworkInfoImpl(this);
        return deviceInfo;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return getDeviceInfoParams();
    }

    @Override
    public RecordFilter getStorageInfo() {
        if (networkHelper == null)
            networkHelper = new RecordFilterImpl(this);
        return networkHelper;
    }

    @Override
    public PreferenceStore3 getAccountInfo() {
        return getPolicy();
    }

    public DeviceInfoParams getDeviceInfoParams() {
        if (config == null)
            config = new DeviceInfoParams(this);
        return config;
    }

    @Override
    public RequestInfo getRequestInfo() {
        // Unlike the other lazily built helpers, RequestInfo receives the Context rather than this
        // initializer.
        if (requestInfo == null)
            requestInfo = new RequestInfo(context);
        return requestInfo;
    }

    @Override
    public LocationInfo getLocationInfo() {
        if (storage == null)
            storage = new LocationInfoImpl(this);
        return storage;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Throws if the INTERNET permission is missing; otherwise returns true.
     */
    @Override
    public boolean isDebugMode() {
        if (!PermissionUtil.hasPermission(context, "android.permission.INTERNET"))
            throw new RuntimeException("没有android.permission.INTERNET权限");
        return true;
    }


    @Override
    public ConfigInfo getConfigInfo() {
        if (logger == null)
            logger = new Logger();
        return logger;
    }

    @Override
    public ActivityFilter getAppInfo() {
        if (activityFilter == null)
            activityFilter = new ActivityFilterImpl(context);
        return activityFilter;
    }

    /**
     * Alias of getDeviceInfoParams that returns the same cached instance.
     */
    public DeviceInfoParams getConfig() {
        return getDeviceInfoParams();
    }

    public ActivityFilter getActivityFilter() {
        // Alias of getAppInfo that returns the same cached filter.
        return getAppInfo();
    }

    public Policy getPolicy() {
        if (policy == null)
            policy = new Policy(this);
        return policy;
    }

}
