/*
 * Decodes fixed-width integers, doubles and raw byte arrays from an IByteBuffer in either byte
 * order. Every typed read goes through readNumeric, which fills a scratch array and assembles the
 * value. A short read throws instead of returning partial data. Position, end checks and skip are
 * passed straight to the buffer.
 */
package shared.onyx.io;

public class ByteBufferReader {
    private IByteBuffer mByteBuffer;
    public final static boolean BigEndian = true;
    public final static boolean LittleEndian = false;

    /**
     * One scratch array is shared by every reader instance; eight bytes cover the widest value, a
     * long.
     */
    private static byte[] bytes8 = new byte[8];

    public ByteBufferReader(IByteBuffer byteBuffer) {
        mByteBuffer = byteBuffer;
    }

    public byte[] readBytes(int count) throws Exception {
        byte[] data = new byte[count];
        int read = mByteBuffer.readBytes(data, 0, count);
        if (read != count) {
            throw new RuntimeException(
                    "readBytes not enough bytes read, read:" + read + " expected: " + count);
        }
        return data;
    }

    public int readBytes(byte[] data, int offset, int count) throws Exception {
        return mByteBuffer.readBytes(data, offset, count);
    }

    public long getPosition() {
        return mByteBuffer.getPosition();
    }

    public boolean isEndOfBuffer() {
        return mByteBuffer.isEndOfBuffer();
    }

    public int readInt(boolean bigEndian) throws Exception {
        return (int) readNumeric(4, bigEndian);
    }

    public byte readByte() throws Exception {
        // readNumeric yields 0..255, so the byte cast turns 200 into -56, while readUnsignedByte
        // keeps 200.
        return (byte) readNumeric(1, false);
    }

    public int readUnsignedByte() throws Exception {
        return (int) readNumeric(1, false);
    }

    public short readShort(boolean bigEndian) throws Exception {
        return (short) readNumeric(2, bigEndian);
    }

    public long readLong(boolean bigEndian) throws Exception {
        return readNumeric(8, bigEndian);
    }

    public double readDouble(boolean bigEndian) throws Exception {
        return Double.longBitsToDouble(readLong(bigEndian));
    }

    public void skip(long len) throws Exception {
        mByteBuffer.skip(len);
    }

    public long readNumeric(int len, boolean bigEndian) throws Exception {
        int read = mByteBuffer.readBytes(bytes8, 0, len);
        if (read != len) {
            throw new RuntimeException(
                    "readintNumeric(" + len + ") failed, only \"" + read + "\" bytes read!");
        }
        long ret = 0;
        for (int z = 0; z < len; ++z) {
            // Big endian takes bytes from the back, so the last byte lands in bits 0..7: bytes
            // 0x12 0x34 give 0x1234, and little endian gives 0x3412. Each byte shifts into
            // separate bits, so XOR acts as OR.
            int i = bigEndian ? (len - 1) - z : z;
            long tmp = ((long) bytes8[i] & 0xff);
            ret ^= tmp << (z * 8);
        }
        return ret;
    }
}
