/*
 * Builds one waterfall unit from a server JSON object and exposes its fields read-only, several
 * getters returning one field.
 */
package unnamed;

import com.skrr.ness.data.AdStyle;

import org.json.JSONObject;

/**
 * One ad unit of the waterfall as the server lists it: network format, the network's unit id
 * and the server's ids.
 */
public class AdUnit {
    private final int id;
    private final String unitId;
    private final AdStyle style;
    private final String weight;
    private final int sourceId;
    private final String name;

    public AdUnit(JSONObject json) {
        // optInt and optString give defaults instead of throwing, so a missing key never stops the
        // unit from being built.
        id = json.optInt("id");
        unitId = json.optString("unit_id");
        AdStyle s = null;
        // A style name that matches no AdStyle constant, or is absent, throws here and leaves
        // style null, so getStyle, getInfo and getAdType may return null.
        try {
            s = AdStyle.valueOf(json.optString("style"));
        } catch (IllegalArgumentException ignore) {
        }
        style = s;
        weight = json.optString("weight");
        sourceId = json.optInt("source_id");
        name = json.optString("name");
    }

    public int getId() {
        return id;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getAdUnitId() {
        return unitId;
    }

    public AdStyle getInfo() {
        return style;
    }

    public AdStyle getStyle() {
        return style;
    }

    public AdStyle getAdType() {
        return style;
    }

    public String getWeight() {
        return weight;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // For example, id 7, style fb_banner and unit id abc give 7:fb_banner:abc.
        return id + ":" + style + ":" + unitId;
    }
}
