package unnamed;

import org.json.JSONObject;

/** Fills parameters into records as EventTracker creates and queues them. */
public abstract class EventProcessor {
    public abstract void addParams(CacheItem cacheItem, JSONObject jsonObject);

    public abstract void fillStats(Record record);

    /**
     * Only a processor that accepts the level and event name runs its other hooks for that record.
     */
    public abstract boolean accept(int src, String eventName);

    public abstract void addTimeStamp(Record entry);
}
