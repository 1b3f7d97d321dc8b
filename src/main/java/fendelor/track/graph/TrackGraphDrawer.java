package fendelor.track.graph;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import shared.onyx.location.Coordinate;
import shared.onyx.microedition.lcdui.CheckBoxItem;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.track.TrackStatistic;
import shared.onyx.track.Tuple2f;
import shared.onyx.util.VectorNS;

import fendelor.gui.GuiMaster;

/**
 * Draws the graphs of a track chosen in GraphOptions (altitude, speed, heart rate) on one grid,
 * as three views: the graph with the x axis, the y axis labels, and a legend line that also
 * holds the "current of total" infos for the position set with setPos.
 */
public class TrackGraphDrawer
{
	private static final int Y_PADDING = 8;
	private final Track mTrack;
	private final GraphOptions mOptions;
	private final XYAxisGrid mGrid = new XYAxisGrid();
	private final int mWidthY;
	private int mW;
	private int mH;
	private int mPosLength = -1;
	private int mPosSeconds;
	private Canvas mXView;
	private Canvas mYView;
	private Canvas mLegendView;
	private VectorNS<Tuple2f> mProfile;

	/** @param options the graphs and infos to show; null shows the altitude graph and all infos */
	public TrackGraphDrawer(Track track, GraphOptions options)
	{
		mTrack = track;
		mOptions = options;
		boolean any = false;
		if (track.mGraph.size() > 0 && (options == null || on(options.mGraphOptionAlt)))
		{
			mGrid.addYValue(new AltitudeGraphValueSeries(track));
			any = true;
		}
		if (options != null && track.getTrackPointCount() > 1 && on(options.mGraphOptionSpeed)
			&& track.getTrackPoint(0).mTimeStamp > 0)
		{
			mGrid.addYValue(new SpeedGraphValueSeries(track));
			any = true;
		}
		if (options != null && on(options.mGraphOptionHeartRate) && track.mTrackStatistic.getHeartrate(true) > 0)
		{
			mGrid.addYValue(new HeartrateGraphValueSeries(track));
			any = true;
		}
		if (!any && track.mGraph.size() > 0)
			mGrid.addYValue(new AltitudeGraphValueSeries(track));
		mWidthY = mGrid.getXLabelingSize() + 10;
	}

	private static boolean on(CheckBoxItem c)
	{
		return c.isSelected();
	}

	/** Lays the series out for a graph area of w x h pixels. */
	private void ensureSize(int w, int h)
	{
		if (w > 0 && h > 0 && (w != mW || h != mH) && !mGrid.isEmpty())
		{
			mW = w;
			mH = h;
			mGrid.initSize(w, h - Y_PADDING);
		}
	}

	public Canvas getXAxisView()
	{
		if (mXView == null)
			mXView = new Canvas()
			{
				protected void paint(Graphics g)
				{
					paintGraph(g, getWidth(), getHeight());
				}
			};
		return mXView;
	}

	public Canvas getYAxisView()
	{
		if (mYView == null)
			mYView = new Canvas()
			{
				protected void paint(Graphics g)
				{
					paintYAxis(g, getHeight());
				}
			};
		return mYView;
	}

	public Canvas getLegendView()
	{
		if (mLegendView == null)
			mLegendView = new Canvas()
			{
				protected void paint(Graphics g)
				{
					paintLegend(g, getWidth());
				}
			};
		return mLegendView;
	}

	public int getWidthY()
	{
		return mWidthY;
	}

	public int getFontHeight()
	{
		return GuiMaster.FONT_SMALL.getHeight();
	}

	/** Sets the position marked in the graph (the nearest track point is taken). */
	public void setPos(Coordinate c)
	{
		int[] lt = c != null ? mTrack.mTrackStatistic.getTrackLengthTime(c) : null;
		mPosLength = lt != null ? lt[0] : -1;
		mPosSeconds = lt != null ? lt[1] : 0;
		repaint();
	}

	/** Horizontal zoom: the x axis is divided anew for the scale. */
	public void setScale(double scale)
	{
		mGrid.setScale(scale);
		mW = 0;
		repaint();
	}

	private void repaint()
	{
		if (mXView != null)
			mXView.postInvalidate();
		if (mLegendView != null)
			mLegendView.postInvalidate();
	}

	void paintGraph(Graphics g, int w, int h)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, w, h);
		if (mGrid.isEmpty())
			return;
		ensureSize(w, h);
		mGrid.drawXAxis(g);
		if (mPosLength >= 0 && mGrid.mXStep * mGrid.mXDiv > 0)
		{
			int x = (int)((long)mPosLength * mW / (mGrid.mXStep * mGrid.mXDiv));
			g.setColor(0xFF0000);
			g.drawLine(x, 0, x, h);
		}
	}

	void paintYAxis(Graphics g, int h)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, mWidthY, h);
		if (mGrid.isEmpty())
			return;
		ensureSize(mW > 0 ? mW : Math.max(1, h * 2), h);
		mGrid.drawYAxis(g);
	}

	void paintLegend(Graphics g, int w)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, w, getFontHeight());
		mGrid.drawLegende(g);
		g.setColor(0x000000);
		g.drawString(getInfo(), w - 4, 0, Graphics.TOP | Graphics.RIGHT);
	}

	/** Draws all three parts into one area (legend on top, y labels left), for GraphCanvas. */
	public void paintAll(Graphics g, int w, int h)
	{
		int fh = getFontHeight();
		paintLegend(g, w);
		g.translate(0, fh);
		paintYAxis(g, h - fh);
		g.translate(mWidthY, 0);
		paintGraph(g, w - mWidthY, h - fh);
		g.translate(-mWidthY, -fh);
	}

	/**
	 * @return the infos for the marked position as "current/total": way in km, time in h:mm,
	 *         climb in m (only those chosen in the options)
	 */
	public String getInfo()
	{
		if (mPosLength < 0)
			return "";
		TrackStatistic st = mTrack.mTrackStatistic;
		StringBuffer sb = new StringBuffer();
		if (mOptions == null || on(mOptions.mGraphOptionDistInfo))
			sb.append(km(mPosLength)).append('/').append(km((int)st.getTrackLength())).append(" km  ");
		if (mTrack.getTrackPoint(0).mTimeStamp > 0 && (mOptions == null || on(mOptions.mGraphOptionTimeInfo)))
			sb.append(hm(mPosSeconds)).append('/').append(hm((int)st.getTrackDurationSeconds())).append(" h  ");
		if (mOptions == null || on(mOptions.mGraphOptionAltInfo))
			sb.append(TrackStatistic.calcAltitude(getProfile(), mPosLength)).append('/')
				.append((int)st.getTrackAltitude()).append(" m");
		return sb.toString().trim();
	}

	private VectorNS<Tuple2f> getProfile()
	{
		if (mProfile == null)
		{
			VectorNS<Tuple2f> v = new VectorNS<Tuple2f>();
			for (TrackPoint tp : mTrack.getSmartTrackPoints())
				v.add(new Tuple2f(tp.mTrackAltLength, tp.getAltitude()));
			mProfile = v;
		}
		return mProfile;
	}

	private static String km(int m)
	{
		return String.valueOf((m / 100) / 10f);
	}

	private static String hm(int s)
	{
		int min = s / 60;
		return (min / 60) + ":" + (min % 60 < 10 ? "0" : "") + (min % 60);
	}
}
