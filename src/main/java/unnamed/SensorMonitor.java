package unnamed;

/**
 * One sensor of the sleep monitor (light: LightMonitor, microphone: MicrophoneMonitor).
 * getLevelHigh() - getLevelLow() is the monitor's part of the night's score.
 */
public interface SensorMonitor {
    void init(SleepRecordProvider provider);

    void startMonitoring();

    void stopMonitoring();

    /**
     * getScore and the two levels feed the night's score, as the interface note describes.
     */
    int getScore();

    int getType();

    int getLevelHigh();

    int getLevelLow();
}
