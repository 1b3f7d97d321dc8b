package onyx.license;

import java.math.BigInteger;

/**
 * The private half of the licence key pair, with which the licence server signs licences
 * (License.getBytes). The app ships only the public key: the private key is not part of it,
 * so this always fails and License.encryptRSA keeps the data as it is. A licence made on the
 * device therefore never passes License(byte[]).
 */
public class LicensePrivateKey
{
	public static byte[] encryptRSA(BigInteger mod, BigInteger pubExp, byte[] data, int offset, int len) throws Exception
	{
		throw new Exception("Licence private key not available on this device");
	}
}
