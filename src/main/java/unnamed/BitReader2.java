package unnamed;

/**
 * Reads bits from a NAL unit between offset and limit, skipping each emulation prevention byte
 * (the 3 of a 0,0,3 sequence).
 */
public final class BitReader2 {
    private final byte[] data;
    private final int limit;
    private int byteOffset;
    private int bitOffset;

    public BitReader2(byte[] data, int offset, int limit) {
        this.data = data;
        this.byteOffset = offset;
        this.limit = limit;
    }

    public void skipBit() {
        skipBits(1);
    }

    public void skipBits(int numBits) {
        for (int i = 0; i < numBits; i++) {
            readBit();
        }
    }

    public boolean readBit() {
        if (byteOffset >= limit) {
            throw new ArrayIndexOutOfBoundsException(byteOffset);
        }
        // Bits are read most significant first within each byte.
        boolean bit = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
        if (++bitOffset == 8) {
            bitOffset = 0;
            byteOffset++;
            // After a byte boundary, a 3 preceded by two zeros is emulation prevention and is
            // stepped over.
            if (byteOffset < limit && data[byteOffset] == 3 && byteOffset >= 2
                    && data[byteOffset - 1] == 0 && data[byteOffset - 2] == 0) {
                byteOffset++;
            }
        }
        return bit;
    }

    public int readBits(int numBits) {
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            value = (value << 1) | (readBit() ? 1 : 0);
        }
        return value;
    }

    /** ue(v): n leading zero bits, a one, then n bits; value = 2^n - 1 + those bits. */
    public int readUnsignedExpGolombCodedInt() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        // Example: bits 00111 give two zeros, then 11 = 3, so 4 - 1 + 3 = 6.
        return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
    }

    /** se(v): codes 1, 2, 3, 4 ... stand for 1, -1, 2, -2 ... */
    public int readSignedExpGolombCodedInt() {
        int codeNum = readUnsignedExpGolombCodedInt();
        // codeNum 3 gives (4 / 2) * 1 = 2; codeNum 4 gives -2; 0 gives 0.
        return ((codeNum + 1) / 2) * (codeNum % 2 == 0 ? -1 : 1);
    }
}
