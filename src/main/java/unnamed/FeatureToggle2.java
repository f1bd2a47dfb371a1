package unnamed;

/** A feature switch. */
public interface FeatureToggle2 {
    /**
     * Reports whether the feature is on at the time of the call.
     */
    boolean isEnabled();
}
