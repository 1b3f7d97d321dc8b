package fendelor.track;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import shared.onyx.location.Coordinate;
import shared.onyx.track.Track;

import fendelor.track.graph.TrackGraphDrawer;

/**
 * The elevation graph of a track as one plain view (for old devices): legend, y labels and
 * graph drawn by a TrackGraphDrawer with its default graphs.
 */
public class GraphCanvas extends Canvas
{
	private TrackGraphDrawer mDrawer;

	public void setTrack(Track track)
	{
		mDrawer = track != null ? new TrackGraphDrawer(track, null) : null;
		repaint();
	}

	public void setPos(Coordinate pos)
	{
		if (mDrawer != null)
			mDrawer.setPos(pos);
		repaint();
	}

	/** Called before every paint; a subclass may hand over a position here. */
	public void initPos()
	{
	}

	protected void paint(Graphics g)
	{
		initPos();
		if (mDrawer != null)
			mDrawer.paintAll(g, getWidth(), getHeight());
	}
}
