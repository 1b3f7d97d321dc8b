/*
 * Reads GPS fixes from NMEA 0183 text through an IGpsReader, which setReader must supply before
 * the first read. readGpsInformation skips lines until one starts with '$', then checks and splits
 * it with checkedFields. It dispatches on the last three letters of the address field. The parse
 * methods update fields that persist between sentences, so RMC supplies the position, speed,
 * course and time, while GGA and GSA supply altitude, satellites and DOP. Each call returns an
 * immutable Info snapshot of that combined state.
 */
package fendelor.protocol.nmea0183;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.TimeZone;

import shared.onyx.location.Coordinate;
import shared.onyx.location.LocationDescription;
import shared.onyx.track.IGpsInformation;
import fendelor.gps.IGpsProtocolHandler;
import fendelor.gps.IGpsReader;
import fendelor.protocol.ProtocolLightWeightException;

/**
 * Reads NMEA 0183 sentences (RMC, GGA, GSA of any talker) from a GPS reader. Each call reads one
 * sentence and returns the fix as known after it; a sentence with a wrong checksum or broken
 * fields throws ProtocolLightWeightException and changes nothing.
 */
public class ProtocolHandler implements IGpsProtocolHandler
{
	/**
	 * Longest line accepted from a raw byte stream before it is rejected.
	 */
	private static final int MAX_LINE = 256;
	/** m of horizontal error per unit of HDOP */
	private static final float DOP_METERS = 5f;

	private IGpsReader mReader;
	private final StringBuffer mLine = new StringBuffer();

	/**
	 * Unknown values are NaN for position and altitude and -1 for speed, course, satellites, DOP
	 * and time; Info and its getters test for these markers.
	 */
	private boolean mRmcValid;
	private int mFixQuality;
	private double mLat = Double.NaN, mLon = Double.NaN;
	private float mAlt = Float.NaN;
	private float mSpeed = -1, mCourse = -1;
	private int mSatellites = -1;
	private float mHdop = -1, mVdop = -1;
	private long mTime = -1;

	public void setReader(IGpsReader reader)
	{
		mReader = reader;
	}

	public IGpsInformation readGpsInformation() throws Exception
	{
		String line;
		do
		{
			// Empty lines, and lines not starting with '$', are skipped without error.
			line = readLine();
		}
		while (line.length() == 0 || line.charAt(0) != '$');
		String[] f = checkedFields(line);
		// The address field is "talker + type", so "GPRMC" and "GNGGA" both reduce to RMC and GGA;
		// a shorter address is used whole.
		String type = f[0].length() >= 5 ? f[0].substring(f[0].length() - 3) : f[0];
		boolean rmc = false, gga = false;
		try
		{
			if (type.equals("RMC"))
			{
				parseRmc(f);
				rmc = true;
			}
			else if (type.equals("GGA"))
			{
				parseGga(f);
				gga = true;
			}
			else if (type.equals("GSA") && f.length > 17)
			{
				float hdop = parseFloat(f[16], -1);
				float vdop = parseFloat(f[17], -1);
				// Both values are parsed before either is stored, so a bad field leaves both
				// unchanged.
				mHdop = hdop;
				mVdop = vdop;
			}
		}
		catch (NumberFormatException e)
		{
			// Every parse method parses all its fields before assigning any, so this exception
			// leaves the handler's state untouched.
			throw new ProtocolLightWeightException("bad field in " + line);
		}
		// Other sentence types also return a snapshot, with both new-sentence flags false.
		return new Info(this, rmc, gga);
	}

	private String readLine() throws IOException, ProtocolLightWeightException
	{
		if (mReader == null)
			throw new IOException("no reader");
		if (mReader.supportLines())
		{
			String line = mReader.readLine();
			if (line == null)
				throw new IOException("end of data");
			return line.trim();
		}
		InputStream is = mReader.getInputStream();
		if (is == null)
			throw new IOException("no input");
		// The buffer is reused, so it is emptied at the start of every line.
		mLine.setLength(0);
		for (;;)
		{
			int c = is.read();
			if (c < 0)
				throw new IOException("end of data");
			if (c == '\n')
				return mLine.toString().trim();
			// CR is dropped, so both "\r\n" and "\n" line endings work.
			if (c != '\r')
				mLine.append((char) c);
			if (mLine.length() > MAX_LINE)
				throw new ProtocolLightWeightException("line too long");
		}
	}

