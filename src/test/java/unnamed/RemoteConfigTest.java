/*
 * Feeds config JSON into a ServiceLocator through its ConfigCallback side and checks who gets
 * told. Listeners register per config id with onChunk and a ready callback registers with onError.
 * Configs are read back with fetch or getConfig into a JsonParsable that keeps the raw object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Configs that ConfigFetcher loaded reach the listeners of their id. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * Keeps the object it was parsed from, so assertions can read its fields back.
     */
    public static class Parsed implements JsonParsable {
        JSONObject json;

        @Override
        public void parseJSON(JSONObject json) {
            this.json = json;
        }
    }

    @Test
    public void loadedConfigsReachTheirListeners() throws Exception {
        ServiceLocator locator = new ServiceLocator();
        final List<String> heard = new ArrayList<>();
        final int[] ready = new int[1];
        locator.onChunk(7, (id, cached) -> heard.add(id + ":" + cached), false);
        locator.onChunk(8, (id, cached) -> heard.add(id + ":" + cached), false);
        locator.onError(() -> ready[0]++);
        // Before any load, fetch for id 7 gives null.
        assertNull(locator.fetch(7, Parsed.class));

        ConfigCallback callback = locator;
        // The object form keys configs by id. Only id 7 is present although both 7 and 8 are
        // listed, so only 7's listener hears, with cached false.
        callback.onConfigLoaded("{\"7\":{\"title\":\"Wake\"}}", new int[]{7, 8}, true);
        assertEquals(Arrays.asList("7:false"), heard);
        // The onError callback ran once for this load.
        assertEquals(1, ready[0]);
        assertEquals("Wake", locator.fetch(7, Parsed.class).json.getString("title"));

        // The array form names each config's id; a later listener hears of a kept config at once.
        callback.onConfigLoaded("[{\"id\":8,\"title\":\"Sleep\"}]", new int[]{8}, true);
        locator.onChunk(7, (id, cached) -> heard.add("late " + id + ":" + cached), false);
        // The second load does not call 7's first listener again; the late listener hears at once,
        // with cached true.
        assertEquals(Arrays.asList("7:false", "8:false", "late 7:true"), heard);
        assertEquals("Sleep", locator.getConfig(8, Parsed.class).json.getString("title"));
        // The second load does not run the onError callback again, so the count stays at 1.
        assertEquals(1, ready[0]);
    }
}
