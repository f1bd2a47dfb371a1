/*
 * Counts the bytes sent for one GraphRequest and reports progress to its OnProgressCallback,
 * either directly or posted on a Handler, with reports throttled by a threshold taken from
 * SdkSettings.
 */
package unnamed;

import android.os.Handler;

import com.facebook.GraphRequest;

class RequestProgressTracker {
    private final Handler callbackHandler;
    private long currentBytes;
    private long expectedBytes;
    private long lastNotifiedBytes;
    private final GraphRequest request;
    private final long threshold = SdkSettings.getOnProgressThreshold();

    RequestProgressTracker(Handler handler, GraphRequest request) {
        this.request = request;
        this.callbackHandler = handler;
    }

    void addProgress(long size) {
        this.currentBytes += size;
        // Reports once the count has grown by the threshold since the last report or has reached
        // the expected total; with a threshold of 100 and a last report at 250, reaching 349
        // reports nothing and reaching 350 reports.
        if (this.currentBytes >= this.lastNotifiedBytes + this.threshold || this.currentBytes >= this.expectedBytes) {
            notifyListener();
        }
    }

    void addExpectedBytes(long size) {
        this.expectedBytes += size;
    }

    void notifyListener() {
        if (this.currentBytes > this.lastNotifiedBytes) {
            GraphRequest.Callback callback = this.request.getCallback();
            // When expectedBytes is 0 or the callback has no progress support, nothing is reported
            // and lastNotifiedBytes stays where it was, so later calls try again.
            if (this.expectedBytes > 0 && (callback instanceof GraphRequest.OnProgressCallback)) {
                // The counts are copied so that a posted runnable reports the values from this
                // moment rather than later ones.
                final long progress = this.currentBytes;
                final long expectedProgress = this.expectedBytes;
                final GraphRequest.OnProgressCallback listener = (GraphRequest.OnProgressCallback) callback;
                if (this.callbackHandler == null) {
                    listener.onProgress(progress, expectedProgress);
                } else {
                    this.callbackHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(progress, expectedProgress);
                        }
                    });
                }
                this.lastNotifiedBytes = this.currentBytes;
            }
        }
    }
}
