/*
 * Callback that receives a LifecycleOwner, a Lifecycle.Event, a suppressLogs flag and a
 * MethodCallsLogger. Its use is restricted to the library group.
 */
package unnamed;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;
import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface EventCallback {
    void onEvent(
            LifecycleOwner host,
            Lifecycle.Event event,
            boolean suppressLogs,
            MethodCallsLogger stateRegistry);
}
