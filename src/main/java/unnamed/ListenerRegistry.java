/*
 * Contract for storing AdError2 entries by request id, with peek and get lookups, removal, and a
 * copy-on-write listing by code.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public interface ListenerRegistry {
    void remove(int requestId);
    AdError2 peek(int requestId);
    AdError2 get(int requestId);
    void put(int requestId, AdError2 registry);
    CopyOnWriteArrayList<AdError2> getAll(int code);
}
