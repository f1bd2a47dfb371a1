package unnamed;

import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The loaded ads waiting to be shown, one per slot. get() hands out only an ad that is neither
 * used up nor expired and drops the others.
 */
public class AdPool implements ListenerRegistry {
    private final SparseArray<AdError2> ads = new SparseArray<>();

    @Override
    public synchronized void remove(int requestId) {
        ads.remove(requestId);
    }

    /**
     * A consumed or expired ad is removed and destroyed here. Callers get null rather than an ad
     * that can no longer be shown.
     */
    @Override
    public synchronized AdError2 peek(int requestId) {
        AdError2 ad = ads.get(requestId);
        if (ad != null && (ad.isConsumed() || ad.isExpired())) {
            ads.remove(requestId);
            ad.destroy();
            return null;
        }
        return ad;
    }

    @Override
    public synchronized AdError2 get(int requestId) {
        return peek(requestId);
    }

    /**
     * Replacing a slot's ad destroys the old one. Putting the same ad again keeps it alive.
     */
    @Override
    public synchronized void put(int requestId, AdError2 registry) {
        AdError2 old = ads.get(requestId);
        if (old != null && old != registry) {
            old.destroy();
        }
        ads.put(requestId, registry);
    }

    /**
     * Holds at most one ad: empty, or the slot's live ad after the same staleness check as peek().
     */
    @Override
    public synchronized CopyOnWriteArrayList<AdError2> getAll(int code) {
        CopyOnWriteArrayList<AdError2> list = new CopyOnWriteArrayList<>();
        AdError2 ad = peek(code);
        if (ad != null) {
            list.add(ad);
        }
        return list;
    }
}
