package unnamed;

/** The bedside clock's part of the settings, kept in the settings' own preference store. */
public class BedsideManager {
    private final PreferenceStore store;

    public BedsideManager(PreferenceStore store) {
        // Shared with the settings, so reads and writes see the same values.
        this.store = store;
    }
}
