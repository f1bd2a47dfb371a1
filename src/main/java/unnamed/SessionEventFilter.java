/*
 * Accepts a session event only when its type is START, RESUME, PAUSE or STOP, its YoMGQS.YQEJQD is
 * null, and the hash of YoMGQS.CSJHJI modulo samplingRate is non-zero.
 */
package unnamed;

import com.crashlytics.android.answers.SessionEvent;

import java.util.HashSet;
import java.util.Set;

public class SessionEventFilter implements EventFilter {

    final int samplingRate;
    static final Set<SessionEvent.Type> lifecycleTypes = new HashSet<SessionEvent.Type>() {
        {
            add(SessionEvent.Type.START);
            add(SessionEvent.Type.RESUME);
            add(SessionEvent.Type.PAUSE);
            add(SessionEvent.Type.STOP);
        }
    };

    public SessionEventFilter(int samplingRate) {
        this.samplingRate = samplingRate;
    }

    @Override
    public boolean shouldLog(SessionEvent sessionEvent) {
        final boolean isLifecycle  = lifecycleTypes.contains(sessionEvent.CSJHJI) &&
                sessionEvent.YoMGQS.YQEJQD == null;
        // Math.abs handles negative hashes: with samplingRate 10, a hash of -23 gives 3 and
        // passes, while 30 gives 0 and fails; a rate of 1 rejects every event, and 0 throws
        // ArithmeticException.
        final boolean isSampled = Math.abs(sessionEvent.YoMGQS.CSJHJI.hashCode() % samplingRate)
                != 0;

        return isLifecycle && isSampled;
    }

}
