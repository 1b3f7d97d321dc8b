/*
 * Holds a UUID as upper-case hex without dashes, the text that equals, hashCode and toString use.
 */
package javax.bluetooth;

/** A Bluetooth UUID (JSR-82); short forms are based on the Bluetooth base UUID. */
public class UUID
{
	private static final String BASE = "00001000800000805F9B34FB";

	private final String mHex;

	public UUID(long shortUuid)
	{
		this(Long.toHexString(shortUuid), true);
	}

	public UUID(String hex, boolean shortUuid)
	{
		String h = hex.replace("-", "").toUpperCase();
		// Short form: padded to 8 digits, then BASE appended, so 0x1101 becomes 00001101 followed
		// by BASE; more than 8 digits makes substring throw.
		if (shortUuid)
			h = "00000000".substring(h.length()) + h + BASE;
		mHex = h;
	}

	public java.util.UUID toJavaUuid()
	{
		return new java.util.UUID(Long.parseUnsignedLong(mHex.substring(0, 16), 16), Long.parseUnsignedLong(mHex.substring(16), 16));
	}

	public boolean equals(Object o)
	{
		return o instanceof UUID && ((UUID) o).mHex.equals(mHex);
	}

	public int hashCode()
	{
		return mHex.hashCode();
	}

	public String toString()
	{
		return mHex;
	}
}
