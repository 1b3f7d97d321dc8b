package shared.onyx.map;

/**
 * Screen geometry helpers of the map views.
 */
public class MapUtil
{
	/**
	 * Direction from (x1,y1) to (x2,y2) in whole degrees 0..359, clockwise from screen up
	 * (north on an unrotated map).
	 */
	public static int getAngle(int x1, int y1, int x2, int y2)
	{
		double a = Math.toDegrees(Math.atan2(x2 - x1, y1 - y2));
		int angle = (int) Math.round(a);
		return (angle + 360) % 360;
	}

	/**
	 * True when the two pointer positions lie within maxDistance pixels (a tap rather than a drag).
	 */
	public static boolean checkPointerDistance(int x1, int y1, int x2, int y2, int maxDistance)
	{
		int dx = x2 - x1;
		int dy = y2 - y1;
		return dx * dx + dy * dy <= maxDistance * maxDistance;
	}
}
