package unnamed;

import org.json.JSONObject;

/** A config object filled from the server's JSON. */
public interface JsonParsable {
    /**
     * Fills this object's fields from the given JSON object.
     */
    void parseJSON(JSONObject json);
}
