package unnamed;

/**
 * Finds loud sound (snoring, talking) in a buffer of PCM samples: detect gives 1 when the
 * buffer's level reaches THRESHOLD_DB, else 0.
 */
public class SleepSoundDetector {
    public static final int THRESHOLD_DB = 60;
    private final DetectorConfig config;

    public SleepSoundDetector(DetectorConfig config) {
        this.config = config;
    }

    public int detect(byte[] data) {
        // For example, an RMS of 1000 is 60 dB and is detected, while 999 gives 59.
        return levelDb(data, config.getBitDepth()) >= THRESHOLD_DB ? 1 : 0;
    }

    /** Level of the buffer in dB of full 16-bit scale above 1 (silence 0, full scale about 90). */
    public static int levelDb(byte[] data, int bitDepth) {
        double sum = 0;
        int count = 0;
        if (bitDepth == 8) {
            for (byte b : data) {
                // 8-bit PCM is unsigned around 128. Scaling by 256 puts it on the 16-bit range, so
                // both depths give the same dB.
                double sample = ((b & 0xff) - 128) * 256.0;
                sum += sample * sample;
                count++;
            }
        } else {
            for (int i = 0; i + 1 < data.length; i += 2) {
                // Little-endian signed 16-bit samples: the shift sign-extends the high byte. An
                // odd trailing byte is ignored.
                double sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
                sum += sample * sample;
                count++;
            }
        }
        // Empty data, or a single byte at 16 bits, counts as silence.
        if (count == 0) {
            return 0;
        }
        double rms = Math.sqrt(sum / count);
        // An RMS below 1 gives 0, which keeps the result non-negative. Full scale (32768) gives
        // 90.
        return rms < 1 ? 0 : (int) (20 * Math.log10(rms));
    }
}
