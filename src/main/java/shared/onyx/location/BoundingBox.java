package shared.onyx.location;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Rectangle of latitudes latStart..latEnd (south to north) and longitudes lonStart..lonEnd. */
public class BoundingBox {
	private double mLatStart, mLatEnd, mLonStart, mLonEnd;

	public BoundingBox(double lonStart, double latStart, double lonEnd, double latEnd) {
		mLonStart = lonStart;
		mLatStart = latStart;
		mLonEnd = lonEnd;
		mLatEnd = latEnd;
	}

	/** The box of centre +/- delta degrees on both axes. */
	public BoundingBox(Coordinate centre, double delta) {
		this(centre.getLongitude() - delta, centre.getLatitude() - delta, centre.getLongitude() + delta,
				centre.getLatitude() + delta);
	}

	/** Reads the text of {@link #serializeToString()}. */
	public BoundingBox(String serialized) {
		this(extract(serialized, 0), extract(serialized, 1), extract(serialized, 2), extract(serialized, 3));
	}

	/** Reads what toStream() wrote; legacy boxes are four floats. */
	public BoundingBox(DataInputStream dis, boolean legacy) throws IOException {
		if (legacy) {
			mLonStart = dis.readFloat();
			mLatStart = dis.readFloat();
			mLonEnd = dis.readFloat();
			mLatEnd = dis.readFloat();
		} else {
			mLonStart = dis.readDouble();
			mLatStart = dis.readDouble();
			mLonEnd = dis.readDouble();
			mLatEnd = dis.readDouble();
		}
	}

	public static BoundingBox withLatStartEndLonStartEnd(double latStart, double latEnd, double lonStart, double lonEnd) {
		return new BoundingBox(lonStart, latStart, lonEnd, latEnd);
	}

	public double getLatStart() { return mLatStart; }
	public double getLatEnd() { return mLatEnd; }
	public double getLonStart() { return mLonStart; }
	public double getLonEnd() { return mLonEnd; }
	public void setLatStart(double v) { mLatStart = v; }
	public void setLatEnd(double v) { mLatEnd = v; }
	public void setLonStart(double v) { mLonStart = v; }
	public void setLonEnd(double v) { mLonEnd = v; }

	/** North west corner. */
	public Coordinate getTopLeft() {
		return new Coordinate(mLatEnd, mLonStart, 0);
	}

	/** South east corner. */
	public Coordinate getBottomRight() {
		return new Coordinate(mLatStart, mLonEnd, 0);
	}

	public Coordinate getCenter() {
		return new Coordinate((mLatStart + mLatEnd) / 2, (mLonStart + mLonEnd) / 2, 0);
	}

	/** True if c lies inside or on the border. */
	public boolean containsLocation(Coordinate c) {
		double lat = c.getLatitude(), lon = c.getLongitude();
		return lat >= Math.min(mLatStart, mLatEnd) && lat <= Math.max(mLatStart, mLatEnd)
				&& lon >= Math.min(mLonStart, mLonEnd) && lon <= Math.max(mLonStart, mLonEnd);
	}

	/** Shifts the box by dLat and dLon degrees. */
	public void move(double dLat, double dLon) {
		mLatStart += dLat;
		mLatEnd += dLat;
		mLonStart += dLon;
		mLonEnd += dLon;
	}

	/** True if all four borders differ by at most eps. */
	public boolean equalsBox(BoundingBox b, double eps) {
		return b != null && Math.abs(mLatStart - b.mLatStart) <= eps && Math.abs(mLatEnd - b.mLatEnd) <= eps
				&& Math.abs(mLonStart - b.mLonStart) <= eps && Math.abs(mLonEnd - b.mLonEnd) <= eps;
	}

	/**
	 * Short text (16 chars, fits a licence's info): each border in micro degrees as 4 chars of one
	 * byte each, low byte first; order lonStart, latStart, lonEnd, latEnd.
	 */
	public String serializeToString() {
		StringBuffer sb = new StringBuffer(16);
		double[] v = { mLonStart, mLatStart, mLonEnd, mLatEnd };
		for (double d : v) {
			int i = (int) Math.round(d * 1e6);
			for (int b = 0; b < 4; b++)
				sb.append((char) ((i >> (8 * b)) & 0xFF));
		}
		return sb.toString();
	}

	private static double extract(String s, int idx) {
		int i = 0;
		for (int b = 0; b < 4; b++)
			i |= (s.charAt(idx * 4 + b) & 0xFF) << (8 * b);
		return i / 1e6;
	}

	public void toStream(DataOutputStream dos) throws IOException {
		dos.writeDouble(mLonStart);
		dos.writeDouble(mLatStart);
		dos.writeDouble(mLonEnd);
		dos.writeDouble(mLatEnd);
	}

	/** "lonStart,latStart,lonEnd,latEnd". */
	public String toString() {
		return mLonStart + "," + mLatStart + "," + mLonEnd + "," + mLatEnd;
	}
}
