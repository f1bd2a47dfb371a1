package unnamed;

public class EnabledChecker implements FeatureToggle2 {

    private static volatile EnabledChecker instance;

    public static FeatureToggle2 getInstance() {
        if (instance == null) {
            synchronized (EnabledChecker.class) {
                if (instance == null) {
                    instance = new EnabledChecker();
                }
            }
        }
        return instance;
    }

    private EnabledChecker() {

    }

    @Override
    public boolean isEnabled() {
        return FeatureFlags.isEnabled();
    }
}
