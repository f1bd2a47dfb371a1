/*
 * Keeps a HashMap from key to node beside the base cache, so a key is found without searching. put
 * adds only absent keys, and remove clears the key from both the base cache and the map.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MapCache<K,V> extends BaseCache<K,V>{
    private HashMap<K, BaseCache.Node<K, V>> entries = new HashMap<>();

    @Override
    protected BaseCache.Node<K, V> lookupEntry(K key) {
        return entries.get(key);
    }

    @Override
    public V put(K key, V value) {
        // An existing key keeps its old value: that value is returned and the new one is dropped,
        // while null means a new node was added.
        BaseCache.Node<K, V> node = lookupEntry(key);
        if (node != null)
            return node.value;

        entries.put(key, createNode(key , value));
        return null;
    }

    @Override
    public V remove(K key) {
        V result = super.remove(key);
        entries.remove(key);
        return result;
    }

    public boolean hasKey(K key){
        return entries.containsKey(key);
    }

    public Map.Entry<K,V> getEntry(K key) {
        if (hasKey(key))
        return entries.get(key).entry;
        return null;
    }
}
