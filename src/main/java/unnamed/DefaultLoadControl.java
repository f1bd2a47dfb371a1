/*
 * Decides, for a media player, when to keep loading and when to start playback, from the buffered
 * duration and the bytes allocated. Durations arrive in milliseconds and are stored in
 * microseconds. onTracksSelected sets a byte target from the selected renderers, and
 * shouldContinueLoading uses that target together with the min and max durations as a hysteresis
 * band. Prepare, stop and release clear the loading state, and an optional PriorityTaskManager is
 * told each time loading turns on or off.
 */
package unnamed;

import com.google.android.exoplayer2.util.PriorityTaskManager;

/**
 * ExoPlayer 默认加载控制器
 */
public final class DefaultLoadControl implements LoadControl {

    private final DefaultAllocator allocator;
    private final long minBufferUs;
    private final long maxBufferUs;
    private final long bufferForPlaybackUs;
    private final long bufferForPlaybackAfterRebufferUs;
    private final PriorityTaskManager priorityTaskManager;

    private int targetBufferSize;
    private boolean isBuffering;

    public DefaultLoadControl() {
        this(new DefaultAllocator(/* trimOnReset= */ true, 65536));
    }

    public DefaultLoadControl(DefaultAllocator allocator) {
        // Defaults: keep 15 s to 30 s buffered, start playback after 2.5 s buffered, or after 5 s
        // following a rebuffer.
        this(allocator, 15000, 30000, 2500L, 5000L);
    }

    public DefaultLoadControl(
            DefaultAllocator allocator,
            int minBufferMs,
            int maxBufferMs,
            long bufferForPlaybackMs,
            long bufferForPlaybackAfterRebufferMs) {
        this(
                allocator,
                minBufferMs,
                maxBufferMs,
                bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs,
                /* priorityTaskManager= */ null);
    }

    public DefaultLoadControl(
            DefaultAllocator allocator,
            int minBufferMs,
            int maxBufferMs,
            long bufferForPlaybackMs,
            long bufferForPlaybackAfterRebufferMs,
            PriorityTaskManager priorityTaskManager) {
        this.allocator = allocator;
        // Multiplying by 1000L widens to long before the product, so large millisecond values
        // cannot overflow int.
        this.minBufferUs = minBufferMs * 1000L;
        this.maxBufferUs = maxBufferMs * 1000L;
        this.bufferForPlaybackUs = bufferForPlaybackMs * 1000L;
        this.bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000L;
        this.priorityTaskManager = priorityTaskManager;
    }

    @Override
    public void onPrepared() {
        reset(/* resetAllocator= */ false);
    }

    @Override
    public void onTracksSelected(Renderer[] renderers, SampleStream rendererTrackGroups,
                                 TrackSelectionArray trackSelections) {
        // The target is the sum of VersionInfo.getDefaultBufferSize over renderers whose selection
        // at the same index is non-null; unselected renderers add nothing.
        targetBufferSize = 0;
        for (int i = 0; i < renderers.length; i++) {
            if (trackSelections.get(i) != null) {
                targetBufferSize += VersionInfo.getDefaultBufferSize(renderers[i].getTrackType());
            }
        }
        allocator.setTargetBufferSize(targetBufferSize);
    }

    @Override
    public void onStopped() {
        // Stop and release also reset the allocator, while onPrepared keeps it.
        reset(/* resetAllocator= */ true);
    }

    @Override
    public void onReleased() {
        reset(/* resetAllocator= */ true);
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, boolean rebuffering) {
        // Example: after a rebuffer with 3 s buffered, 3,000,000 < 5,000,000 µs, so playback
        // waits. A threshold of zero or less starts playback at once.
        long minBufferDurationUs = rebuffering ? bufferForPlaybackAfterRebufferUs : bufferForPlaybackUs;
        return minBufferDurationUs <= 0 || bufferedDurationUs >= minBufferDurationUs;
    }

    @Override
    public boolean shouldContinueLoading(long bufferedDurationUs) {
        int bufferTimeState = getBufferState(bufferedDurationUs);
        boolean targetBufferSizeReached = allocator.getTotalBytesAllocated() >= targetBufferSize;
        boolean wasBuffering = isBuffering;
        // Below the minimum, loading always continues; above the maximum, it stops. In between, it
        // continues only if already loading and the byte target is unmet. With the defaults,
        // loading at 20 s buffered goes on until the allocator reaches targetBufferSize, then
        // stays off until the buffer drops under 15 s.
        isBuffering =
                bufferTimeState == 2
                        || (bufferTimeState == 1 && isBuffering && !targetBufferSizeReached);
        // Calls happen only when isBuffering changes, so each YoMGQS(0) is matched by one
        // ZNFBCL(0), either here or in reset.
        if (priorityTaskManager != null && isBuffering != wasBuffering) {
            if (isBuffering) {
                priorityTaskManager.YoMGQS(0);
            } else {
                priorityTaskManager.ZNFBCL(0);
            }
        }
        return isBuffering;
    }

    // 0: above the maximum buffer, 1: between the limits, 2: below the minimum buffer
    private int getBufferState(long bufferedDurationUs) {
        // A buffer of exactly 15 s or exactly 30 s falls in the middle band and gives 1.
        return bufferedDurationUs > maxBufferUs ?
                0 : (bufferedDurationUs < minBufferUs ?
                2 : 1);
    }

    private void reset(boolean resetAllocator) {
        targetBufferSize = 0;
        // ZNFBCL(0) is sent only if loading was on, which keeps it paired with the earlier
        // YoMGQS(0).
        if (priorityTaskManager != null && isBuffering) {
            priorityTaskManager.ZNFBCL(0);
        }
        isBuffering = false;
        if (resetAllocator) {
            allocator.reset();
        }
    }

}
