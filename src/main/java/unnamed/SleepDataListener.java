package unnamed;

import java.util.Calendar;

/**
 * What SleepMonitor pushes to the running sleep screen: the clock tick and the microphone level.
 */
public interface SleepDataListener {
    void onTimeTick(Calendar calendar);

    /**
     * amplitude is the microphone level that SleepMonitor pushes.
     */
    void onAmplitudeChanged(int amplitude);
}
