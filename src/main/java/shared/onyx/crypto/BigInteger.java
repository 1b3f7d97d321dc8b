package shared.onyx.crypto;

/**
 * Arbitrary precision integer of the crypto package; the arithmetic is java.math.BigInteger's.
 */
public class BigInteger extends java.math.BigInteger
{
	public BigInteger(String val, int radix)
	{
		super(val, radix);
	}

	public BigInteger(int signum, byte[] magnitude)
	{
		super(signum, magnitude);
	}
}
