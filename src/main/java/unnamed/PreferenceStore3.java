package unnamed;

public interface PreferenceStore3 {
    boolean isEnabled();

    int getInt(String key, int defaultValue);

    String getValue();

    String getName();

    /** The process suffix that AliveReporter runs in (empty: any process). */
    String getSuffix();
}
