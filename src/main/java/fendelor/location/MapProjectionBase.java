package fendelor.location;

import shared.onyx.location.Coordinate;
import shared.onyx.util.StringHelper;

/**
 * Base of the map projections: pixel position to coordinate and back. create() picks the
 * projection named by the first entry of the descriptor's "Projection" list.
 */
public abstract class MapProjectionBase
{
	/** The first reference section; the one the single-section projections use. */
	public ReferenceSection mRefsection;
	public ReferenceSection[] mRefsections;

	protected MapProjectionBase(ReferenceSection[] refsections)
	{
		mRefsections = refsections;
		if (refsections != null && refsections.length > 0)
			mRefsection = refsections[0];
	}

	/**
	 * @param projection comma list "Type,parameter,..." (Geo, OSM, Polynom, Legacy); null or any
	 *            other type projects through the reference sections (UTM based).
	 */
	public static MapProjectionBase create(String projection, ReferenceSection[] refsections) throws Exception
	{
		String[] p = projection == null ? new String[0] : StringHelper.split(projection, ',', 99);
		for (int i = 0; i < p.length; i++)
			p[i] = p[i].trim();
		String type = p.length > 0 ? p[0].toLowerCase() : "";
		if (type.startsWith("geo"))
			return new GeoProjection(p, refsections);
		if (type.equals("osm"))
			return new OsmProjection(p, refsections);
		if (type.startsWith("polynom"))
			return new PolynomProjection(p, refsections);
		if (type.equals("legacy"))
			return new LegacyProjection(p, refsections);
		return new SectionProjection(refsections);
	}

	public static int round(double v)
	{
		return (int) Math.floor(v + 0.5);
	}

	public int[] toXyPoint(Coordinate point)
	{
		return toXyPoint(point, null);
	}

	public abstract int[] toXyPoint(Coordinate point, int[] xy);

	public abstract Coordinate toCoordinate(int x, int y);

	/**
	 * Pixel position on a grid div times finer.
	 */
	public int[] toXyPoint(Coordinate point, int[] xy, int div)
	{
		xy = toXyPoint(point, xy);
		if (xy != null && div != 1)
		{
			xy[0] *= div;
			xy[1] *= div;
		}
		return xy;
	}

	public float[] toXyPointFloat(Coordinate point)
	{
		int[] xy = toXyPoint(point, null);
		return xy == null ? null : new float[] { xy[0], xy[1] };
	}

	/** Projection-specific plane coordinates from lat/lon, or null where not used. */
	protected abstract double[] ll2xy(double lat, double lon);

	protected abstract double[] xy2ll(double x, double y);

	/**
	 * Projection through the reference sections: a pixel goes through the section that contains
	 * it, a coordinate through the nearest section (as LegacyProjection picks it).
	 */
	static class SectionProjection extends LegacyProjection
	{
		SectionProjection(ReferenceSection[] refsections)
		{
			super(null, refsections);
		}

		public Coordinate toCoordinate(int x, int y)
		{
			if (mRefsections == null)
				return null;
			for (int i = 0; i < mRefsections.length; i++)
			{
				if (mRefsections[i].containsPoint(x, y))
					return mRefsections[i].toCoordinate(x, y);
			}
			return null;
		}
	}
}
