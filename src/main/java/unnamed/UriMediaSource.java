/*
 * Single-track source for one URI. selectTracks stores the listener and publishes a one-period
 * timeline with an unset duration. startChunk builds an ExtractorChunk from the factories and
 * passes this source as its callback. Timeline updates return through onEvent, which forwards them
 * to the stored listener, so selectTracks must run first.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;

public final class UriMediaSource implements ChunkSource, ChunkSource.Callback {

  public interface ErrorListener {

    void onLoadError(IOException error);

  }

  private final Uri uri;
  private final MediaDataSource.Factory dataSourceFactory;
  private final ExtractorFactory extractorsFactory;
  /**
   * Holds the constructor's minLoadableRetryCount; the shorter constructor passes -1.
   */
  private final int loadCheckInterval;
  private final Handler eventHandler;
  private final ErrorListener eventListener;
  private final String customCacheKey;

  private ChunkSource.Callback sourceInfoListener;
  private Timeline timeline;

  private final Timeline.Period window;
  /**
   * True after a timeline with a known duration has been forwarded; after that, timelines with an
   * unset duration are ignored.
   */
  private boolean seenRealTimeline;

  public UriMediaSource(Uri uri, MediaDataSource.Factory dataSourceFactory,
      ExtractorFactory extractorsFactory, Handler eventHandler, ErrorListener eventListener) {
    this(uri, dataSourceFactory, extractorsFactory, -1, eventHandler, eventListener, null);
  }

  public UriMediaSource(Uri uri, MediaDataSource.Factory dataSourceFactory,
      ExtractorFactory extractorsFactory, int minLoadableRetryCount,
      Handler eventHandler, ErrorListener eventListener, String customCacheKey) {
    this.uri = uri;
    this.dataSourceFactory = dataSourceFactory;
    this.extractorsFactory = extractorsFactory;
    this.loadCheckInterval = minLoadableRetryCount;
    this.eventHandler = eventHandler;
    this.eventListener = eventListener;
    this.customCacheKey = customCacheKey;
    window = new Timeline.Period();
  }

  @Override
  public void selectTracks(PlaybackEngine previousTrackSelection, boolean playbackSpeedChanged,
      ChunkSource.Callback listener) {
    this.sourceInfoListener = listener;

    // Starts with a timeline whose duration is unset (-9223372036854775807L).
    timeline = new SinglePeriodTimeline(-9223372036854775807L, false);
    listener.onEvent(timeline, null);
  }

  @Override
  public void maybeThrowError() throws IOException {
    // Do nothing.
  }

  @Override
  public MediaChunk startChunk(int track, Allocator allocator, long positionUs) {
    // Only track 0 exists, and any other index fails this check.
    Assertions.checkArgument(track == 0);
    return new ExtractorChunk(uri, dataSourceFactory.createDataSource(),
        extractorsFactory.createExtractors(), loadCheckInterval, eventHandler, eventListener,
        this, allocator, customCacheKey);
  }

  /**
   * The cast expects a chunk made by startChunk.
   */
  @Override
  public void discardChunk(Chunk chunk) {
    ((ExtractorChunk) chunk).release();
  }

  @Override
  public void release() {
    sourceInfoListener = null;
  }

  // Listener for Timeline reloads
  @Override
  public void onEvent(Timeline timeline, Object manifest) {
    // Example: a period duration of 5000000 counts as real, while the unset value does not. When
    // unset arrives before any real timeline, it is forwarded and the flag stays false.
    boolean isRealTimeline = timeline.getPeriod(0, window).getDurationUs() != -9223372036854775807L;
    if (!seenRealTimeline || isRealTimeline) {
      // Discard the update if the new timeline is not a real timeline and we have seen a
      // real one already.
      this.timeline = timeline;
      seenRealTimeline = isRealTimeline;
      sourceInfoListener.onEvent(this.timeline, null);
    }
  }

}
