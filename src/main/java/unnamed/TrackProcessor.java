/*
 * Abstract base that turns track formats and a sample stream into a TrackOutput, possibly throwing
 * ExoPlaybackException, takes opaque data through handleData, and holds one Listener.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;

public abstract class TrackProcessor  {

    private Listener listener;

    public abstract TrackOutput processTracks(TrackFormat[] formats,
                                              SampleStream stream) throws ExoPlaybackException;

    public abstract void handleData(Object data);

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Callback registered through {@link #setListener(Listener)}.
     */
    public interface Listener {
    }

}
