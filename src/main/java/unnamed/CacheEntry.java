package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's ad units of one module (the waterfall, in the server's order) and how far a
 * request has gone down it.
 */
public class CacheEntry {
    private final JSONObject data;
    private final List<AdUnit> units = new ArrayList<>();
    private int next;

    public CacheEntry(JSONObject data) {
        this.data = data;
        JSONArray ads = data.optJSONArray("ads");
        if (ads != null) {
            for (int i = 0; i < ads.length(); i++) {
                // Entries that are not JSON objects are skipped, so unit indexes may differ from
                // the array's.
                JSONObject unit = ads.optJSONObject(i);
                if (unit != null) {
                    units.add(new AdUnit(unit));
                }
            }
        }
    }

    /** A fresh walk down the same units. */
    public CacheEntry copy() {
        // Shares the same JSON and starts again at the first unit.
        return new CacheEntry(data);
    }

    public long getCreateTime() {
        return data.optLong("createTime");
    }

    public boolean isEmpty() {
        return units.isEmpty();
    }

    /** Every unit has been tried. */
    public boolean isExpired() {
        return next >= units.size();
    }

    AdUnit nextUnit() {
        // Each call advances; null once every unit has been handed out.
        return isExpired() ? null : units.get(next++);
    }
}
