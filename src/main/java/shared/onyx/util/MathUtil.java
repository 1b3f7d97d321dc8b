package shared.onyx.util;

/** Math helpers (the CLDC math API lacked most of these). */
public class MathUtil {
	public static double acos(double v) { return Math.acos(v); }
	public static double atan(double v) { return Math.atan(v); }
	public static double atan2(double y, double x) { return Math.atan2(y, x); }
	public static double log(double v) { return Math.log(v); }
	public static double exp(double v) { return Math.exp(v); }

	/** Rounded half up to an int. */
	public static int round(double v) { return (int) Math.floor(v + 0.5); }

	public static int min(int a, int b) { return a < b ? a : b; }
	public static int max(int a, int b) { return a > b ? a : b; }
	public static int absInt(int v) { return v < 0 ? -v : v; }
	public static double absDouble(double v) { return v < 0 ? -v : v; }

	/** Squared distance of two points (cheap, for comparisons with a squared limit). */
	public static int calcDis(int x1, int y1, int x2, int y2) {
		int dx = x1 - x2, dy = y1 - y2;
		return dx * dx + dy * dy;
	}

	/** True if a and b differ by at most relDiff relative to the larger of both magnitudes. */
	public static boolean equalsRelative(double a, double b, double relDiff) {
		double m = Math.max(Math.abs(a), Math.abs(b));
		return m == 0 || Math.abs(a - b) <= relDiff * m;
	}
}
