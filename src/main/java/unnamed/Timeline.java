/*
 * An abstract timeline of a media source. Subclasses report how many windows and periods there are
 * and fill caller-supplied Window2 and Period objects by index. Index-based access with reusable
 * holder objects lets a caller walk every window or period without creating a new object per step.
 * getIndexOfPeriod maps a period uid back to its index.
 */
package unnamed;

/**
 * Windows and periods of a media source.
 */
public abstract class Timeline {

    public abstract int getWindowCount();

    public abstract Window2 getWindow(int windowIndex, Window2 window, boolean setIds, long defaultPositionProjectionUs);

    public abstract int getPeriodCount();

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    public abstract int getIndexOfPeriod(Object uid);

    /**
     * A shortcut for the three-argument form with setIds false, so the subclass decides which id
     * fields to leave unset.
     */
    public final Period getPeriod(int periodIndex, Period period) {
        return getPeriod(periodIndex, period, false);
    }

    /** A playable window; times in microseconds, unset = -9223372036854775807. */
    public static final class Window2 {
        public Object id;
        public long presentationStartTimeMs;
        public long windowStartTimeMs;
        public boolean isSeekable;
        public boolean isDynamic;
        public long defaultPositionUs;
        public long durationUs;
        public int firstPeriodIndex;
        public int lastPeriodIndex;
        public long positionInFirstPeriodUs;

        /**
         * Overwrites every field of this same object and returns it, so one Window2 can be
         * refilled for each index and calls can be chained.
         */
        public Window2 set(Object id, long presentationStartTimeMs, long windowStartTimeMs, boolean isSeekable,
                           boolean isDynamic, long defaultPositionUs, long durationUs, int firstPeriodIndex,
                           int lastPeriodIndex, long positionInFirstPeriodUs) {
            this.id = id;
            this.presentationStartTimeMs = presentationStartTimeMs;
            this.windowStartTimeMs = windowStartTimeMs;
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
            this.defaultPositionUs = defaultPositionUs;
            this.durationUs = durationUs;
            this.firstPeriodIndex = firstPeriodIndex;
            this.lastPeriodIndex = lastPeriodIndex;
            this.positionInFirstPeriodUs = positionInFirstPeriodUs;
            return this;
        }
    }

    /** A period of a window. */
    public static final class Period {
        public Object id;
        public Object uid;
        public int windowIndex;
        public long durationUs;
        public long positionInWindowUs;
        public boolean isAd;

        /**
         * Like Window2.set, this refills this same instance and returns it.
         */
        public Period set(Object id, Object uid, int windowIndex, long durationUs, long positionInWindowUs,
                          boolean isAd) {
            this.id = id;
            this.uid = uid;
            this.windowIndex = windowIndex;
            this.durationUs = durationUs;
            this.positionInWindowUs = positionInWindowUs;
            this.isAd = isAd;
            return this;
        }

        /**
         * This is the durationUs field as stored; it may hold the unset value.
         */
        public long getDurationUs() {
            return durationUs;
        }
    }
}
