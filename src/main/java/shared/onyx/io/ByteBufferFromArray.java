/*
 * Serves an in-memory byte array through IByteBuffer with one read cursor, which readBytes
 * advances and skip moves. A read that runs past the end is shortened to the bytes left.
 */
package shared.onyx.io;

public class ByteBufferFromArray implements IByteBuffer {
    private byte[] mData;
    private long mPos;

    public ByteBufferFromArray(byte[] data) {

        mData = data;
    }

    public long getLength() {
        return mData.length;
    }

    public int readBytes(byte[] dst, int offset, int len) {
        // Example: with a 10-byte array, cursor 8 and len 5, only 2 bytes are copied; the returned
        // count is how the caller sees the shortfall.
        if (mPos + len > mData.length) {
            len = (int) (mData.length - mPos);

            System.out.println("***** LEN: " + len);
        }

        for (int i = 0; i < len; ++i) {
            dst[offset + i] = mData[(int) (mPos + i)];

        }
        mPos += len;
        return len;
    }

    public void skip(long count) {
        mPos += count;
        if (mPos > mData.length) {
            mPos = mData.length - 1;
        }
        if (mPos < 0) {
            mPos = 0;
        }
    }

    public boolean isEndOfBuffer() {
        return mPos >= mData.length;
    }

    @Override
    public long getPosition() {
        return mPos;
    }

    @Override
    public void close() {
    }

}
