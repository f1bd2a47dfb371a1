package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the statistics SDK: the provider (ConfigInitializer), the parameter filler, the upload
 * address, the alive/active reporter and the foreground/background session tracker.
 */
public class TrackerManager implements TrackerHost {
    private static TrackerManager instance;
    private BaseInitializer settings;
    private final Map<String, AppTimer> timers = new HashMap<>();
    private AppTimer sessionRecorder;
    private ForegroundTracker foregroundTracker;

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one.
     */
    public static synchronized TrackerManager getInstance() {
        if (instance == null) {
            instance = new TrackerManager();
        }
        return instance;
    }

    /**
     * @param level     source level of the app's events
     * @param maxCache  most bytes of records waiting for upload
     * @param uploadUrl where ReportUploader posts the batches
     */
    public void init(Context context, int level, int maxCache, String uploadUrl) {
        // Only the first call takes effect; later calls, even with other arguments, return here.
        if (settings != null) return;
        settings = new ConfigInitializer(context);
        EventTracker tracker = EventTracker.getInstance();
        tracker.configure(level, uploadUrl, settings);
        tracker.addProcessor(new ParamsFiller(settings));
        LoadListener.getInstance().setMaxCacheBytes(maxCache);
        new EventTracker2().reportDeviceIds();
        settings.getSessionInfo();
        // Session tracking needs Application's lifecycle callbacks; without an Application context
        // it stays off.
        if (context.getApplicationContext() instanceof Application) {
            foregroundTracker = new ForegroundTracker(new Analytics(), this);
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(foregroundTracker);
        }
    }

    @Override
    public BaseInitializer getSettings() {
        return settings;
    }

    @Override
    public synchronized AppTimer findTimer(int level, String name) {
        return timers.get(level + name);
    }

    @Override
    public synchronized AppTimer createTimer(int level, String name) {
        // Replaces any timer already stored under the same key.
        AppTimer timer = new AppTimer(this, level, name);
        timers.put(level + name, timer);
        return timer;
    }

    @Override
    public ReportMessage newEvent(int level, String name) {
        return EventTracker.getInstance().newEvent(level, name);
    }

    /** Times the stays in the background ("app_background" on reset). */
    @Override
    public synchronized AppTimer getSessionRecorder() {
        if (sessionRecorder == null) {
            sessionRecorder = new AppTimer(this, 511, "app_background");
        }
        return sessionRecorder;
    }
}
