package unnamed;

import com.skrr.ness.ads.AdErrors;

/** Answer of the ad config request. */
public interface AdLoadListener {
    /**
     * On success the request comes back with the module's units.
     */
    void onSuccess(AdRequest2 request, CacheEntry cacheEntry);

    void onFailure(String reason, AdErrors errorType);
}
