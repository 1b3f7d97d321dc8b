package shared.onyx.elevation;

import shared.onyx.location.Coordinate;

/**
 * A height model made of elevation tiles (see ElevationTile).
 */
public interface IElevationModel
{
	/** Height in metres, loading the tile (also from the net) when needed; 0 where unknown. */
	int getElevation(Coordinate c);

	/**
	 * @param download false: only tiles already on the device are used
	 */
	int getElevation(Coordinate c, boolean download);

	/** {height, height difference of the surrounding samples} */
	int[] getElevationAndHeightDiff(Coordinate c);

	/** Tile column and row containing the coordinate. */
	int[] getColRow(Coordinate c);

	/** North-west corner of a tile. */
	Coordinate getCoord(int col, int row);

	/** The local file of a tile (where downloads are stored). */
	String getTilePath(int col, int row);

	/**
	 * Asks for a tile; the listeners get it when it is loaded.
	 * @return the tile's file name
	 */
	String requestElevationTile(int col, int row);

	void breakRequestedElevationTile(String fn);

	void breakAllRequestedElevationTiles(boolean all);

	boolean hasRequestedElevationTile();

	void addElevationTileListener(IElevationTileListener l);

	void removeElevationTileListener(IElevationTileListener l);
}
