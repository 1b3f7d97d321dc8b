/*
 * Draws a track's altitude profile as a dotted blue line on an XY axis. The constructor sets the
 * axis from the track's minimum and maximum altitude and its length. refreshValues updates the
 * axis when the number of graph entries has changed, initSize converts the packed graph entries to
 * pixel coordinates, and draw links those coordinates into a path. initSize must run after a
 * change in the track and before draw, because draw only reads mTrackXY.
 */
package fendelor.track.graph;

import javax.microedition.lcdui.Graphics;

import onyx.gui.GraphicsEx;
import onyx.gui.Path;

import shared.onyx.lang.StringTable;
import shared.onyx.track.Track;

public class AltitudeGraphValueSeries extends XYAxis
{


	/**
	 * Smallest altitude span handed to the axis, so a nearly flat track is not stretched over the
	 * full height.
	 */
	private static final double minimumRangeAltitude = 80;

	/** path used to draw the graph */
	private Path mPath;

	/** reference to the holder of the data point */
	private Track mTrack;

	/** the x,y coordinates of the trackpoint*/
	private int[] mTrackXY;



	public AltitudeGraphValueSeries(Track track)
	{
		super(track.mMinAltTrackPoint.getAltitude(), track.mMaxAltTrackPoint.getAltitude(),
				track.mTrackStatistic.mTrackLength, minimumRangeAltitude);
		mTrack = track;
		// Two ints per graph entry: x at even indexes, y at odd ones.
		mTrackXY = new int[mTrack.mGraph.size() * 2];
		mLabel = StringTable.mValueCurAltitude_Name;
		mLabelingColor = 0x000000ff;
	}

	@Override
	boolean refreshValues()
	{
		// An unchanged entry count means nothing to update. The array is not resized here;
		// initSize does that.
		if (mTrackXY.length == mTrack.mGraph.size() * 2)
			return false;
		setRange(mTrack.mMinAltTrackPoint.getAltitude(), mTrack.mMaxAltTrackPoint.getAltitude());
		setLength(mTrack.mTrackStatistic.mTrackLength);
		return true;
	}

	public void initSize(int width, int height, int yPadding)
	{
		int maxx = mTrack.mGraph.size();
		if (mTrackXY.length != maxx * 2)
			mTrackXY = new int[maxx * 2];
		float min = mTrack.mMinAltTrackPoint.getAltitude();

		// mul_alt is pixels per altitude unit over the axis height, and mul_dis is pixels per
		// distance unit over the axis width.
		float mul_alt = (float)height / (float)(getDivider() * mGrid.mYStep);
		float mul_dis = (float)width / (mGrid.mXStep * mGrid.mXDiv);
		// The axis base is the minimum altitude rounded down to a multiple of the divider. With a
		// minimum of 437 and a divider of 100, mOffset is 400 and offset is 37 * mul_alt. A point
		// at altitude 437 then sits 37 units above the bottom plus yPadding.
		float offset = ((int)min % (int)getDivider()) * mul_alt;
		mOffset = (int)((int)(min / getDivider()) * getDivider());

		// each graph entry packs the distance in the low 18 bits and the altitude above them
		for (int i = 0, j = 0; i < maxx; i++, j+=2)
		{
			int val = mTrack.mGraph.elementAt(i).intValue();
			// The distance field is scaled by 4 before conversion to pixels.
			mTrackXY[j] = (int)((0x3ffff & val) * 4 * mul_dis);
			mTrackXY[j + 1] = height -
			((int)(((val >> 18) - min) * mul_alt)) -
			((int)offset) + yPadding;
		}
	}

	public int getOffset()
	{
		// A zero offset is treated as not yet computed and is rebuilt from the minimum altitude.
		if (mOffset == 0)
		{
			float min = mTrack.mMinAltTrackPoint.getAltitude();
			mOffset = (int)((int)(min / getDivider()) * getDivider());
		}
		return mOffset;
	}


	public void draw(Graphics g)
	{
		g.setColor(mLabelingColor);

		if (mPath == null)
			mPath = new Path();
		else
			mPath.clean();

		// Needs at least one point, because the path starts at mTrackXY[0]. The loop then adds a
		// line to every point, including the first.
		mPath.initTo(mTrackXY[0], mTrackXY[1]);
		for(int i = 0; i < mTrackXY.length - 1; i+=2)
		{
			mPath.lineTo(mTrackXY[i], mTrackXY[i + 1]);
		}
		// The pen width and style are put back to 1 and solid afterwards so later drawing on g is
		// not dotted.
		GraphicsEx.setPenSize(g, 2);
		mPath.setEffect(Graphics.DOTTED, g);
		mPath.draw(g);
        mPath.setEffect(Graphics.SOLID, g);
        GraphicsEx.setPenSize(g, 1);
	}

}
