package unnamed;

/**
 * Playback speed of a position clock.
 */
public final class SpeedParams {
    public static final SpeedParams DEFAULT = new SpeedParams(1.0f);

    public final float speed;
    private final int scaledUsPerMs;

    public SpeedParams(float speed) {
        this.speed = speed;
        // Rounded to whole microseconds per millisecond: speed 1.5 gives 1500, so 10 ms advances
        // 15000 us.
        this.scaledUsPerMs = Math.round(speed * 1000f);
    }

    /** Position advance in microseconds for the given elapsed milliseconds at this speed. */
    public long positionForElapsed(long elapsedMs) {
        return elapsedMs * scaledUsPerMs;
    }
}
