package fendelor.nms;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import shared.onyx.io.InputStreamReaderUtf8;
import shared.onyx.location.Coordinate;
import shared.onyx.util.StringHelper;
import shared.onyx.util.VectorNS;

/**
 * A navigation message (NMS): a text with a position, sent or received as an SMS, or a
 * template for one. Kept in the record store "NMS", one record per message, in the line form
 * of toString(true, true): "flags|name|number|latitude|longitude|message"; in the message a
 * backslash, line feed and carriage return are written as "\\", "\n" and "\r", so that any text
 * stays on one line (profile files hold one NMS a line).
 */
public class NMS
{
	public static final String RECORD_STORE_NAME = "NMS";
	public static final int FLAG_RECEIVED = 1;
	public static final int FLAG_SENT = 2;
	public static final int FLAG_EMERGENCY = 4;
	public static final int FLAG_TEMPLATE = 256;
	/** start of the SMS text of an NMS, followed by "latitude,longitude " */
	public static final String SMS_PREFIX = "NMS:";

	public int mFlags;
	public String mName = "";
	public String mNumber = "";
	public String mMessage = "";
	/** null if the message has no position */
	public Coordinate mCoordinate;
	int mRecordId = -1;

	public NMS(int flags, String name, String number, String message, Coordinate c)
	{
		mFlags = flags;
		mName = name != null ? name : "";
		mNumber = number != null ? number : "";
		mMessage = message != null ? message : "";
		mCoordinate = c;
	}

	/** Parses the line form (see toString(boolean, boolean)). */
	public NMS(String line) throws Exception
	{
		String[] p = StringHelper.split(line, '|', 6);
		if (p == null || p.length != 6)
			throw new Exception("Invalid NMS: " + line);
		mFlags = Integer.parseInt(p[0]);
		mName = p[1];
		mNumber = p[2];
		if (p[3].length() > 0 && p[4].length() > 0)
			mCoordinate = new Coordinate(Double.parseDouble(p[3]), Double.parseDouble(p[4]), 0);
		mMessage = unescape(p[5]);
	}

	public boolean isTemplate()
	{
		return (mFlags & FLAG_TEMPLATE) != 0;
	}

	public boolean isEmergency()
	{
		return (mFlags & FLAG_EMERGENCY) != 0;
	}

	public boolean isReceived()
	{
		return (mFlags & FLAG_RECEIVED) != 0;
	}

	public String getName()
	{
		return mName;
	}

	public String getMessage()
	{
		return mMessage;
	}

	public String getNumber()
	{
		return mNumber;
	}

	public Coordinate getCoordinate()
	{
		return mCoordinate;
	}

	/**
	 * @param withNumber include the phone number
	 * @param withPosition include the position
	 */
	public String toString(boolean withNumber, boolean withPosition)
	{
		boolean pos = withPosition && mCoordinate != null;
		return mFlags + "|" + clean(mName) + "|" + (withNumber ? clean(mNumber) : "") + "|"
				+ (pos ? "" + mCoordinate.getLatitude() : "") + "|" + (pos ? "" + mCoordinate.getLongitude() : "") + "|"
				+ mMessage.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	public String toString()
	{
		return toString(true, true);
	}

	private static String clean(String s)
	{
		return s.replace('|', '/').replace('\n', ' ');
	}

	/** The message of a line: "\\", "\n", "\r" back to their characters; any other backslash stays. */
	private static String unescape(String s)
	{
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i), n = i + 1 < s.length() ? s.charAt(i + 1) : 0;
			if (c == '\\' && (n == '\\' || n == 'n' || n == 'r'))
			{
				sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : '\\');
				i++;
			}
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/** The SMS text: "NMS:latitude,longitude " (if there is a position) then name and message. */
	public String toSmsText()
	{
		StringBuffer sb = new StringBuffer();
		if (mCoordinate != null)
			sb.append(SMS_PREFIX).append(StringHelper.formatDouble(mCoordinate.getLatitude(), 5)).append(',')
					.append(StringHelper.formatDouble(mCoordinate.getLongitude(), 5)).append(' ');
		if (mName.length() > 0)
			sb.append(mName).append(": ");
		sb.append(mMessage);
		return sb.toString();
	}

	/** A received message from its SMS text, or null if the text is no NMS. */
	public static NMS fromSms(String sourceAddress, String text)
	{
		if (text == null || !text.startsWith(SMS_PREFIX))
			return null;
		int sp = text.indexOf(' ');
		String pos = sp > 0 ? text.substring(SMS_PREFIX.length(), sp) : text.substring(SMS_PREFIX.length());
		int comma = pos.indexOf(',');
		try
		{
			Coordinate c = new Coordinate(Double.parseDouble(pos.substring(0, comma)), Double.parseDouble(pos.substring(comma + 1)), 0);
			return new NMS(FLAG_RECEIVED, "", sourceAddress, sp > 0 ? text.substring(sp + 1) : "", c);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** Adds this message to the store, or replaces it there if it was loaded from it. */
	public void save() throws Exception
	{
		RecordStore rs = RecordStore.openRecordStore(RECORD_STORE_NAME, true, true);
		try
		{
			byte[] data = InputStreamReaderUtf8.getBytesUtf8(toString(true, true));
			if (mRecordId >= 0)
				rs.setRecord(mRecordId, data, 0, data.length);
			else
				mRecordId = rs.addRecord(data, 0, data.length);
		}
		finally
		{
			rs.closeRecordStore();
		}
	}

	public void delete() throws Exception
	{
		if (mRecordId < 0)
			return;
		RecordStore rs = RecordStore.openRecordStore(RECORD_STORE_NAME, true, true);
		try
		{
			rs.deleteRecord(mRecordId);
			mRecordId = -1;
		}
		finally
		{
			rs.closeRecordStore();
		}
	}

	public static NMS[] load() throws Exception
	{
		return load(-1);
	}

	/** The stored messages having any of the flags of mask (-1: all). */
	public static NMS[] load(int mask) throws Exception
	{
		VectorNS<NMS> ret = new VectorNS<NMS>();
		RecordStore rs = RecordStore.openRecordStore(RECORD_STORE_NAME, true, true);
		try
		{
			RecordEnumeration en = rs.enumerateRecords(null, null, false);
			while (en.hasNextElement())
			{
				int id = en.nextRecordId();
				try
				{
					NMS n = new NMS(InputStreamReaderUtf8.getStringUtf8(rs.getRecord(id)));
					n.mRecordId = id;
					if (mask == -1 || (n.mFlags & mask) != 0)
						ret.addElement(n);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		finally
		{
			rs.closeRecordStore();
		}
		return ret.toArray(new NMS[ret.size()]);
	}

	/** Deletes the stored messages having any of the flags of mask (-1: all). */
	public static void deleteAll(int mask) throws Exception
	{
		NMS[] all = load(mask);
		for (int i = 0; i < all.length; i++)
			all[i].delete();
	}
}
