package unnamed;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remote-config hub: keeps the config of each id that ConfigFetcher loaded, hands it to the
 * listeners registered for that id (onChunk), and tells the ready listeners (onError) once a
 * load has come in.
 */
public class ServiceLocator implements ConfigCallback {

    /** Hears that the config of an id is there (isCached: it was already kept). */
    public interface TaskListener {
        void onDataReady(int jobId, boolean isCached);
    }

    /** Hears once that the configs are ready. */
    public interface TaskListener2 {
        void onComplete();
    }

    /**
     * Created lazily under the class lock in getInstance. getLocator and getTaskListener return
     * this same instance.
     */
    private static ServiceLocator instance;
    private final SparseArray<JSONObject> configs = new SparseArray<>();
    private final SparseArray<List<TaskListener>> listeners = new SparseArray<>();
    private final List<TaskListener2> readyListeners = new ArrayList<>();
    private ConfigFetcher fetcher;
    private String serverUrl;

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    public static ServiceLocator getLocator() {
        return getInstance();
    }

    public static ServiceLocator getTaskListener() {
        return getInstance();
    }

    /** Where requested ids are fetched from, and the context of the fetcher. */
    public synchronized void setServer(Context context, String serverUrl) {
        // The application context keeps the fetcher from holding an activity. Each call replaces
        // the previous fetcher and URL.
        this.fetcher = new ConfigFetcher(context.getApplicationContext(), this);
        this.serverUrl = serverUrl;
    }

    /** Registers a listener for the config of id; requests it when isRequested. */
    public void onChunk(int id, TaskListener listener, boolean isRequested) {
        boolean cached;
        synchronized (this) {
            List<TaskListener> list = listeners.get(id);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(id, list);
            }
            // A listener is registered at most once per id, so a repeat call only re-requests.
            if (!list.contains(listener)) list.add(listener);
            cached = configs.get(id) != null;
        }
        // Called outside the lock so the listener may call back in. A kept config is reported now
        // with isCached true, and again with false when a requested load arrives.
        if (cached) {
            listener.onDataReady(id, true);
        }
        if (isRequested) {
            request(new int[]{id});
        }
    }

    public void onError(TaskListener2 listener) {
        synchronized (readyListeners) {
            // A listener added twice is told twice. It hears on the next load, even if one came in
            // earlier.
            readyListeners.add(listener);
        }
    }

    public void request(int[] ids) {
        ConfigFetcher f;
        String url;
        synchronized (this) {
            f = fetcher;
            url = serverUrl;
        }
        // Nothing is fetched until setServer has supplied a fetcher and a non-empty URL.
        if (f != null && url != null && url.length() > 0) {
            f.requestConfigs(ids, url, true);
        }
    }

    /** Tells each ready listener once. */
    public void notifyReady() {
        List<TaskListener2> ready;
        synchronized (readyListeners) {
            // Copied and cleared under the lock, so a listener added during onComplete waits for
            // the next load.
            ready = new ArrayList<>(readyListeners);
            readyListeners.clear();
        }
        for (TaskListener2 l : ready) {
            l.onComplete();
        }
    }

    /** The kept config of id read into a new instance of type, or null when there is none. */
    public <T extends JsonParsable> T fetch(int id, Class<T> type) {
        JSONObject json;
        synchronized (this) {
            json = configs.get(id);
        }
        if (json == null) return null;
        try {
            // type needs a public no-argument constructor. Any failure here or in parseJSON gives
            // null, and every call builds a new instance from the kept JSON.
            T config = type.newInstance();
            config.parseJSON(json);
            return config;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T extends JsonParsable> T getConfig(int id, Class<T> type) {
        return fetch(id, type);
    }

    /**
     * The response holds one config per id: an object keyed by id, or an array of objects each
     * with its "id".
     */
    @Override
    public void onConfigLoaded(String response, int[] ids, boolean callbackFlag) {
        List<Integer> loaded = new ArrayList<>();
        try {
            // A leading '[' after trimming selects the array form.
            Object parsed = response.trim().startsWith("[") ? new JSONArray(response) : new JSONObject(response);
            synchronized (this) {
                if (parsed instanceof JSONArray) {
                    JSONArray array = (JSONArray) parsed;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null && item.has("id")) {
                            // Items without an id are skipped, and a later item with the same id
                            // replaces the earlier one. Ids that were not requested are kept too.
                            configs.put(item.optInt("id"), item);
                            loaded.add(item.optInt("id"));
                        }
                    }
                } else {
                    // The object form keeps only the requested ids and ignores other keys.
                    for (int id : ids) {
                        JSONObject item = ((JSONObject) parsed).optJSONObject(String.valueOf(id));
                        if (item != null) {
                            configs.put(id, item);
                            loaded.add(id);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // After a parse error nothing is loaded, but the ready listeners below are still told.
            reportError("parse", e.getMessage(), "0");
        }
        for (int id : loaded) {
            List<TaskListener> list;
            synchronized (this) {
                List<TaskListener> l = listeners.get(id);
                // Copied under the lock, so listeners run without it and may register more.
                list = l == null ? new ArrayList<TaskListener>() : new ArrayList<>(l);
            }
            for (TaskListener listener : list) {
                listener.onDataReady(id, false);
            }
        }
        // Ready listeners hear after every load, even an empty one. onConfigFailed does not tell
        // them.
        notifyReady();
    }

    @Override
    public void onConfigFailed(String error, int[] ids, boolean callbackFlag, String code) {
        reportError("failed", error, code);
    }

    /** Sends a "config_error" statistics event. */
    public static void reportError(String type, String message, String code) {
        EventTracker.getInstance().createReport("config_error")
                .put("type", type).put("message", message).put("code", code).send();
    }
}
