package unnamed;

/**
 * Timeline exposing a single period.
 */
public final class SinglePeriodTimeline extends Timeline {

  private static final Object periodUid = new Object();

  private final long durationUs;
  private final long windowDurationUs;
  private final long windowPositionUs;
  private final long positionInFirstPeriodUs;
  private final boolean isSeekable;
  private final boolean isDynamic;

  public SinglePeriodTimeline(long durationUs, boolean isSeekable) {
    this(durationUs, durationUs, 0, 0, isSeekable, false);
  }

  /**
   * @param durationUs The duration of the period, in microseconds.
   * @param windowDurationUs The duration of the window in the period, in microseconds.
   * @param windowPositionUs The position of the window in the period, in microseconds.
   * @param positionInFirstPeriodUs The default start position in the window, in microseconds.
   * @param isSeekable Whether seeking is supported within the window.
   * @param isDynamic Whether the window may change when the timeline is updated.
   */
  public SinglePeriodTimeline(long durationUs, long windowDurationUs, long windowPositionUs,
      long positionInFirstPeriodUs, boolean isSeekable, boolean isDynamic) {
    this.durationUs = durationUs;
    this.windowDurationUs = windowDurationUs;
    this.windowPositionUs = windowPositionUs;
    this.positionInFirstPeriodUs = positionInFirstPeriodUs;
    this.isSeekable = isSeekable;
    this.isDynamic = isDynamic;
  }

  @Override
  public int getWindowCount() {
    return 1;
  }

  @Override
  public Timeline.Window2 getWindow(int windowIndex, Timeline.Window2 window, boolean setIds,
      long defaultPositionProjectionUs) {
    Assertions.checkIndex(windowIndex, 0, 1);
    Object id = setIds ? periodUid : null;
    long windowDefaultStartPositionUs = positionInFirstPeriodUs;
    if (isDynamic) {
      windowDefaultStartPositionUs += defaultPositionProjectionUs;
      if (windowDefaultStartPositionUs > windowDurationUs) {
        windowDefaultStartPositionUs = -9223372036854775807L;
      }
    }
    return window.set(id, -9223372036854775807L, -9223372036854775807L, isSeekable,
        isDynamic, windowDefaultStartPositionUs, windowDurationUs, 0, 0, windowPositionUs);
  }

  @Override
  public int getPeriodCount() {
    return 1;
  }

  @Override
  public Period getPeriod(int periodIndex, Period period, boolean setId) {
    Assertions.checkIndex(periodIndex, 0, 1);
    Object id = setId ? periodUid : null;
    return period.set(id, id, 0, durationUs, -windowPositionUs, false);
  }

  @Override
  public int getIndexOfPeriod(Object uid) {
    return periodUid.equals(uid) ? 0 : -1;
  }

}
