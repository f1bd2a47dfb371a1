/* Stand-in for Crashlytics Answers SessionEvent (not served): an event's type and its details. */
package com.crashlytics.android.answers;

public final class SessionEvent {
    public final Type CSJHJI;
    public final YoMGQS YoMGQS;

    public SessionEvent(Type type, YoMGQS details) {
        this.CSJHJI = type;
        this.YoMGQS = details;
    }

    public enum Type {
        START, RESUME, PAUSE, STOP, CRASH, INSTALL, CUSTOM, PREDEFINED
    }

    /** Details of an event: its custom type (null for lifecycle events) and the installation id. */
    public static final class YoMGQS {
        public final String YQEJQD;
        public final String CSJHJI;

        public YoMGQS(String customType, String installationId) {
            this.YQEJQD = customType;
            this.CSJHJI = installationId;
        }
    }
}
