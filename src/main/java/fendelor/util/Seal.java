package fendelor.util;

import shared.onyx.util.SealLight;

/**
 * SealLight that also encrypts (licence requests, licence records).
 */
public class Seal extends SealLight
{
	public void seal_encrypt(byte[] data, int offset, int len)
	{
		seal_decrypt(data, offset, len);
	}
}
