package unnamed;

import java.util.AbstractMap;
import java.util.Map;

/**
 * A map kept as a linked list of nodes in insertion order; put does not replace an existing value.
 */
public class BaseCache<K, V> {
    private Node<K, V> start;
    private Node<K, V> end;
    private int size;

    protected Node<K, V> lookupEntry(K key) {
        Node<K, V> node = start;
        // Linear scan from the oldest entry; stored keys must not be null.
        while (node != null && !node.entry.getKey().equals(key)) {
            node = node.next;
        }
        return node;
    }

    /** Adds the value if the key is absent and returns null, else returns the value already there. */
    public V put(K key, V value) {
        // An existing key keeps its old value; the new one is dropped.
        Node<K, V> node = lookupEntry(key);
        if (node != null) {
            return node.value;
        }
        createNode(key, value);
        return null;
    }

    protected Node<K, V> createNode(K key, V value) {
        Node<K, V> node = new Node<>(key, value);
        size++;
        if (end == null) {
            start = node;
        } else {
            end.next = node;
            node.prev = end;
        }
        end = node;
        return node;
    }

    /** Removes the key and returns its value, or null if it was absent. */
    public V remove(K key) {
        Node<K, V> node = lookupEntry(key);
        if (node == null) {
            return null;
        }
        size--;
        // Relinks around the node; the head and tail move when it was at either end.
        if (node.prev != null) {
            node.prev.next = node.next;
        } else {
            start = node.next;
        }
        if (node.next != null) {
            node.next.prev = node.prev;
        } else {
            end = node.prev;
        }
        // Cleared so the removed node holds no links into the list.
        node.next = null;
        node.prev = null;
        return node.value;
    }

    public int size() {
        return size;
    }

    static class Node<K, V> {
        final V value;
        final Map.Entry<K, V> entry;
        Node<K, V> next;
        Node<K, V> prev;

        Node(K key, V value) {
            this.value = value;
            this.entry = new AbstractMap.SimpleImmutableEntry<>(key, value);
        }
    }
}
