package shared.onyx.map;

import shared.onyx.location.Coordinate;
import shared.onyx.util.ContentId;

/**
 * One map (zoom level) as the licence checks, the overlays and the 3D view see it: its projection
 * and its licence data.
 */
public interface IMapDescriptor
{
	Coordinate toCoordinate(int x, int y);

	int[] toXyPoint(Coordinate point);

	int[] toXyPoint(Coordinate point, int[] xy);

	int[] toXyPoint(Coordinate point, int[] xy, int div);

	String getMapPath(boolean includePkFile);

	ContentId getContentId();

	boolean isOsmMap();

	int getOsmZoomLevel();

	boolean shouldDisableDemoMode();

	boolean shouldBlockOverviewMapLevels();

	boolean is3dAllowed();

	double getPixel2MeterFactor();

	Object getProjectionState();
}
