package unnamed;

/**
 * Trims a stack trace deeper than the limit to its top and bottom frames, dropping the middle.
 */
class StackTraceTrimmer {
    private final int maxDepth;

    StackTraceTrimmer(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    StackTraceElement[] trim(StackTraceElement[] trace) {
        if (trace.length <= maxDepth) {
            return trace;
        }
        // For maxDepth 5 and 8 frames: frames 0-1 and 5-7 are kept and 2-4 dropped; an odd depth
        // gives the extra frame to the bottom.
        int top = maxDepth / 2;
        int bottom = maxDepth - top;
        StackTraceElement[] trimmed = new StackTraceElement[maxDepth];
        System.arraycopy(trace, 0, trimmed, 0, top);
        System.arraycopy(trace, trace.length - bottom, trimmed, top, bottom);
        return trimmed;
    }
}
