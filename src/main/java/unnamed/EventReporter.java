package unnamed;

/** Reports the identity values and the session to the statistics tracker. */
public interface EventReporter {
    /**
     * Sends the identity values; the session goes through reportSession.
     */
    void reportDeviceIds();

    void reportSession();
}
