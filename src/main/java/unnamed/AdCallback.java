package unnamed;

/** Hears when an ad view has been taken off its screen. */
public interface AdCallback {
    /**
     * The key is the one the view was bound under.
     */
    void onAdViewRemoved(String key);
}
