package fendelor.license;

import shared.onyx.util.StringHelper;

/**
 * Binary data of a given type carried in the text of a message (SMS):
 * "//MIME:" + type (4 hex digits) + ":" + data (hex).
 */
public class LicenseMimeContainer
{
	public static final String PREFIX = "//MIME:";

	public short mType;
	public byte[] mData;

	private LicenseMimeContainer(short type, byte[] data)
	{
		mType = type;
		mData = data;
	}

	public static String packageData(short type, byte[] data)
	{
		String t = Integer.toHexString(0x10000 | (type & 0xFFFF)).substring(1).toUpperCase();
		return PREFIX + t + ":" + StringHelper.bytes2hex(data);
	}

	/** @return the container held in the message text, or null if the text holds none */
	public static LicenseMimeContainer unpackageData(String message)
	{
		if (message == null)
			return null;
		message = message.trim();
		if (!message.startsWith(PREFIX) || message.length() < PREFIX.length() + 5 || message.charAt(PREFIX.length() + 4) != ':')
			return null;
		try
		{
			short type = (short) Integer.parseInt(message.substring(PREFIX.length(), PREFIX.length() + 4), 16);
			return new LicenseMimeContainer(type, StringHelper.hex2bytes(message.substring(PREFIX.length() + 5)));
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
