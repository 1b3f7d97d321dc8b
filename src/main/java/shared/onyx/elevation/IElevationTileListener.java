package shared.onyx.elevation;

/**
 * Receives elevation tiles requested with IElevationModel.requestElevationTile once they are loaded.
 */
public interface IElevationTileListener
{
	void notifyTile(ElevationTile tile);
}
