/*
 * Passes background-state changes into the Google API manager by posting them as messages to its
 * handler.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.android.gms.common.api.internal.GoogleApiManager;

public final class GoogleApiBackgroundListener implements BackgroundDetector.BackgroundStateChangeListener {

    private final GoogleApiManager apiManager;

    public GoogleApiBackgroundListener(final GoogleApiManager apiManager) {
        this.apiManager = apiManager;
    }

    /**
     * Forwards the background state change to the manager's handler.
     */
    @Override
    public final void onBackgroundStateChanged(boolean b) {
        // Sends message code 1 with the boxed flag, so the change is handled on the handler's
        // thread rather than the caller's.
        GoogleApiManager.zza(apiManager).sendMessage(GoogleApiManager.zza(apiManager).obtainMessage(1, Boolean.valueOf(b)));
    }
}