	/** Splits "$...*hh" at ',' after checking the checksum (sentences without one are taken). */
	static String[] checkedFields(String line) throws ProtocolLightWeightException
	{
		int star = line.lastIndexOf('*');
		// The body runs from after '$' up to '*', or to the end of the line; callers must pass a
		// line starting with '$'.
		String body = line.substring(1, star >= 0 ? star : line.length());
		if (star >= 0)
		{
			int sum = 0;
			// The checksum is the XOR of every body character; for the body "AB", 0x41 ^ 0x42 =
			// 0x03, so "*03" passes.
			for (int i = 0; i < body.length(); i++)
				sum ^= body.charAt(i);
			int given;
			try
			{
				given = Integer.parseInt(line.substring(star + 1).trim(), 16);
			}
			catch (NumberFormatException e)
			{
				// An unreadable checksum becomes -1, which no XOR sum can equal, so the line is
				// rejected.
				given = -1;
			}
			if (given != sum)
				throw new ProtocolLightWeightException("checksum: " + line);
		}
		// Limit -1 keeps trailing empty fields, so field indices stay fixed: "a,,b," splits into 4
		// fields.
		return body.split(",", -1);
	}

	private void parseRmc(String[] f) throws ProtocolLightWeightException
	{
		if (f.length < 10)
			throw new ProtocolLightWeightException("RMC too short");
		// Any status other than 'A' only clears mRmcValid; the last known position is kept.
		boolean valid = "A".equals(f[2]);
		if (valid)
		{
			double lat = parseAngle(f[3], f[4]);
			double lon = parseAngle(f[5], f[6]);
			// Knots to m/s: 10 kn gives about 5.14 m/s. An empty field gives -1.
			float speed = f[7].length() > 0 ? Float.parseFloat(f[7]) * 0.514444f : -1;
			float course = parseFloat(f[8], -1);
			long time = parseTime(f[1], f[9]);
			mLat = lat;
			mLon = lon;
			mSpeed = speed;
			mCourse = course;
			mTime = time;
		}
		mRmcValid = valid;
	}

	private void parseGga(String[] f) throws ProtocolLightWeightException
	{
		if (f.length < 10)
			throw new ProtocolLightWeightException("GGA too short");
		// An empty quality field counts as no fix (0); an empty satellite count stays unknown
		// (-1).
		int quality = f[6].length() > 0 ? Integer.parseInt(f[6]) : 0;
		int satellites = f[7].length() > 0 ? Integer.parseInt(f[7]) : -1;
		if (quality > 0)
		{
			double lat = parseAngle(f[2], f[3]);
			double lon = parseAngle(f[4], f[5]);
			// An empty HDOP field keeps the previous value, which may come from GSA.
			float hdop = parseFloat(f[8], mHdop);
			// A missing altitude becomes NaN, which makes Info.isComplete false.
			float alt = f[9].length() > 0 ? Float.parseFloat(f[9]) : Float.NaN;
			mLat = lat;
			mLon = lon;
			mHdop = hdop;
			mAlt = alt;
		}
		mFixQuality = quality;
		mSatellites = satellites;
	}

	private static float parseFloat(String s, float dflt)
	{
		return s.length() > 0 ? Float.parseFloat(s) : dflt;
	}

	/** "4807.038","N" gives 48.1173 */
	private static double parseAngle(String v, String hemi)
	{
		double d = Double.parseDouble(v);
		// The value is ddmm.mmm: 4807.038 gives 48 degrees plus 7.038 / 60, that is 48.1173.
		int deg = (int) (d / 100);
		double a = deg + (d - deg * 100) / 60.0;
		return "S".equals(hemi) || "W".equals(hemi) ? -a : a;
	}

	/** "123519.00","230394" as UTC milliseconds */
	private static long parseTime(String hms, String dmy)
	{
		// Too-short time or date fields fall back to the device clock.
		if (hms.length() < 6 || dmy.length() < 6)
			return System.currentTimeMillis();
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// clear() zeroes every field that set() does not touch, including the milliseconds.
		c.clear();
		// Two-digit years below 80 map to 2000 + y; the rest map to 1900 + y.
		int y = Integer.parseInt(dmy.substring(4, 6));
		// Calendar months are zero-based, hence the - 1.
		c.set(y < 80 ? 2000 + y : 1900 + y, Integer.parseInt(dmy.substring(2, 4)) - 1, Integer.parseInt(dmy.substring(0, 2)),
			Integer.parseInt(hms.substring(0, 2)), Integer.parseInt(hms.substring(2, 4)), Integer.parseInt(hms.substring(4, 6)));
		// The part after hhmmss is its decimal fraction: "123519.5" gives "0.5", which adds 500
		// ms.
		double frac = Double.parseDouble(hms.substring(6).length() > 0 ? "0" + hms.substring(6) : "0");
		return c.getTimeInMillis() + (long) (frac * 1000);
	}

