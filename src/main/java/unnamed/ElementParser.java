/*
 * Builds a ParsedElement from one JSON object with an EngineParser.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface ElementParser {
    ParsedElement parse(EngineParser jtEngineParser, JSONObject object) throws JSONException;
}
