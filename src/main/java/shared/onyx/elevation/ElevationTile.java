package shared.onyx.elevation;

/**
 * One 1x1 degree elevation tile: a square grid of big-endian signed 16-bit heights in metres,
 * rows from north to south, the edge samples shared with the neighbours (the .hgt layout).
 */
public class ElevationTile
{
	/** Column (floor(lon) + 180) and row (89 - floor(lat)). */
	public int mCol;
	public int mRow;
	public String mPath;
	public byte[] mElevationData;
	/** Samples per side. */
	public int mSize;

	public ElevationTile(int col, int row, String path, byte[] data)
	{
		mCol = col;
		mRow = row;
		mPath = path;
		mElevationData = data;
		mSize = (int) Math.round(Math.sqrt(data.length / 2));
		if (mSize < 2 || mSize * mSize * 2 != data.length)
			throw new IllegalArgumentException("Invalid elevation tile " + path + " (" + data.length + " bytes)");
	}

	public int getSample(int x, int y)
	{
		int i = 2 * (y * mSize + x);
		return (short) (((mElevationData[i] & 0xff) << 8) | (mElevationData[i + 1] & 0xff));
	}

	/**
	 * Height at a position inside the tile, bilinear between the four surrounding samples.
	 * fx: 0 = west edge .. 1 = east edge, fy: 0 = north edge .. 1 = south edge.
	 */
	public double getElevation(double fx, double fy)
	{
		double gx = fx * (mSize - 1);
		double gy = fy * (mSize - 1);
		int x = Math.min((int) gx, mSize - 2);
		int y = Math.min((int) gy, mSize - 2);
		double dx = gx - x;
		double dy = gy - y;
		double top = getSample(x, y) * (1 - dx) + getSample(x + 1, y) * dx;
		double bottom = getSample(x, y + 1) * (1 - dx) + getSample(x + 1, y + 1) * dx;
		return top * (1 - dy) + bottom * dy;
	}

	/**
	 * Largest difference between the samples around the position: how far the interpolated height
	 * can be off in steep ground.
	 */
	public int getHeightDiff(double fx, double fy)
	{
		int x = Math.min((int) (fx * (mSize - 1)), mSize - 2);
		int y = Math.min((int) (fy * (mSize - 1)), mSize - 2);
		int a = getSample(x, y), b = getSample(x + 1, y), c = getSample(x, y + 1), d = getSample(x + 1, y + 1);
		return Math.max(Math.max(a, b), Math.max(c, d)) - Math.min(Math.min(a, b), Math.min(c, d));
	}
}
