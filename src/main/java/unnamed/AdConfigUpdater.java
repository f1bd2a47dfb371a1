package unnamed;

/** Changes the settings of an ad slot. */
public interface AdConfigUpdater {
    /**
     * Takes a whole AdInfo rather than single fields.
     */
    void updateConfig(AdInfo config);
}
