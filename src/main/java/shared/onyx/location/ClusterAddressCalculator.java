package shared.onyx.location;

import shared.onyx.util.VectorNS;

/**
 * Grid of the POI clusters. Level 0 holds the single POIs; each level's cells are 4 times as wide
 * as the level below. A cell address is row * columns + column, rows counted from latitude -90
 * and columns from longitude -180 in steps of ClusterDistanceForLevel[level] degrees.
 */
public class ClusterAddressCalculator {
	/** Cell size (and merge distance) in degrees per level. */
	public static final double[] ClusterDistanceForLevel = { 0.0001, 0.0004, 0.0016, 0.0064, 0.0256, 0.1024, 0.4096,
			1.6384, 6.5536, 26.2144 };

	/** Most cells a view should span across on its chosen level. */
	private static final int MAX_CELLS_ACROSS = 32;

	public static int getMaxClusterLevel() {
		return ClusterDistanceForLevel.length - 1;
	}

	private static long columns(int level) {
		return (long) Math.ceil(360 / ClusterDistanceForLevel[level]);
	}

	private static long row(int level, double lat) {
		return (long) ((Math.max(-90, Math.min(90, lat)) + 90) / ClusterDistanceForLevel[level]);
	}

	private static long column(int level, double lon) {
		return Math.min(columns(level) - 1, (long) ((lon + 180) / ClusterDistanceForLevel[level]));
	}

	public static long calculateClusterAddress(int level, double lat, double lon) {
		return row(level, lat) * columns(level) + column(level, lon);
	}

	/** Lowest level on which the larger side of the box spans at most 32 cells. */
	public static int getOptimalClusterLevelFor(BoundingBox box) {
		double span = Math.max(Math.abs(box.getLatEnd() - box.getLatStart()), Math.abs(box.getLonEnd() - box.getLonStart()));
		for (int level = 0; level < getMaxClusterLevel(); level++)
			if (span / ClusterDistanceForLevel[level] <= MAX_CELLS_ACROSS)
				return level;
		return getMaxClusterLevel();
	}

	/**
	 * The cells of the box on the level. A box that crosses longitude 180 (lonStart greater than
	 * lonEnd, or borders beyond +/-180) gives two sets, one each side.
	 */
	public static VectorNS<ClusterAddressSet> calculateClusterAddressesForRangeWithOverflow(int level, BoundingBox box) {
		VectorNS<ClusterAddressSet> ret = new VectorNS<ClusterAddressSet>();
		double lonS = wrap(box.getLonStart()), lonE = wrap(box.getLonEnd());
		double latS = Math.min(box.getLatStart(), box.getLatEnd()), latE = Math.max(box.getLatStart(), box.getLatEnd());
		if (box.getLonEnd() - box.getLonStart() >= 360) {
			lonS = -180;
			lonE = 180;
		}
		if (lonS <= lonE)
			ret.addElement(range(level, latS, latE, lonS, lonE));
		else {
			ret.addElement(range(level, latS, latE, lonS, 180));
			ret.addElement(range(level, latS, latE, -180, lonE));
		}
		return ret;
	}

	private static double wrap(double lon) {
		while (lon > 180)
			lon -= 360;
		while (lon < -180)
			lon += 360;
		return lon;
	}

	private static ClusterAddressSet range(int level, double latS, double latE, double lonS, double lonE) {
		long r0 = row(level, latS), r1 = row(level, latE);
		long c0 = column(level, lonS);
		ClusterAddressSet set = new ClusterAddressSet();
		set.mAddressStartValues = new long[(int) (r1 - r0 + 1)];
		for (int i = 0; i < set.mAddressStartValues.length; i++)
			set.mAddressStartValues[i] = (r0 + i) * columns(level) + c0;
		set.mAddressRange = (int) (column(level, lonE) - c0);
		return set;
	}
}
