package unnamed;

/**
 * Records while the app is in the foreground.
 */
interface SessionRecorder {
    /**
     * start and stop follow the app entering and leaving the foreground.
     */
    void start();

    void stop();
}
