/*
 * Least-recently-used map built on an access-ordered LinkedHashMap that evicts its eldest entry
 * once the size passes maxSize.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A least-recently-used cache holding at most maxSize entries.
 */
public class KeyCache<K, V> {
    private final LinkedHashMap<K, V> map;

    public KeyCache(final int maxSize) {
        // The true argument orders entries by access, so get counts as a use. With maxSize 2, the
        // sequence put a, put b, get a, put c evicts b.
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public V get(K key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }
}
