/*
 * Settable holder of the channel count, bit depth and sample rate. No value is checked, and each
 * stays 0 until its setter is called.
 */
package unnamed;

/**
 * PCM format of the microphone data handed to SleepSoundDetector.
 */
public class DetectorConfig {
    private int channelCount;
    private int bitDepth;
    private int sampleRate;

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
