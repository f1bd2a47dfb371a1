package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Hears that a pending result was released.
 */
interface ReleaseListener {
    /**
     * Receives the result that was released.
     */
    void release(BasePendingResult<?> pendingResult);
}
