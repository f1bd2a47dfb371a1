package unnamed;

/**
 * One tick of an ad view countdown.
 */
public interface CountdownStep {
    void handleCountdownStep();

    /**
     * Whether the countdown keeps running for the full length of the video.
     */
    boolean shouldContinueFullLengthVideoCountdown();
}
