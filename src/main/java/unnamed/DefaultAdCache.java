/*
 * An AdCache whose entries sit in one static map keyed by module id, so all instances share them.
 * put replaces a module's entry, getEntry returns the entry's copy, and requestAds hands the
 * request to AdConfigLoader.
 */
package unnamed;

import com.skrr.ness.data.AdStyle;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** Keeps each module's units in memory for the app's lifetime; they count as recent for an hour. */
public class DefaultAdCache implements AdCache {
    static final long MAX_AGE = 60 * 60 * 1000L;
    private static final Map<String, CacheEntry> entries = new HashMap<>();

    @Override
    public CacheEntry getEntry(AdRequest2 request, boolean checkAge) {
        CacheEntry entry;
        // Only the map access holds the lock; the age check and the copy run outside it.
        synchronized (entries) {
            entry = entries.get(request.getModuleId());
        }
        if (entry == null) {
            return null;
        }
        // With checkAge, an entry older than MAX_AGE counts as absent. For example, one created 61
        // minutes ago gives 3,660,000 ms, which is more than 3,600,000, so the result is null.
        // Without checkAge any stored entry is returned.
        if (checkAge && System.currentTimeMillis() - entry.getCreateTime() > MAX_AGE) {
            return null;
        }
        return entry.copy();
    }

    @Override
    public void requestAds(String moduleId, AdRequest2 request, AdLoadListener listener) {
        AdConfigLoader.loadAdConfig(request.getContext(), request, listener);
    }

    @Override
    public void put(AdRequest2 request, CacheEntry entry) {
        synchronized (entries) {
            entries.put(request.getModuleId(), entry);
        }
    }

    @Override
    public AdUnit selectUnit(CacheEntry entry) {
        return entry.nextUnit();
    }

    @Override
    public boolean contains(Collection<AdStyle> styles, AdStyle style) {
        // A null collection or null style gives false rather than an exception.
        return styles != null && style != null && styles.contains(style);
    }
}
