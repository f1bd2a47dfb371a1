/*
 * Sets up the preference and tracker singletons, then runs ParamsFiller on two record shapes. A
 * flat record gets device and app values at its top level, while a record with a stats key gets
 * them inside its basic object. In both cases a value the record already has is kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Parameter filling: device/app values are added where a record has none of its own. */
@RunWith(RobolectricTestRunner.class)
public class ParamsFillerTest {
    @Test
    public void fillsMissingParamsOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Shared state is reset first, then preferences and the tracker are set up, so that the
        // filler can read its settings from the event tracker.
        StatsTestSupport.reset();
        PrefsInitializer.init(app);
        TrackerManager.getInstance().init(app, 0, 2097152, "");
        ParamsFiller filler = new ParamsFiller(EventTracker.getInstance().getSettings());

        CacheItem plain = new CacheItem(new JSONObject().put("src", 112).put("os", "mine"));
        filler.addParams(plain, plain.getJson());
        assertEquals("mine", plain.getJson().getString("os"));
        assertEquals(app.getPackageName(), plain.getJson().getString("package_name"));
        // For the signature digest only its presence is checked, not its value.
        assertTrue(plain.getJson().has("sign_md5"));

        CacheItem withStats = new CacheItem(new JSONObject().put("stats", new JSONObject())
                .put("basic", new JSONObject().put("os_version", "X")));
        filler.addParams(withStats, withStats.getJson());
        // With a stats key present, the values land inside the basic object.
        JSONObject basic = withStats.getJson().getJSONObject("basic");
        assertEquals("X", basic.getString("os_version"));
        assertEquals(app.getPackageName(), basic.getString("package_name"));
        // These values must equal what SettingValues.primary and DeviceIdStore.getUuid return for
        // this app.
        assertEquals(SettingValues.primary(), basic.getString("channel"));
        assertEquals(DeviceIdStore.getUuid(app), basic.getString("android_id"));
        assertTrue(basic.has("screen_height"));
    }
}
