/*
 * Rectangle whose two corners both count as inside: a region from (2,3) to (5,3) contains (5,3)
 * and is 4 wide and 1 high.
 */
package fendelor.util;

/** Rectangle given by its top left and bottom right corner (both included). */
public class Region {
	public int mTopLeftX;
	public int mTopLeftY;
	public int mBottomRightX;
	public int mBottomRightY;

	public Region(int topLeftX, int topLeftY, int bottomRightX, int bottomRightY) {
		mTopLeftX = topLeftX;
		mTopLeftY = topLeftY;
		mBottomRightX = bottomRightX;
		mBottomRightY = bottomRightY;
	}

	public boolean contains(int x, int y) {
		return x >= mTopLeftX && x <= mBottomRightX && y >= mTopLeftY && y <= mBottomRightY;
	}

	/**
	 * No order check: with mBottomRightX below mTopLeftX the width is zero or less and contains
	 * never holds.
	 */
	public int getWidth() {
		return mBottomRightX - mTopLeftX + 1;
	}

	public int getHeight() {
		return mBottomRightY - mTopLeftY + 1;
	}
}
