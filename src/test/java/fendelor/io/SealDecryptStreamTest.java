/*
 * Encrypts a test tile with Seal under the content key derived from an overridden device id, then
 * reads it back through SealDecryptStream in the device-specific mode. OverrideDeviceId is static,
 * so tearDown clears it and calls initStatic to reset the stream's static state before the next
 * test.
 */
package fendelor.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.apps.common.ApplicationKey;
import fendelor.test.AppTestRunner;
import fendelor.util.Seal;

/** L3: a device-keyed tile is decrypted by SealDecryptStream (first 512 bytes), with a device key made by the test. */
@RunWith(AppTestRunner.class)
public class SealDecryptStreamTest
{
	@After
	public void tearDown()
	{
		ApplicationKey.OverrideDeviceId = null;
		SealDecryptStream.initStatic();
	}

	/**
	 * Byte i is i*7+3 cut to a byte, giving 3, 10, 17 and so on; i=36 gives 255, which is stored
	 * as -1.
	 */
	private static byte[] tile(int n)
	{
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++)
			b[i] = (byte) (i * 7 + 3);
		return b;
	}

	private static byte[] encrypted(byte[] plain) throws Exception
	{
		byte[] enc = plain.clone();
		Seal seal = new Seal();
		// The key comes from createContentKey for the override that is current at call time, so
		// the device id must be set before this is called.
		seal.seal_key(ApplicationKey.createContentKey(null, 0).Key, 0);
		seal.seal_encrypt(enc, 0, 512);
		return enc;
	}

	@Test
	public void deviceKeyedTileIsDecrypted() throws Exception
	{
		ApplicationKey.OverrideDeviceId = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };
		byte[] plain = tile(700);
		byte[] enc = encrypted(plain);
		assertFalse(Arrays.equals(plain, enc));

		// two tiles in a row through the shared context: each starts the key stream again
		for (int round = 0; round < 2; round++)
		{
			SealDecryptStream in = new SealDecryptStream(SealDecryptStream.CRYPT_MODE_HANDY_SPECIFIC, null, 0, 0, null);
			in.open(enc);
			byte[] got = new byte[plain.length];
			int n = 0;
			// Reads in chunks of at most 100 bytes, so the 512-byte edge falls inside one read
			// (bytes 500..599). The loop stops at the full length or when read returns 0 or less.
			for (int r; n < got.length && (r = in.read(got, n, Math.min(100, got.length - n))) > 0;)
				n += r;
			assertArrayEquals(plain, got);
		}
	}

	@Test
	public void otherDeviceGetsGarbage() throws Exception
	{
		ApplicationKey.OverrideDeviceId = new byte[20];
		byte[] plain = tile(600);
		byte[] enc = encrypted(plain);
		// The decrypting device id differs from the encrypting one, so the derived key differs and
		// the first 512 bytes must not come back as the plain text.
		ApplicationKey.OverrideDeviceId = new byte[] { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
		// Unlike the first test, this stream is given a DecryptStreamContext of its own instead of
		// null.
		SealDecryptStream in = new SealDecryptStream(SealDecryptStream.CRYPT_MODE_HANDY_SPECIFIC, null, 0, 0,
				new SealDecryptStream.DecryptStreamContext(SealDecryptStream.CRYPT_MODE_HANDY_SPECIFIC, null, 0, 0));
		in.open(enc);
		byte[] got = new byte[512];
		int n = 0;
		for (int r; n < got.length && (r = in.read(got, n, got.length - n)) > 0;)
			n += r;
		assertFalse(Arrays.equals(Arrays.copyOf(plain, 512), got));
	}
}
