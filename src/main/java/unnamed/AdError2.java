package unnamed;

/**
 * One loaded ad as the app holds it: the network's holder, when it expires, and whether it has
 * been used up (shown or clicked). Events from the screen go to its callback.
 */
public class AdError2 {
    private final String name;
    private final BaseAdHolder adHolder;
    /**
     * Long.MAX_VALUE means the ad never expires until setExpireTime is called.
     */
    private long expireTime = Long.MAX_VALUE;
    private AdLoadCallback callback;
    private boolean consumed;
    private boolean rewarded;

    public AdError2(String name, BaseAdHolder adHolder) {
        this.name = name;
        this.adHolder = adHolder;
    }

    public String getName() {
        return name;
    }

    /**
     * getAdData and getAdHolder return the same holder.
     */
    public BaseAdHolder getAdData() {
        return adHolder;
    }

    public BaseAdHolder getAdHolder() {
        return adHolder;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isExpired() {
        // Strictly greater, so at exactly expireTime the ad still counts as valid.
        return System.currentTimeMillis() > expireTime;
    }

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * consumed and rewarded are only ever set, never cleared. A used ad stays used.
     */
    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void markRewarded() {
        rewarded = true;
    }

    /** Shows a full-screen ad through its holder. */
    public boolean show() {
        // False when there is no holder or the holder does not show.
        return adHolder != null && adHolder.show();
    }

    /** Called when the ad's view first becomes visible. */
    public void onShown() {
        if (callback != null) {
            callback.onAdShown(this);
        }
    }

    /**
     * After this, onShown reports nothing. The ad stays loaded until destroy().
     */
    public void stopTracking() {
        callback = null;
    }

    public void release() {
        destroy();
    }

    public void destroy() {
        if (adHolder != null) {
            adHolder.destroy();
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
