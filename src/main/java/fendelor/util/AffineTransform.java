package fendelor.util;

/** 2D affine transform (x' = a*x + c*y + e, y' = b*x + d*y + f); identity when created. */
public class AffineTransform {
	private double mA = 1, mB, mC, mD = 1, mE, mF;

	/** Rotation by theta (radians) around (cx, cy). */
	public void setToRotation(double theta, double cx, double cy) {
		double cos = Math.cos(theta), sin = Math.sin(theta);
		mA = cos;
		mB = sin;
		mC = -sin;
		mD = cos;
		mE = cx - cx * cos + cy * sin;
		mF = cy - cx * sin - cy * cos;
	}

	/** Transforms n points (x,y pairs) of src into dst; src and dst may be the same array. */
	public void transform(float[] src, int srcOff, float[] dst, int dstOff, int n) {
		for (int i = 0; i < n; i++) {
			double x = src[srcOff + 2 * i], y = src[srcOff + 2 * i + 1];
			dst[dstOff + 2 * i] = (float) (mA * x + mC * y + mE);
			dst[dstOff + 2 * i + 1] = (float) (mB * x + mD * y + mF);
		}
	}
}
