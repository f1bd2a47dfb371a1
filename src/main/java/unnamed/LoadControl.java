package unnamed;

/**
 * Decides when media is buffered and when playback may start.
 */
public interface LoadControl {
    void onPrepared();

    void onTracksSelected(Renderer[] renderers, SampleStream trackGroups, TrackSelectionArray trackSelections);

    void onStopped();

    void onReleased();

    Allocator getAllocator();

    boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering);

    /**
     * Durations are in microseconds, as the Us suffix says.
     */
    boolean shouldContinueLoading(long bufferedDurationUs);
}
