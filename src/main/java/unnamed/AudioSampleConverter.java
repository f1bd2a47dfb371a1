/*
 * Resamples little-endian PCM audio. The bytes are packed into one short per sample, Resampler
 * converts them from the old rate to the new one, and the result is unpacked back to samples of
 * the same byte width.
 */
package unnamed;

public class AudioSampleConverter {

    public byte[] filterPcm(byte[] rawData, int bits, int sampleRate, int newSampleRate) {

        int raw_data_bytes = bits / 8;

        int raw_data_shorts = rawData.length / raw_data_bytes;

        short[] rawDataShorts = new short[raw_data_shorts];
        for (int i = 0, rawDataIdx = 0; i < raw_data_shorts; i++) {
            short value = 0;
            for (int j = 0; j < raw_data_bytes; j++, rawDataIdx++) {
                // Bytes are little-endian: for 16-bit input, 0x34 then 0x12 gives 0x34 | 0x12<<8 =
                // 0x1234. Masking with 0xFF stops a negative byte from sign-extending into the
                // high bits.
                value |= (rawData[rawDataIdx] & 0xFF) << (j * 8);
            }
            rawDataShorts[i] = value;
        }

        Resampler resampler = new Resampler();
        short[] newDataShorts = resampler.resample(sampleRate, newSampleRate, rawDataShorts);

        int newRawLen = newDataShorts.length;
        byte[] newRawData;
        // 8-bit samples keep only the low byte of each short. Wider input is always written back
        // as two bytes per sample.
        if (raw_data_bytes == 1) {
            newRawData = new byte[newRawLen];
            for (int i = 0; i < newRawLen; i++) {
                newRawData[i] = (byte) newDataShorts[i];
            }
        } else {
            newRawData = new byte[newRawLen * 2];
            for (int i = 0; i < newDataShorts.length; i++) {
                newRawData[i * 2] = (byte) (newDataShorts[i] & 0xff);
                newRawData[i * 2 + 1] = (byte) (newDataShorts[i] >> 8 & 0xff);
            }
        }

        return newRawData;

    }

}
