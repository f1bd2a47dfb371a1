package unnamed;

/**
 * Reads big-endian unsigned values from a byte array at a moving position.
 */
public final class BitReader {
    public byte[] data;
    private int position;

    public BitReader(byte[] data) {
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public void skip(int bytes) {
        // Moves the position only; nothing is read.
        position += bytes;
    }

    public void skipBytes(int bytes) {
        skip(bytes);
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Java evaluates the left operand first, so the first byte is the high one.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }
}
