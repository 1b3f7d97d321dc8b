package fendelor.track;

/**
 * The settings used while a track is drawn on the map.
 */
public interface ITrackDrawingSettingsHost
{
	/** new points are joined by a route instead of a straight line */
	boolean isUseRouting();

	/** new points are only appended at the end (not inserted near the tap) */
	boolean isTrackAppendMode();

	/** the turn instructions of a route are added as navigation waypoints */
	boolean isAddNavPois();
}
