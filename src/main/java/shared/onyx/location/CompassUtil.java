package shared.onyx.location;

/** Angle helpers for compass directions in degrees. */
public class CompassUtil {
	/** Smallest difference of two directions, 0..180; 350 and 10 give 20. */
	public static int minAngle(int a, int b) {
		int d = Math.abs(a - b) % 360;
		return d > 180 ? 360 - d : d;
	}
}
