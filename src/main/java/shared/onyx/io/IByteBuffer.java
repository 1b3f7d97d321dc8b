package shared.onyx.io;

/**
 * Sequential byte source with a known length (ByteBufferReader reads through it).
 */
public interface IByteBuffer {
	long getLength();

	/** @return the number of bytes read, -1 at the end */
	int readBytes(byte[] dst, int offset, int len) throws Exception;

	void skip(long count) throws Exception;

	long getPosition();

	boolean isEndOfBuffer();

	void close();
}
