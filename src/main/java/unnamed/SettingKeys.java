package unnamed;

/** Names of the attribution settings that ConfigInitializer fills. */
public class SettingKeys {
    public static class Names {
        /**
         * These names match the keys that SettingValues reads.
         */
        public static final String PRIMARY = "channel";
        public static final String SECONDARY = "media_source";
        public static final String TERTIARY = "campaign";
        public static final String QUATERNARY = "adset";
    }
}
