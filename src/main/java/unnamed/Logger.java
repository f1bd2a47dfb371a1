package unnamed;

/** The name most callers use for AppLogger's log facade. */
public class Logger extends AppLogger implements ConfigInfo {
    /**
     * Passes every message straight to the inherited debug method.
     */
    public static void log(String... msgs) {
        debug(msgs);
    }
}
