/*
 * Streams a file opened through the Java ME file connection API as an IByteBuffer, counting
 * consumed bytes itself because the input stream exposes no position. The constructor opens both
 * the connection and its stream, and close releases both.
 */
package shared.onyx.io;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import shared.onyx.util.Log;

public class ByteBufferFromFile implements IByteBuffer {
    private long mPosition;
    private FileConnection mFc;
    private InputStream mIstr;

    public ByteBufferFromFile(String fileName) throws Exception {
        mFc = (FileConnection) Connector.open(fileName);
        try {
            mIstr = mFc.openInputStream();
        } catch (Exception e) {
            mFc.close();
            throw e;
        }
    }

    @Override
    public long getLength() {
        return mFc.fileSize();
    }

    public int readBytes(byte[] dst, int offset, int len) throws Exception {
        int ret = mIstr.read(dst, offset, len);
        // At end of stream read returns -1, which must not move the counted position.
        if (ret > 0) {
            mPosition += ret;
        }
        return ret;
    }

    @Override
    public void skip(long count) throws Exception {
        // The position advances by the number of bytes the stream actually skipped.
        mPosition += mIstr.skip(count);
    }

    @Override
    public long getPosition() {
        return mPosition;
    }

    public boolean isEndOfBuffer() {
        // The end is decided by comparing the counted bytes with the file size, not by probing the
        // stream.
        return mPosition >= getLength();
    }

    public void close() {
        try {
            mIstr.close();
            mFc.close();
        } catch (Exception e) {
            Log.logErrorNoUi("Close failed!");
        }
    }

}
