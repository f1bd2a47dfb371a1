package unnamed;

import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;
import java.util.List;

public final class AvcDecoderConfig {

    public final List<byte[]> nalUnits;
    public final int nalLengthSize;
    public final int width;
    public final int height;
    public final float pixelAspectRatio;

    public static AvcDecoderConfig parse(BitReader bitReader) throws ParserException {
        try {
            bitReader.skip(4);
            int nalUnitLengthFieldLength = (bitReader.readUnsignedByte() & 3) + 1;
            if(nalUnitLengthFieldLength == 3) {
                throw new IllegalStateException();
            } else {
                ArrayList initializationData = new ArrayList();
                int numSequenceParameterSets = bitReader.readUnsignedByte() & 31;

                for(int i = 0; i < numSequenceParameterSets; ++i) {
                    initializationData.add(readNalUnit(bitReader));
                }

                int numPictureParameterSets = bitReader.readUnsignedByte();

                for(int j = 0; j < numPictureParameterSets; ++j) {
                    initializationData.add(readNalUnit(bitReader));
                }

                float pixelWidthHeightRatio;
                int height;
                int width;
                if(numSequenceParameterSets > 0) {
                    byte[] sps = (byte[])initializationData.get(0);
                    NalUnitUtil.SpsData spsData = NalUnitUtil.parseSpsNalUnit((byte[])initializationData.get(0), 0, sps.length);
                    width = spsData.width;
                    height = spsData.height;
                    pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                } else {
                    width = -1;
                    height = -1;
                    pixelWidthHeightRatio = 1.0F;
                }

                return new AvcDecoderConfig(initializationData, nalUnitLengthFieldLength, width, height, pixelWidthHeightRatio);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ParserException("Error parsing AVC config", e);
        }
    }

    private AvcDecoderConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width, int height, float pixelWidthHeightRatio) {
        this.nalUnits = initializationData;
        this.nalLengthSize = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.pixelAspectRatio = pixelWidthHeightRatio;
    }

    private static byte[] readNalUnit(BitReader bitReader) {
        int length = bitReader.readUnsignedShort();
        int offset = bitReader.getPosition();
        bitReader.skip(length);
        return java.util.Arrays.copyOfRange(bitReader.data, offset, offset + length);
    }
}
