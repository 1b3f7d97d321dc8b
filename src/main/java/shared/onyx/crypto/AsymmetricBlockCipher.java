package shared.onyx.crypto;

/**
 * A block cipher with a public and a private key (raw, no padding).
 */
public interface AsymmetricBlockCipher
{
	/**
	 * @param forEncryption true: input blocks may be one byte longer than the output of decryption
	 * @param params the key, e.g. RSAKeyParameters
	 */
	void init(boolean forEncryption, Object params);

	int getInputBlockSize();

	int getOutputBlockSize();

	byte[] processBlock(byte[] in, int inOff, int inLen) throws Exception;
}
