package unnamed;

/** Reports a crash when crash files are off (release): as a "crash" statistics event. */
public class ExceptionReporter {
    public static void report(Throwable ex) {
        EventTracker.getInstance().createReport("crash")
                .put("exception", ex.getClass().getName())
                .put("message", String.valueOf(ex.getMessage()))
                .send();
    }
}
