/*
 * Checks cache-key builders. An MD5 helper gives hex text, a generator names a URI by its String
 * hash code, and a safe-key generator hashes a version id into a 64-digit hex key. A second test
 * checks that the app's version id is stable across calls and keys to the same value each time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** Cache-key fragments: MD5 hex, URI hash names, SHA-256 safe keys and the app-version key. */
@RunWith(RobolectricTestRunner.class)
public class KeyHashingTest {

    @Test
    public void digestsGiveKnownHexKeys() {
        // The expected digest is 32 lower-case hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.md5Hex("abc".getBytes(StandardCharsets.UTF_8)));
        // The name is the decimal text of String.hashCode, so it can begin with a minus sign.
        assertEquals(String.valueOf("http://127.0.0.1/a.png".hashCode()),
                new HashKeyGenerator().generate("http://127.0.0.1/a.png"));

        SafeKeyGenerator generator = new SafeKeyGenerator();
        String key = generator.getSafeKey(new VersionAppId("1"));
        assertEquals("6b86b273ff34fce19d6b804eff5a3f5747ada4eaa22f1d49c01e52ddb7875b4b", key);
        // Equal ids give the same key and different ids give different keys, so the key follows
        // the id's value and not the object's identity.
        assertEquals(key, generator.getSafeKey(new VersionAppId("1")));
        assertNotEquals(key, generator.getSafeKey(new VersionAppId("2")));
    }

    @Test
    public void appVersionKeyIsSharedPerPackage() {
        DigestUpdater first = AppIdProvider2.getAppId(RuntimeEnvironment.getApplication());
        // Repeated lookups for the same application give equal ids, and so equal safe keys.
        assertEquals(first, AppIdProvider2.getAppId(RuntimeEnvironment.getApplication()));
        assertEquals(new SafeKeyGenerator().getSafeKey(first), new SafeKeyGenerator().getSafeKey(
                AppIdProvider2.getAppId(RuntimeEnvironment.getApplication())));
    }
}
