/*
 * Turns a track into a drawable curve: a subclass picks one value per point, the range runs from 0
 * to the largest value and the length is the track length. initSize maps each point to pixels with
 * the grid's steps, and draw joins them into one line.
 */
package fendelor.track.graph;

import javax.microedition.lcdui.Graphics;

import onyx.gui.GraphicsEx;
import onyx.gui.Path;

import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.util.VectorNS;

public abstract class XYAxisValueSeries extends XYAxis
{
  protected Track mTrack;
  protected float[] mValues;
  private Path mPath;
  protected int[] mTrackXY;

  public XYAxisValueSeries(Track track, String label)
  {
    mTrack = track;
    takeValues();
    mLabel = label;
  }

  /** Takes the values, range and length of the track's points as they are now. */
  private void takeValues()
  {
    setLength(mTrack.mTrackStatistic.mTrackLength);
    VectorNS<TrackPoint> points = mTrack.getSmartTrackPoints();
    mValues = getValues(points);
    // Starting at 0 means the range always begins at 0 and negative values never widen it.
    float max = 0.0f;
    for(int i = 0; i < mValues.length; i++)
    {
      if (max < mValues[i])
      {
        max = mValues[i];
      }
    }
    setRange(0,max);
    // Two ints, x then y, per value.
    mTrackXY = new int[mValues.length * 2];
  }

  public abstract float[] getValues(VectorNS<TrackPoint> points);

  @Override
  boolean refreshValues()
  {
    // Only a change in point count triggers a refresh.
    if (mTrack.getSmartTrackPoints().size() == mValues.length)
      return false;
    takeValues();
    return true;
  }

  @Override
  public void initSize(int width, int height, int yPadding)
  {
    // Skalierungfaktor der y Achse auf alle values (Track Punkte)
    float mul_speed = (float)height / (float)(getDivider() * mGrid.mYStep);
    // Faktor auf konstanten Xwert
    float mul_dis = (float) width / (float) (mGrid.mXStep * mGrid.mXDiv);
    // Alle Trackpunkte holen
    VectorNS<TrackPoint> points = mTrack.getSmartTrackPoints();

    // Verarbeitung der ValueSeries
    TrackPoint p;
    // Needs mGrid from XYAxisGrid.addYValue. Rows times divider spans the full height: height 200,
    // divider 60 and 4 rows give 0.833 pixels per unit, so 120 lands 100 pixels above the bottom;
    // x scales mTrackAltLength by width over the grid's x span. A null point keeps its earlier
    // coordinates.
    float val;
    int i, j;
    for(i = 0, j = 0; i < mValues.length; i++, j+=2)
    {
      val = mValues[i];
      p = points.elementAt(i);
      if(p != null)
      {
        mTrackXY[j] = (int) (p.mTrackAltLength * mul_dis);
        mTrackXY[j + 1] = height - (int) (val * mul_speed) + yPadding;
      }
    }
  }

  public void draw(Graphics g)
  {
    g.setColor(mLabelingColor);
    if (mPath == null)
    {
      mPath = new Path();
    } else
    {
      mPath.clean();
    }
    // The first point starts the path and is added again by the loop.
    mPath.initTo(mTrackXY[0], mTrackXY[1]);
    // Eine Linie durch alle Punkte
    for (int i = 0; i < mTrackXY.length - 1; i += 2)
    {
      mPath.lineTo(mTrackXY[i], mTrackXY[i + 1]);
    }
    // Pen size and effect are reset afterwards so later drawing on g is unaffected.
    GraphicsEx.setPenSize(g, 2);
    mPath.setEffect(Path.CORNER_EFFECT, g);
    mPath.draw(g);
    mPath.setEffect(Path.NO_EFFECT, g);
    GraphicsEx.setPenSize(g, 1);
  }
}
