package unnamed;

/**
 * A clock giving a media position, with a playback speed.
 */
public interface PositionClock {
    long getPosition();

    SpeedParams setSpeedParams(SpeedParams params);

    SpeedParams getSpeedParams();
}
