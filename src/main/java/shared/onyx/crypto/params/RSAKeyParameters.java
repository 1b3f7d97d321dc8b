/*
 * Holds an RSA key as given: its modulus, its exponent, and whether the exponent is the private
 * one. RSAEngine reads the modulus and exponent for each block it processes.
 */
package shared.onyx.crypto.params;

import java.math.BigInteger;

/**
 * RSA key: modulus and (public or private) exponent.
 */
public class RSAKeyParameters
{
	private final boolean mPrivate;
	private final BigInteger mModulus;
	private final BigInteger mExponent;

	public RSAKeyParameters(boolean isPrivate, BigInteger modulus, BigInteger exponent)
	{
		mPrivate = isPrivate;
		mModulus = modulus;
		mExponent = exponent;
	}

	public boolean isPrivate()
	{
		return mPrivate;
	}

	public BigInteger getModulus()
	{
		return mModulus;
	}

	public BigInteger getExponent()
	{
		return mExponent;
	}
}
