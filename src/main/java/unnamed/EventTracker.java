package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The statistics singleton: creates reports, runs them through the event processors, and holds
 * the upload configuration that ReportUploader reads. TrackerManager configures it at start-up.
 */
public class EventTracker {
    public static final String TAG = "EventTracker";
    private static EventTracker instance;

    private final List<EventProcessor> processors = new CopyOnWriteArrayList<>();
    /**
     * Keyed by event name, so TimedEvents with the same name share one start time.
     */
    private final Map<String, Long> timers = new HashMap<>();
    private final Map<String, String> globals = new HashMap<>();
    private final Config config = new Config();
    private int defaultLevel;
    private BaseInitializer settings;

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public static EventTracker getInstance(Context context) {
        EventTracker tracker = getInstance();
        // Only fills in a context when none is set yet; a later context is ignored.
        if (tracker.config.requestInfo.context == null) {
            tracker.config.requestInfo = new RequestInfo(context.getApplicationContext());
        }
        return tracker;
    }

    /** Called by TrackerManager: the source level of app events, the upload address, the provider. */
    void configure(int level, String uploadUrl, BaseInitializer settings) {
        this.settings = settings;
        RequestInfo requestInfo = settings.getRequestInfo();
        defaultLevel = level;
        config.uploadConfig.url = uploadUrl;
        // Replaces any RequestInfo made earlier by getInstance(Context).
        config.requestInfo = requestInfo;
    }

    void addProcessor(EventProcessor processor) {
        processors.add(processor);
    }

    /** The statistics provider that TrackerManager set up (null before). */
    public BaseInitializer getSettings() {
        return settings;
    }

    public AppContextProvider getAppContextProvider() {
        return settings;
    }

    public Config getConfig() {
        return config;
    }

    public ReportMessage createReport(String eventName) {
        return newEvent(defaultLevel, eventName);
    }

    public ReportMessage newEvent(int level, String eventName) {
        ReportMessage message = new ReportMessage(level, eventName);
        // Globals are copied under the same lock that record() takes, so a report never sees a
        // half-applied put.
        synchronized (globals) {
            for (Map.Entry<String, String> e : globals.entrySet()) {
                message.put(e.getKey(), e.getValue());
            }
        }
        // Globals go in first; then each accepting processor adds its timestamp before its stats.
        for (EventProcessor processor : processors) {
            if (processor.accept(level, eventName)) {
                processor.addTimeStamp(message);
                processor.fillStats(message);
            }
        }
        return message;
    }

    public ReportMessage newEvent(String eventName) {
        return createReport(eventName);
    }

    public ReportMessage newMessage(String eventName) {
        return createReport(eventName);
    }

    public ReportMessage createMessage(String eventName) {
        return createReport(eventName);
    }

    /** Sets a value that every later report carries, e.g. the device or session id. */
    public void record(EventKey.Name key, String value) {
        synchronized (globals) {
            globals.put(key.key, value);
        }
    }

    /**
     * Field initialisers run in order, so timers already exists when Reporter's constructor starts
     * the session. The session clock starts when the singleton is created.
     */
    private final Reporter reporter = new Reporter();

    public Reporter getReporter() {
        return reporter;
    }

    public TimedEvent timeEvent(String eventName) {
        return new TimedEvent(eventName);
    }

    /** Logs a record that has been handed to LoadListener. */
    public void track(Record record) {
        // Only logs; nothing is queued or sent here.
        if (Logger.isEnabled()) {
            Logger.debugWithSeparator(TAG, "[track:" + record.toJson() + "]");
        }
    }

    /** Turns a saved record into a queue item and lets the processors add their parameters. */
    CacheItem toCacheItem(Record record) {
        JSONObject json = record.toJson();
        CacheItem item = new CacheItem(json);
        // Processors see the same JSON that the item wraps, so their parameters go onto the queued
        // item.
        for (EventProcessor processor : processors) {
            if (processor.accept(record.getLevel(), record.getEventName())) {
                processor.addParams(item, json);
            }
        }
        return item;
    }

    public class TimedEvent {
        private final String eventName;

        TimedEvent(String eventName) {
            this.eventName = eventName;
        }

        public void start() {
            synchronized (timers) {
                // Starting again overwrites the earlier start time.
                timers.put(eventName, System.currentTimeMillis());
            }
        }

        /** The report with the milliseconds since start() under "duration" (none if never started). */
        public ReportMessage build() {
            ReportMessage message = createReport(eventName);
            Long started;
            synchronized (timers) {
                // The start time is removed, so a second build() without start() has no duration.
                started = timers.remove(eventName);
            }
            if (started != null) {
                message.put("duration", Long.valueOf(System.currentTimeMillis() - started));
            }
            return message;
        }

        /** Sends the timed report and starts timing again. */
        public void report() {
            build().send();
            // Restarts only after send(), so the next duration counts from this report.
            start();
        }
    }

    /** Times the running session: report() sends "session" with its duration so far. */
    public class Reporter {
        private final TimedEvent session = new TimedEvent("session");

        Reporter() {
            session.start();
        }

        public TimedEvent getSession() {
            return session;
        }
    }

    public static class Config {
        final UploadConfig uploadConfig = new UploadConfig();
        RequestInfo requestInfo = new RequestInfo(null);

        public UploadConfig getUploadConfig() {
            return uploadConfig;
        }

        public RequestInfo getRequestInfo() {
            return requestInfo;
        }
    }

    public static class UploadConfig {
        String url;

        public String getUrl() {
            return url;
        }
    }
}
