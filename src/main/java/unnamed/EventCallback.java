package unnamed;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.RestrictTo;

/**
 * Receives a lifecycle event together with its host and state registry.
 */
@RestrictTo
public interface EventCallback {
    void onEvent(
            ComponentHost host,
            Lifecycle.Event event,
            boolean suppressLogs,
            StateRegistry stateRegistry);
}
