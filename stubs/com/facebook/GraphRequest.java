/* Stand-in for Facebook SDK GraphRequest (not served): a request with its callback; nothing is sent. */
package com.facebook;

public class GraphRequest {
    private Callback callback;

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
    }

    public interface OnProgressCallback extends Callback {
        void onProgress(long current, long max);
    }
}
