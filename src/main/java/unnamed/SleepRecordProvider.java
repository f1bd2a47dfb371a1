package unnamed;

import com.callanix.alarm.data.bean.SleepAnalyseBean;

/**
 * The running sleep session as the sensor monitors see it.
 */
public interface SleepRecordProvider {
    /**
     * The monitors read the running night's record here.
     */
    SleepAnalyseBean getCurrentBean();

    boolean isMonitoring();

    /** Current microphone level (0..about 90 dB) for the waveform. */
    void obtainProgress(int amplitude);
}
