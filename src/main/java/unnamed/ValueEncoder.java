package unnamed;

import org.json.JSONObject;

/** Turns a parameter value into something a JSONObject can hold. */
public class ValueEncoder {
    public static Object encode(Object value) {
        // Collections, arrays and maps become JSON values; unwrappable objects give null.
        return JSONObject.wrap(value);
    }
}
