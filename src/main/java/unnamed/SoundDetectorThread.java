/*
 * Runs sound detection on a worker thread: it pulls audio chunks from an AudioSource and calls
 * back when SleepSoundDetector reports a hit. startDetecting starts a new Thread that runs this
 * object's run loop. stopDetecting clears detectorThread, so the loop ends after its current
 * chunk. This object serves only as a Runnable and is not started itself.
 */
package unnamed;

import android.media.AudioRecord;

public class SoundDetectorThread extends Thread {
    private SleepSoundDetector soundDetector;
    private volatile Thread detectorThread;
    private boolean started;
    private boolean initialized = false;
    private AudioSource audioSource;
    private AudioRecord audioRecord;

    public interface AudioSource {
        byte[] readAudioData();

        AudioRecord getAudioRecord();

        void onSoundDetected();
    }

    public SoundDetectorThread(AudioSource audioSource) {
        this.audioSource = audioSource;
        this.audioRecord = audioSource.getAudioRecord();
        initRecorder();
    }

    /**
     * Builds the detector at most once. If the source has no recorder yet, nothing is built, and a
     * later call can retry.
     */
    public void initRecorder() {
        this.audioRecord = this.audioSource.getAudioRecord();
        if (this.audioRecord != null && !this.initialized) {
            int i = 0;
            // Format 2 maps to 16 bits, format 3 maps to 8, and any other format maps to 0.
            int i2 = this.audioRecord.getAudioFormat() == 2 ? 16 : this.audioRecord.getAudioFormat() == 3 ? 8 : 0;
            // Only a mono recorder gives channel count 1. Any other value leaves it at 0.
            if (this.audioRecord.getChannelConfiguration() == android.media.AudioFormat.CHANNEL_IN_MONO) {
                i = 1;
            }
            DetectorConfig detectorConfig = new DetectorConfig();
            detectorConfig.setChannelCount(i);
            detectorConfig.setBitDepth(i2);
            detectorConfig.setSampleRate(this.audioRecord.getSampleRate());
            this.soundDetector = new SleepSoundDetector(detectorConfig);
            this.initialized = true;
        }
    }

    public void stopDetecting() {
        this.detectorThread = null;
        this.started = false;
    }

    public void startDetecting() {
        if (!this.started) {
            this.started = true;
            this.detectorThread = new Thread(this);
            this.detectorThread.start();
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            Logger.info("SleepMonitor", "SleepSoundDetectorThread！run");
            Thread currentThread = Thread.currentThread();
            // The loop runs only while detectorThread still names this thread. Because the field
            // is volatile, a stop from another thread is seen here.
            while (this.detectorThread == currentThread) {
                byte[] readAudioData = this.audioSource.readAudioData();
                if (readAudioData != null) {
                    if (this.soundDetector.detect(readAudioData) > 0) {
                        this.audioSource.onSoundDetected();
                    }
                    Logger.info("SleepMonitor", "检测到鼾声！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("SleepMonitor", "睡眠声音检测线程出错!!!");
        }
    }
}
