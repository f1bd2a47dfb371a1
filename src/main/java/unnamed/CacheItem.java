package unnamed;

import org.json.JSONObject;

/** A saved record's JSON waiting in LoadListener's queue for upload. */
public class CacheItem {
    /**
     * The JSON is kept as given, not copied, so later changes to it reach the queued item.
     */
    private final JSONObject json;

    public CacheItem(JSONObject json) {
        // A null record becomes an empty object, so getJson and toJson never return null.
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject getJson() {
        return json;
    }

    public JSONObject toJson() {
        return json;
    }
}
