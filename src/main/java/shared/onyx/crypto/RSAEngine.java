package shared.onyx.crypto;

import java.math.BigInteger;

import shared.onyx.crypto.params.RSAKeyParameters;

/**
 * Raw RSA: out = in^exponent mod modulus, big-endian unsigned blocks.
 * Encryption takes blocks of up to the modulus length and gives blocks of exactly that length
 * (leading zeros kept); decryption gives blocks one byte shorter (leading zeros dropped).
 */
public class RSAEngine implements AsymmetricBlockCipher
{
	private RSAKeyParameters mKey;
	private boolean mForEncryption;

	public void init(boolean forEncryption, Object params)
	{
		mKey = (RSAKeyParameters) params;
		mForEncryption = forEncryption;
	}

	private int modulusBytes()
	{
		return (mKey.getModulus().bitLength() + 7) / 8;
	}

	public int getInputBlockSize()
	{
		return mForEncryption ? (mKey.getModulus().bitLength() - 1) / 8 : modulusBytes();
	}

	public int getOutputBlockSize()
	{
		return mForEncryption ? modulusBytes() : (mKey.getModulus().bitLength() - 1) / 8;
	}

	public byte[] processBlock(byte[] in, int inOff, int inLen) throws Exception
	{
		if (mKey == null)
			throw new IllegalStateException("RSA engine not initialised");
		if (inLen > getInputBlockSize() + 1 || (inLen == getInputBlockSize() + 1 && !mForEncryption))
			throw new Exception("input too large for RSA cipher");
		byte[] block = new byte[inLen];
		System.arraycopy(in, inOff, block, 0, inLen);
		BigInteger m = new BigInteger(1, block);
		if (m.compareTo(mKey.getModulus()) >= 0)
			throw new Exception("input too large for RSA cipher");
		byte[] out = m.modPow(mKey.getExponent(), mKey.getModulus()).toByteArray();
		int off = (out.length > 1 && out[0] == 0) ? 1 : 0; // sign byte
		int len = out.length - off;
		int size = mForEncryption ? getOutputBlockSize() : len;
		byte[] ret = new byte[Math.max(size, len)];
		System.arraycopy(out, off, ret, ret.length - len, len);
		return ret;
	}
}
