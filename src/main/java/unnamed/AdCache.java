package unnamed;

import com.skrr.ness.data.AdStyle;

import java.util.Collection;

/** The ad units of each module, from the server or kept from an earlier answer. */
public interface AdCache {
    /** Kept units of the request's module; with checkAge only while they are recent. */
    CacheEntry getEntry(AdRequest2 request, boolean checkAge);

    /**
     * The answer comes through onSuccess, or through onFailure with an AdErrors type.
     */
    void requestAds(String moduleId, AdRequest2 request, AdLoadListener listener);

    void put(AdRequest2 request, CacheEntry entry);

    AdUnit selectUnit(CacheEntry entry);

    boolean contains(Collection<AdStyle> styles, AdStyle style);
}
