package unnamed;

/** The device's A/B test group and the running test. */
public interface AbProvider {
    /**
     * In AbProviderImpl the group is 0 to 99 and the test is -1 when unset.
     */
    int getAbGroup();

    int getAbTest();
}
