package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;

/**
 * What a renderer supports: per format (low two bits the support level, 0x10 tunneling) and overall.
 */
public interface TrackFormat {
    int getTrackType();

    int supportsFormat(Format format) throws ExoPlaybackException;

    /**
     * Overall capabilities, separate from the per-format answer; may throw like supportsFormat.
     */
    int getCapabilities() throws ExoPlaybackException;
}
