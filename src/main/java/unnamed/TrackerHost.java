package unnamed;

/** What ForegroundTracker needs from the statistics start-up (TrackerManager). */
interface TrackerHost {
    BaseInitializer getSettings();

    /**
     * Returns null when no timer was created under this level and name.
     */
    AppTimer findTimer(int level, String name);

    AppTimer createTimer(int level, String name);

    ReportMessage newEvent(int level, String name);

    AppTimer getSessionRecorder();
}
