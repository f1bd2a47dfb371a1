/*
 * Records 8 kHz mono 16-bit audio while monitoring is on. startMonitoring opens an AudioRecord and
 * starts a SoundDetectorThread that calls back into readAudioData and onSoundDetected.
 * stopMonitoring stops the thread and then releases the recorder. Each buffer read sends its level
 * to the provider. Detected sounds raise the current record's score at most once per five minutes
 * and are saved at once. getScore asks ScoreCalculator about that record.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.callanix.alarm.MainApp;
import com.callanix.alarm.data.bean.SleepAnalyseBean;

/**
 * The microphone monitor of the sleep session (SleepMonitor holds it as its second monitor):
 * reads the microphone on a SoundDetectorThread, hands the level to the waveform and counts each
 * loud buffer as one snore in the record's score field. getLevelHigh() - getLevelLow() is the
 * noise penalty.
 */
public class MicrophoneMonitor implements SensorMonitor, SoundDetectorThread.AudioSource {
    private static final int SAMPLE_RATE = 8000;
    private SleepRecordProvider provider;
    private AudioRecord audioRecord;
    private SoundDetectorThread detectorThread;
    private byte[] buffer;
    private long lastSnoreTime;

    @Override
    public void init(SleepRecordProvider provider) {
        this.provider = provider;
    }

    @Override
    public synchronized void startMonitoring() {
        // A second start while a recorder exists is ignored.
        if (audioRecord != null) {
            return;
        }
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (size <= 0) {
            // If getMinBufferSize reports an error or zero, 1600 bytes are used instead.
            size = SAMPLE_RATE / 5;
        }
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            // No microphone permission or no microphone: the night is scored without noise.
            AppLogger.error("SleepMonitor", "microphone unavailable: " + e);
            // The recorder is released and left null, so readAudioData returns null and a later
            // start can try again.
            releaseRecord();
            return;
        }
        // The buffer is created before the thread starts because readAudioData reads into it.
        buffer = new byte[size];
        detectorThread = new SoundDetectorThread(this);
        detectorThread.startDetecting();
    }

    @Override
    public synchronized void stopMonitoring() {
        if (detectorThread != null) {
            // The thread is told to stop before the recorder it reads from is released.
            detectorThread.stopDetecting();
            detectorThread = null;
        }
        releaseRecord();
    }

    private void releaseRecord() {
        if (audioRecord != null) {
            try {
                // stop can throw if recording never started, and release still runs in that case.
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    @Override
    public byte[] readAudioData() {
        // The recorder is read into a local variable once, so the null check and the read use the
        // same object.
        AudioRecord record = audioRecord;
        if (record == null) {
            return null;
        }
        int read = record.read(buffer, 0, buffer.length);
        if (read <= 0) {
            return null;
        }
        // Only the bytes actually read are copied, so a short read gives a shorter array.
        byte[] data = new byte[read];
        System.arraycopy(buffer, 0, data, 0, read);
        if (provider != null) {
            provider.obtainProgress(SleepSoundDetector.levelDb(data, 16));
        }
        return data;
    }

    @Override
    public AudioRecord getAudioRecord() {
        return audioRecord;
    }

    @Override
    public void onSoundDetected() {
        SleepAnalyseBean bean = provider == null ? null : provider.getCurrentBean();
        long now = System.currentTimeMillis();
        // One count per five minutes of noise (the details screen shows count x 5 min).
        if (bean != null && now - lastSnoreTime >= 5 * 60000L) {
            lastSnoreTime = now;
            bean.setScore(bean.getScore() + 1);
            // The record is written back at once, matched by its _id.
            SleepAnalyseDao.getInstance(MainApp.getAppContext()).update(false, bean, " _id = ? ",
                    new String[]{String.valueOf(bean.getId())});
        }
    }

    @Override
    public int getScore() {
        return provider == null || provider.getCurrentBean() == null ? 0
                : ScoreCalculator.calcNoiseScore(provider.getCurrentBean());
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getLevelHigh() {
        // Because the low level is 0, the high minus low spread equals the noise score.
        return getScore();
    }

    @Override
    public int getLevelLow() {
        return 0;
    }
}
