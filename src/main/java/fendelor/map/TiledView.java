package fendelor.map;

import javax.microedition.lcdui.Image;

/**
 * One tile as placed on the screen: its image (null while not loaded or outside the map) and its
 * position relative to the view's top-left corner.
 */
public class TiledView
{
	public Image mImage;
	public int mXPosition;
	public int mYPosition;
	public int mWidth;
	public int mHeight;
	/** Tile column and row in the map (0-based). */
	int mCol;
	int mRow;

	TiledView(int col, int row, int x, int y, int w, int h)
	{
		mCol = col;
		mRow = row;
		mXPosition = x;
		mYPosition = y;
		mWidth = w;
		mHeight = h;
	}

	/**
	 * Turns the views' positions for a rotated screen (orientation 3 = 180°, 5 = 90°, 6 = 270°)
	 * about the centre of the width x height screen. A square view (quatTiled) is larger than the
	 * screen by offset along the shorter side, which is taken off first.
	 */
	public static void transform(TiledView[] views, int width, int height, int offset, int orientation, boolean quatTiled)
	{
		int dx = 0, dy = 0;
		if (quatTiled)
		{
			if (height > width)
				dx = offset;
			else
				dy = offset;
		}
		for (int i = 0; i < views.length; i++)
		{
			TiledView v = views[i];
			if (v == null)
				continue;
			int x = v.mXPosition - dx;
			int y = v.mYPosition - dy;
			int cx = width / 2, cy = height / 2;
			switch (orientation)
			{
				case 3:
					v.mXPosition = width - x - v.mWidth;
					v.mYPosition = height - y - v.mHeight;
					break;
				case 5: // 90° clockwise
					v.mXPosition = cx - (y + v.mHeight - cy);
					v.mYPosition = cy + (x - cx);
					break;
				case 6: // 270° clockwise
					v.mXPosition = cx + (y - cy);
					v.mYPosition = cy - (x + v.mWidth - cx);
					break;
				default:
					v.mXPosition = x;
					v.mYPosition = y;
			}
		}
	}
}
