/*
 * Android application object that stores itself in a static field when constructed, so the static
 * getters can return the application context from anywhere in the process. The base-context hook
 * runs SDK and ad setup before onCreate. onCreate loads the AsyncTask class first, then calls the
 * platform onCreate, then sets up the app's modules. Module setup runs only in the main process
 * and in a fixed order: ads listener, settings, clock registry, density, trackers, update check,
 * alarm scheduling, bundled themes, the main service and the sleep monitor.
 */
package com.callanix.alarm;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.callanix.alarm.framework.service.MainService;

import unnamed.AdManager;
import unnamed.AlarmScheduler;
import unnamed.ClockViewRegistry;
import unnamed.AppSettings;
import unnamed.DensityUtils;
import unnamed.EventStatistics;
import unnamed.PrefsInitializer;
import unnamed.ProcessUtils;
import unnamed.PushManager;
import unnamed.SdkInitializer;
import unnamed.ServiceLauncher;
import unnamed.ServiceLocator;
import unnamed.SleepMonitor;
import unnamed.ThemeManager;
import unnamed.TrackerManager;
import unnamed.UpdateChecker;

public class MainApp extends Application {
    /**
     * Set by the constructor. getAppContext and getGlobalContext dereference it, so they throw a
     * NullPointerException if they are called before the Application object has been created.
     */
    private static MainApp instance;

    public MainApp() {
        instance = this;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkInitializer.init(this);
        AdManager.attach(this);
    }

    @Override public void onCreate() {
        // Class.forName initializes AsyncTask here, on the main thread, before the platform
        // onCreate or any module setup runs.
        preloadAsyncTask();
        super.onCreate();
        initModules();
    }

    public static MainApp getInstance() {
        return instance;
    }

    public static Context getGlobalContext() {
        return instance.getApplicationContext();
    }

    private void initModules() {
        // In any other process of the app this returns early, so none of the ad, tracker,
        // scheduler or service setup below runs there.
        if (!ProcessUtils.isMainProcess(this)) {
            return;
        }
        AdManager.init(this, this);
        // When the ad manager reports completion, the saved theme is sent to event statistics.
        AdManager.getInstance().setListener(new ServiceLocator.TaskListener2() {
            @Override public void onComplete() {
                EventStatistics.trackCurrentTheme(ThemeManager.getInstance().getSavedTheme());
            }
        });
        AppSettings.getInstance(getInstance()).applyStartupState();
        ClockViewRegistry.getInstance().initialize(getGlobalContext());
        DensityUtils.init(this);
        initTrackers();
        UpdateChecker.getInstance().check();
        AlarmScheduler.getInstance(this).scheduleImmediate();
        PushManager.installBundledThemes(this);
        startMainService();
        SleepMonitor.getInstance();
    }

    private void startMainService() {
        ServiceLauncher.startServiceSafely(this, new Intent(this, MainService.class));
    }

    private void initTrackers() {
        PrefsInitializer.init(this);
        TrackerManager.getInstance().init(this, 0, 2097152, "");
    }

    private void preloadAsyncTask() {
        try {
            Class.forName("android.os.AsyncTask");
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
