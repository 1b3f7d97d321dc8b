/*
 * Scales one data series onto a y axis: the value range, never less than minimumYRange, is split
 * into a row count chosen by XYAxisGrid, and getDivider(double) rounds each row step up to a round
 * size. update and restore keep one level of undo, so the grid can try a row count and roll back
 * when it fits worse.
 */
package fendelor.track.graph;

import javax.microedition.lcdui.Graphics;

public abstract class XYAxis
{
  private static final int CUR = 0;
  private static final int RESTORE = 1;
  private double mDiv; //Das Div des Eingabewertes
  private double mLength;
  /**
   * Slot CUR holds the values in use, slot RESTORE those before the last update.
   */
  private double[] mDivider = new double[2];
  private double[] mMatch = new double[2];
  protected int mOffset;
  protected XYAxisGrid mGrid;
  
  private double minimumYRange;

  public String mLabel;
  public int mLabelingSize;
  public int mLabelingSizeValue;
  public int mLabelingColor;

  public XYAxis()
  {
  }

  /**
   * @param min minimaler Wert
   * @param max maximaler Wert
   * @param length Länge der Achse
   * @param minimumYRange minimaler Wertebereich
   */
  public XYAxis(double min, double max, double length, double minimumYRange)
  {
    this.minimumYRange = minimumYRange;
    setRange(min, max);
    setLength(length);
  }

  public void setRange(double min, double max)
  {
    double currentRange = max - min;
    if(currentRange < minimumYRange)
    {
      mDiv = minimumYRange;
    } else
    {
      mDiv = currentRange;
    }
  }

  public double getDivider()
  {
    // Before any update, or while the step is below 1, this yields 1.0.
    return (int) mDivider[CUR] == 0 ? 1.0 : mDivider[CUR];
  }

  public void setLength(double length)
  {
    mLength = length;
  }

  public double getLength()
  {
    return mLength;
  }

  public int getOffset()
  {
    return mOffset;
  }

  /** Takes the range and length of a track that gained points; true if they changed. */
  boolean refreshValues()
  {
    return false;
  }

  public void update(int divider)
  {
    mDivider[RESTORE] = mDivider[CUR];
    mMatch[RESTORE] = mMatch[CUR];
    mDivider[CUR] = getDivider(mDiv / divider);
    // Percent of the grid height the range fills: mDiv 230 with divider 4 gives step 60 and 100 /
    // 240 * 230 = 95.8.
    mMatch[CUR] = (100d / (divider * mDivider[CUR])) * mDiv;
  }

  public double getMatch()
  {
    return mMatch[CUR];
  }

  public void restore()
  {
    mDivider[CUR] = mDivider[RESTORE];
    mMatch[CUR] = mMatch[RESTORE];
  }

  public static double getDivider(double div_val)
  {
    // Rounds up to a multiple of the power of ten at or below the value, or of 5 between 5 and 10,
    // staying strictly above: 57.5 gives 60, 6.2 gives 10, 100 gives 200; zero or negative input
    // falls through to 1.
    double min = Math.pow(10d, Math.floor(Math.log10(div_val)));
    if ((min == 1) && (div_val > 5))
    {
      min = 5;
    }
    for (int i = 1; i <= 10; i++)
    {
      double d = min * i;
      if (div_val < d)
      {
        return d;
      }
    }
    return 1;
  }

  public String toString()
  {
    return "Div = " + mDiv + " " + getDivider();
  }

  public abstract void initSize(int w, int h, int ypadding);

  public abstract void draw(Graphics g);

}