	/** A snapshot of the fix after one sentence. */
	static class Info implements IGpsInformation
	{
		/**
		 * All fields are final and copied at construction, so later sentences cannot change a
		 * snapshot; this is why cloneGpsInformation can return this.
		 */
		final boolean mValid, mRmc, mGga;
		final double mLat, mLon;
		final float mAlt, mSpeed, mCourse, mHdop, mVdop;
		final int mSatellites, mFixQuality;
		final long mTime;
		/** the fix's point, made once, so that the app's altitude adjustments stay with the fix */
		final Coordinate mCoordinate;
		private final LocationDescription mDescription = new LocationDescription(null);

		Info(ProtocolHandler h, boolean rmc, boolean gga)
		{
			// A fix counts when RMC said 'A' or GGA reported a quality above 0, and a position has
			// been read at some point.
			mValid = (h.mRmcValid || h.mFixQuality > 0) && !Double.isNaN(h.mLat) && !Double.isNaN(h.mLon);
			mRmc = rmc;
			mGga = gga;
			mLat = h.mLat;
			mLon = h.mLon;
			mAlt = h.mAlt;
			mSpeed = h.mSpeed;
			mCourse = h.mCourse;
			mHdop = h.mHdop;
			mVdop = h.mVdop;
			mSatellites = h.mSatellites;
			mFixQuality = h.mFixQuality;
			// Before any RMC time has been parsed, the snapshot is stamped with the current time.
			mTime = h.mTime > 0 ? h.mTime : System.currentTimeMillis();
			// A missing altitude is stored as 0 in the coordinate, while mAlt itself stays NaN.
			mCoordinate = mValid ? new Coordinate(mLat, mLon, Float.isNaN(mAlt) ? 0f : mAlt) : null;
		}

		public Coordinate getLocation()
		{
			return mCoordinate;
		}

		public boolean hasLocation()
		{
			return mValid;
		}

		public boolean isComplete()
		{
			return mValid && !Float.isNaN(mAlt);
		}

		public LocationDescription getDescription()
		{
			return mDescription;
		}

		public float getPrecision()
		{
			// HDOP 1.2 gives 6 m; an unknown HDOP gives -1.
			return mHdop > 0 ? mHdop * DOP_METERS : -1;
		}

		public float getPrecisionVertical()
		{
			// VDOP is preferred; without it, HDOP times 1.5 is used, so HDOP 2 gives 15 m.
			return mVdop > 0 ? mVdop * DOP_METERS : mHdop > 0 ? mHdop * DOP_METERS * 1.5f : -1;
		}

		public float getCourse()
		{
			return mCourse;
		}

		public float getSpeed()
		{
			return mSpeed;
		}

		public int getSatelliteCount()
		{
			return mSatellites;
		}

		/** 0 no fix, 1 poor (few satellites or HDOP over 5), 2 good, 3 very good (HDOP up to 2). */
		public int getQualityLevel()
		{
			if (!mValid)
				return 0;
			// An unknown satellite count (-1) does not count as too few, and an unknown HDOP (-1)
			// is never above 5.
			if ((mSatellites >= 0 && mSatellites < 4) || mHdop > 5)
				return 1;
			// With 8 satellites, HDOP 1.5 gives level 3 and HDOP 3 gives level 2; an unknown HDOP
			// gives 2.
			return mHdop > 0 && mHdop <= 2 ? 3 : 2;
		}

		/** GGA fix quality: 0 none, 1 GPS, 2 DGPS, ... */
		public int getQuality()
		{
			return mFixQuality;
		}

		public long getTimeStamp()
		{
			return mTime;
		}

		public boolean isNewGpRmc()
		{
			return mRmc;
		}

		public boolean isNewGpGga()
		{
			return mGga;
		}

		public IGpsInformation cloneGpsInformation()
		{
			return this;
		}
	}
}
