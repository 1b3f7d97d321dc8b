package shared.onyx.util;

import java.security.MessageDigest;

/**
 * Symmetric stream cipher keyed with a 20 byte key (map tiles, licence records).
 * The key stream is SHA-1(key | n | block counter), 20 bytes per block; data is XORed with it,
 * so decrypting is encrypting. seal_reset() starts the key stream again at its first byte.
 * An unkeyed seal leaves the data as it is.
 */
public class SealLight
{
	/** content id this seal was keyed for (see LicenseManager.setupSeal) */
	public byte[] mId;

	private byte[] mKey;
	private int mN;
	private int mBlock;
	private int mPos;
	private final byte[] mStream = new byte[20];
	private MessageDigest mSha;

	/** Keys the seal; n selects an independent key stream for the same key. */
	public void seal_key(byte[] key, int n)
	{
		mKey = new byte[key.length];
		System.arraycopy(key, 0, mKey, 0, key.length);
		mN = n;
		seal_reset();
	}

	public void seal_reset()
	{
		mBlock = 0;
		mPos = mStream.length;
	}

	/** true if the seal is keyed for this content id (both null counts as equal) */
	public boolean compareId(byte[] id)
	{
		if (mId == id)
			return true;
		if (mId == null || id == null || mId.length != id.length)
			return false;
		for (int i = 0; i < id.length; i++)
			if (mId[i] != id[i])
				return false;
		return true;
	}

	public void seal_decrypt(byte[] data, int offset, int len)
	{
		if (mKey == null)
			return;
		for (int i = offset; i < offset + len; i++)
		{
			if (mPos == mStream.length)
				nextBlock();
			data[i] ^= mStream[mPos++];
		}
	}

	private void nextBlock()
	{
		try
		{
			if (mSha == null)
				mSha = MessageDigest.getInstance("SHA-1");
			mSha.update(mKey);
			mSha.update(new byte[] { (byte) (mN >>> 24), (byte) (mN >>> 16), (byte) (mN >>> 8), (byte) mN,
					(byte) (mBlock >>> 24), (byte) (mBlock >>> 16), (byte) (mBlock >>> 8), (byte) mBlock });
			mSha.digest(mStream, 0, mStream.length);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		mBlock++;
		mPos = 0;
	}
}
