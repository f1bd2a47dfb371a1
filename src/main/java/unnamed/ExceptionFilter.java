package unnamed;

/** Lets the app keep CrashHandler from reporting some exceptions. */
public interface ExceptionFilter {
    /**
     * Return true to keep this throwable out of crash reports.
     */
    boolean shouldIgnore(Throwable ex);
}
