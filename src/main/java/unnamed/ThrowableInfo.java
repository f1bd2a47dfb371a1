/*
 * Snapshot of a Throwable holding its localized message, class name and a stack trace trimmed by
 * the given trimmer. The cause chain is captured recursively as nested ThrowableInfo objects until
 * a null cause.
 */
package unnamed;

class ThrowableInfo {
    public final ThrowableInfo cause;
    public final String className;
    public final String message;
    public final StackTraceElement[] stackTrace;

    public ThrowableInfo(Throwable th, StackTraceTrimmer serializer) {
        this.message = th.getLocalizedMessage();
        this.className = th.getClass().getName();
        this.stackTrace = serializer.trim(th.getStackTrace());
        Throwable cause = th.getCause();
        this.cause = cause != null ? new ThrowableInfo(cause, serializer) : null;
    }
}
