/*
 * Reads audio parameters from AC-3 and E-AC-3 header bytes. The two Format parsers take a
 * sample-rate code and a channel-mode code from successive bytes of a BitReader and build an
 * ExoPlayer audio Format. The sample-count helpers report how many samples one syncframe decodes
 * to.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

import java.nio.ByteBuffer;

public final class Ac3Util {
    private static final int[] BLOCKS_PER_SYNCFRAME = new int[]{1, 2, 3, 6};
    private static final int[] SAMPLE_RATES = new int[]{48000, 44100, 32000};
    private static final int[] HALF_SAMPLE_RATES = new int[]{24000, 22050, 16000};
    private static final int[] CHANNEL_COUNTS = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
    private static final int[] BITRATES = new int[]{32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384,
            448, 512, 576, 640};
    private static final int[] SYNCFRAME_SIZES_44_1 = new int[]{69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417,
            487, 557, 696, 835, 975, 1114, 1253, 1393};

    public static Format parseAc3Format(BitReader data, String trackId, String language, DrmInitData drmInitData) {
        int readUnsignedByte = data.readUnsignedByte();
        // The top two bits pick the rate. The table has three entries, so the code must be 0 to 2;
        // byte 0x40 gives index 1, which is 44100 Hz.
        int i = SAMPLE_RATES[(readUnsignedByte & 192) >> 6];
        int readUnsignedByte2 = data.readUnsignedByte();
        // Bits 5 to 3 index the channel table and bit 2 adds one more channel. Byte 0x3C gives
        // index 7, which is five channels, plus one for six.
        int i2 = CHANNEL_COUNTS[(readUnsignedByte2 & 56) >> 3];
        if ((readUnsignedByte2 & 4) != 0) {
            i2++;
        }
        return Format.createAudioSampleFormat(trackId, "audio/ac3", null, -1, -1, i2, i, null, drmInitData, 0, language);
    }

    public static Format parseEac3Format(BitReader data, String trackId, String language, DrmInitData drmInitData) {
        data.skipBytes(2);
        int readUnsignedByte = data.readUnsignedByte();
        int i = SAMPLE_RATES[(readUnsignedByte & 192) >> 6];
        int readUnsignedByte2 = data.readUnsignedByte();
        // This uses the same layout one bit lower: bits 3 to 1 index the table and bit 0 adds a
        // channel, so byte 0x0F gives six.
        int i2 = CHANNEL_COUNTS[(readUnsignedByte2 & 14) >> 1];
        if ((readUnsignedByte2 & 1) != 0) {
            i2++;
        }
        return Format.createAudioSampleFormat(trackId, "audio/eac3", null, -1, -1, i2, i, null, drmInitData, 0, language);
    }

    /**
     * Reads the byte four past the position without moving it. Byte 0x10 selects two blocks,
     * giving 512 samples, while a top-bit code of 3 always gives 1536.
     */
    public static int parseEac3SampleCount(ByteBuffer buffer) {
        // a sample-rate code of 3 means six blocks per syncframe
        return ((buffer.get(buffer.position() + 4) & 192) >> 6 != 3
                ? BLOCKS_PER_SYNCFRAME[(buffer.get(buffer.position() + 4) & 48) >> 4] : 6) * 256;
    }

    public static int getAc3SampleCount() {
        return 1536;
    }
}
