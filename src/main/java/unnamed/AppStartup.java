package unnamed;

/**
 * Start-up work of the background service: once it runs, the alarm list's listeners (the home
 * screen, the widgets) are told to refresh from the saved alarms (sync, code 4).
 */
public class AppStartup {
    /**
     * Each call sends another sync to the registry's listeners.
     */
    public static void init() {
        ClockViewRegistry.getInstance().syncAlarms();
    }
}
