/*
 * Handles H.264 sequence parameter sets. discardToSps shifts a ByteBuffer's written bytes so they
 * begin at the first start code that opens an SPS unit, or empties the buffer if there is none.
 * parseSpsNalUnit reads an SPS in bitstream order through a BitReader2, works out the cropped
 * frame size and the pixel aspect ratio, and returns them in an SpsData. Every read must keep
 * stream order, because each field's position depends on the fields before it.
 */
package unnamed;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class NalUnitUtil {
    public static final byte[] START_CODE = new byte[]{0, 0, 0, 1};
    public static final float[] PIXEL_ASPECT_RATIOS = new float[]{1.0f, 1.0f, 1.0909091f, 0.90909094f, 1.4545455f, 1.2121212f, 2.1818182f, 1.8181819f, 2.909091f, 2.4242425f, 1.6363636f, 1.3636364f, 1.939394f, 1.6161616f, 1.3333334f, 1.5f, 2.0f};
    private static final Object LOCK = new Object();
    private static int[] scratch = new int[10];

    public static final class SpsData {
        public final boolean deltaPicOrderAlwaysZero;
        public final boolean frameMbsOnly;
        public final int height;
        public final int log2MaxFrameNum;
        public final int log2MaxPicOrderCntLsb;
        public final int picOrderCountType;
        public final float pixelWidthHeightRatio;
        public final int seqParameterSetId;
        public final boolean separateColorPlane;
        public final int width;

        public SpsData(int seqParameterSetId, int width, int height, float pixelWidthHeightRatio, boolean separateColorPlane, boolean frameMbsOnly, int log2MaxFrameNum, int picOrderCountType, int log2MaxPicOrderCntLsb, boolean deltaPicOrderAlwaysZero) {
            this.seqParameterSetId = seqParameterSetId;
            this.width = width;
            this.height = height;
            this.pixelWidthHeightRatio = pixelWidthHeightRatio;
            this.separateColorPlane = separateColorPlane;
            this.frameMbsOnly = frameMbsOnly;
            this.log2MaxFrameNum = log2MaxFrameNum;
            this.picOrderCountType = picOrderCountType;
            this.log2MaxPicOrderCntLsb = log2MaxPicOrderCntLsb;
            this.deltaPicOrderAlwaysZero = deltaPicOrderAlwaysZero;
        }
    }

    /**
     * Scans only bytes before the current position. A match is three zeros, a 1, and a next byte
     * whose low five bits are 7; the bytes from the first of those zeros up to the old position
     * are then copied to index 0. For example, with position 10 and the 1 at offset 4, bytes 1-9
     * move to 0-8 and the position ends at 9.
     */
    public static void discardToSps(ByteBuffer data) {
        int length = data.position();
        int consecutiveZeros = 0;
        int offset = 0;
        // Stopping one byte early keeps offset + 1 inside the scanned range.
        while (offset + 1 < length) {
            int value = data.get(offset) & 255;
            // With three zeros counted, another zero also takes this branch and leaves the count
            // at 3, so a longer zero run still matches and only its last three zeros are kept.
            if (consecutiveZeros == 3) {
                if (value == 1 && (data.get(offset + 1) & 31) == 7) {
                    ByteBuffer dataCopy = data.duplicate();
                    ((Buffer) dataCopy).position(offset - 3);
                    ((Buffer) dataCopy).limit(length);
                    ((Buffer) data).position(0);
                    data.put(dataCopy);
                    return;
                }
            } else if (value == 0) {
                consecutiveZeros++;
            }
            // Any non-zero byte, including a 1 that is not followed by an SPS header, restarts the
            // count.
            if (value != 0) {
                consecutiveZeros = 0;
            }
            offset++;
        }
        ((Buffer) data).clear();
    }

    /**
     * The first 8 skipped bits are the NAL header byte; the 16 after profile_idc are constraint
     * flags and level.
     */
    public static SpsData parseSpsNalUnit(byte[] nalData, int nalOffset, int nalLimit) {
        BitReader2 data = new BitReader2(nalData, nalOffset, nalLimit);
        data.skipBits(8);
        int profileIdc = data.readBits(8);
        data.skipBits(16);
        int seqParameterSetId = data.readUnsignedExpGolombCodedInt();
        int chromaFormatIdc = 1;
        boolean separateColorPlane = false;
        // Only these profile_idc values carry chroma format, bit depth and scaling matrix fields;
        // for all others chroma_format_idc stays at its default of 1.
        if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244 || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118 || profileIdc == 128 || profileIdc == 138) {
            int i;
            chromaFormatIdc = data.readUnsignedExpGolombCodedInt();
            if (chromaFormatIdc == 3) {
                separateColorPlane = data.readBit();
            }
            data.readUnsignedExpGolombCodedInt();
            data.readUnsignedExpGolombCodedInt();
            data.skipBit();
            if (data.readBit()) {
                int i2;
                // There are 8 lists, or 12 when chroma_format_idc is 3; the first six hold 16
                // entries and the rest hold 64.
                if (chromaFormatIdc != 3) {
                    i2 = 8;
                } else {
                    i2 = 12;
                }
                for (i = 0; i < i2; i++) {
                    if (data.readBit()) {
                        skipScalingList(data, i < 6 ? 16 : 64);
                    }
                }
            }
        }
        int log2MaxFrameNum = data.readUnsignedExpGolombCodedInt() + 4;
        int picOrderCntType = data.readUnsignedExpGolombCodedInt();
        int log2MaxPicOrderCntLsb = 0;
        boolean deltaPicOrderAlwaysZero = false;
        // Types 0 and 1 carry extra fields that must be consumed here; type 2 carries none.
        if (picOrderCntType == 0) {
            log2MaxPicOrderCntLsb = data.readUnsignedExpGolombCodedInt() + 4;
        } else if (picOrderCntType == 1) {
            deltaPicOrderAlwaysZero = data.readBit();
            data.readSignedExpGolombCodedInt();
            data.readSignedExpGolombCodedInt();
            long numRefFramesInPicOrderCntCycle = data.readUnsignedExpGolombCodedInt();
            for (int i = 0; i < numRefFramesInPicOrderCntCycle; i++) {
                data.readUnsignedExpGolombCodedInt();
            }
        }
        data.readUnsignedExpGolombCodedInt();
        data.skipBit();
        int picWidthInMbs = data.readUnsignedExpGolombCodedInt() + 1;
        int picHeightInMapUnits = data.readUnsignedExpGolombCodedInt() + 1;
        boolean frameMbsOnly = data.readBit();
        // Without frame_mbs_only each map unit is a field pair, so 68 map units give 136
        // macroblock rows instead of 68.
        int frameHeightInMbs = (2 - (frameMbsOnly ? 1 : 0)) * picHeightInMapUnits;
        if (!frameMbsOnly) {
            data.skipBit();
        }
        data.skipBit();
        // For example, 120 by 68 macroblocks with frame_mbs_only set give 1920 by 1088, and with
        // chroma_format_idc 1 a crop bottom of 4 times cropUnitY 2 leaves a height of 1080.
        int frameWidth = picWidthInMbs * 16;
        int frameHeight = frameHeightInMbs * 16;
        if (data.readBit()) {
            int cropLeft = data.readUnsignedExpGolombCodedInt();
            int cropRight = data.readUnsignedExpGolombCodedInt();
            int cropTop = data.readUnsignedExpGolombCodedInt();
            int cropBottom = data.readUnsignedExpGolombCodedInt();
            int cropUnitX;
            int cropUnitY;
            // Crop offsets count in chroma units: 2 horizontally except for monochrome and 4:4:4,
            // 2 vertically for 4:2:0, doubled for field coding.
            if (chromaFormatIdc == 0) {
                cropUnitX = 1;
                cropUnitY = 2 - (frameMbsOnly ? 1 : 0);
            } else {
                cropUnitX = chromaFormatIdc == 3 ? 1 : 2;
                int subHeightC = chromaFormatIdc == 1 ? 2 : 1;
                cropUnitY = (2 - (frameMbsOnly ? 1 : 0)) * subHeightC;
            }
            frameWidth -= (cropLeft + cropRight) * cropUnitX;
            frameHeight -= cropUnitY * (cropTop + cropBottom);
        }
        float pixelWidthHeightRatio = 1.0f;
        // The second bit is read only when the first is set; if either bit is clear, the ratio
        // stays 1.0.
        if (data.readBit() && data.readBit()) {
            int aspectRatioIdc = data.readBits(8);
            // 255 means an explicit ratio in two 16-bit fields, and a zero in either field leaves
            // 1.0; other values index the table, and values past its end are logged and also leave
            // 1.0.
            if (aspectRatioIdc == 255) {
                int sarWidth = data.readBits(16);
                int sarHeight = data.readBits(16);
                if (!(sarWidth == 0 || sarHeight == 0)) {
                    pixelWidthHeightRatio = ((float) sarWidth) / ((float) sarHeight);
                }
            } else if (aspectRatioIdc < PIXEL_ASPECT_RATIOS.length) {
                pixelWidthHeightRatio = PIXEL_ASPECT_RATIOS[aspectRatioIdc];
            } else {
                Log.w("NalUnitUtil", "Unexpected aspect_ratio_idc value: " + aspectRatioIdc);
            }
        }
        return new SpsData(seqParameterSetId, frameWidth, frameHeight, pixelWidthHeightRatio, separateColorPlane, frameMbsOnly, log2MaxFrameNum, picOrderCntType, log2MaxPicOrderCntLsb, deltaPicOrderAlwaysZero);
    }

    /**
     * Applies each signed delta to the previous scale modulo 256 and stops reading once a scale
     * comes out as 0. For example, from 8 a delta of -10 gives (-2 + 256) % 256 = 254, while a
     * delta of -8 gives 0 and ends reading.
     */
    private static void skipScalingList(BitReader2 bitArray, int size) {
        int lastScale = 8;
        int nextScale = 8;
        for (int i = 0; i < size; i++) {
            if (nextScale != 0) {
                nextScale = ((bitArray.readSignedExpGolombCodedInt() + lastScale) + 256) % 256;
            }
            if (nextScale != 0) {
                lastScale = nextScale;
            }
        }
    }
}
