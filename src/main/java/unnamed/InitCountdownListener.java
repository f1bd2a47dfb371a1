/*
 * Counts down a given number of initialization callbacks, then forwards to the delegate on the
 * main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.Preconditions;
import com.mopub.common.SdkInitializationListener;

public class InitCountdownListener implements SdkInitializationListener {

    private final SdkInitializationListener delegate;
    private int pendingCount;

    public InitCountdownListener(SdkInitializationListener delegate, int count) {
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
        this.pendingCount = count;
    }

    @Override
    public void onInitializationFinished() {
        pendingCount--;
        // Uses <= so a count of zero or less fires on the first callback, and every later callback
        // fires again.
        if (pendingCount <= 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    delegate.onInitializationFinished();
                }
            });
        }
    }
}
