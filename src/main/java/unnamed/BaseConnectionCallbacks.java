package unnamed;

import com.google.android.gms.common.api.internal.zzbc;

/**
 * A connection callback step run for an API client.
 */
abstract class BaseConnectionCallbacks implements Runnable {
    /**
     * The client these callbacks run for, fixed at construction.
     */
    final zzbc parent;

    BaseConnectionCallbacks(zzbc parent) {
        this.parent = parent;
    }
}
