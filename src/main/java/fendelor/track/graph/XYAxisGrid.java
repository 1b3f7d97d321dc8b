/*
 * Lays one shared grid under several series: setXValue takes the x division from a series length,
 * and updateValues tries 4 to 6 rows and keeps the count with the highest average fill across all
 * series. Each added series gets a back-reference to the grid, which its initSize reads for the
 * chosen steps. getXLabelingSize must run before drawYAxis, because it sets the value widths that
 * space the label columns.
 */
package fendelor.track.graph;

import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;

import onyx.gui.GraphicsEx;

import shared.onyx.lang.StringTable;

import fendelor.gui.GuiMaster;

class XYAxisGrid
{
  private static final int Y_LABEL_DISTANCE = 6;
  private static final int START_DIV = 4;
  private static final int END_DIV = 7;
  public int mW;
  public int mH;
  public int mYStep;
  public int mXStep;
  public int mXDiv;
  private ArrayList<XYAxis> mXYAxisList = new ArrayList<XYAxis>();
  private int startDivX;
  private int endDivX;

  public XYAxisGrid()
  {
    setScale(1);
  }

  public void addYValue(XYAxis val)
  {
    if (val != null)
    {
      // The x division follows the newest series' length, rows are recomputed with it included,
      // and mGrid is set so its later initSize can read the steps.
      setXValue(val.getLength());
      mXYAxisList.add(val);
      updateValues();
      val.mGrid = this;
    }
  }

  public void removeYValue(XYAxis val)
  {
    if (val != null)
    {
      mXYAxisList.remove(val);
      updateValues();
    }
  }

  public boolean containsYValue(XYAxis val)
  {
    return mXYAxisList.contains(val);
  }

  public boolean isEmpty()
  {
    return mXYAxisList.isEmpty();
  }

  public int getYBasePadding()
  {
    // Height minus one row: mH 200 with 5 rows gives 160.
    return mH - (mH / mYStep);
  }

  public void drawXAxis(Graphics g)
  {
    if (mYStep == 0 || mXStep == 0)
    {
      return;
    }
    int w = g.getWidth();
    int h = mH;
    int dy = mH / mYStep;
    int dx = mW / mXStep;

    if (dy == 0 || dx == 0)
    {
      return;
    }
    int sx, sy;
    int ey, ex;
    sx = 0;
    sy = 0;
    ey = h;
    ex = sx + mW;

    int x, y;
    float xa = 0;
    int offset = (GuiMaster.FONT_SMALL.getHeight());
    boolean oneLine = false;

    g.setFont(GuiMaster.FONT_SMALL);
    g.setColor(0xD0D0D0);
    for (y = ey; y >= sy; y -= dy)
    {
      g.drawLine(sx, y + offset, ex, y + offset);
      // With oneLine false, only the bottom line at y == ey gets pen size 3.
      if (!oneLine && y == ey || oneLine && y == sy)
      {
        GraphicsEx.drawLine(g, sx, y + offset, ex, y + offset, 3);
      } else
      {
        GraphicsEx.drawLine(g, sx, y + offset, ex, y + offset, 1);
      }
    }
    for (x = sx; x < ex; x += dx)
    {
      GraphicsEx.drawLine(g, x, sy + offset, x, ey + offset, 1);
    }
    for (x = sx; x < ex; x += dx)
    {
      // Each label is the running x division divided by 1000: mXDiv 500 gives 0.0, 0.5, 1.0 and so
      // on.
      g.drawString("" + (xa/1000f), x, ey + offset + 3, Graphics.TOP | Graphics.LEFT);
      xa += (float)mXDiv;
    }
    g.drawString(StringTable.mKilometerShort, ex, ey + offset + 3, Graphics.TOP | Graphics.RIGHT);

    for (XYAxis e : mXYAxisList)
    {
      e.draw(g);
    }
  }

  public void drawYAxis(Graphics g)
  {
    g.setFont(GuiMaster.FONT_SMALL);

    int dy = mH / mYStep;
    int sy, ey;
    sy = 0;
    ey = mH;
    int offset = 4;
    // Half the font height minus a full one, so with height 14 each label's top sits 7 pixels
    // below its row.
    int txtOffset = (GuiMaster.FONT_SMALL.getHeight() / 2) - GuiMaster.FONT_SMALL.getHeight();
    for (XYAxis e : mXYAxisList)
    {
      int div = getYDiv(e);
      int y, value;
      // Labels count down from the top value: 5 rows of 20, offset 0 and mH 200 give 100, 80, 60,
      // 40, 20, leaving the bottom line unlabelled.
      value = mYStep * div + e.getOffset();
      g.setColor(e.mLabelingColor);
      for (y = sy; y < ey; y += dy)
      {
        g.drawString("" + value, offset, y - txtOffset, Graphics.TOP | Graphics.LEFT);
        value -= div;
      }
      // Columns sit side by side, each as wide as the value width measured in getXLabelingSize
      // plus Y_LABEL_DISTANCE.
      offset += e.mLabelingSizeValue + Y_LABEL_DISTANCE;
    }
  }

  public void drawLegende(Graphics g)
  {
    int offset = 4;
    g.setFont(GuiMaster.FONT_SMALL);
    for (XYAxis e : mXYAxisList)
    {
      g.setColor(e.mLabelingColor);
      g.drawString(e.mLabel, offset, 0, Graphics.TOP | Graphics.LEFT);
      offset += e.mLabelingSize + 10;
    }
  }

  public int getYDiv(XYAxis e)
  {
    return (int) e.getDivider();
  }

  public void initSize(int width, int height)
  {
    int ypadding = GuiMaster.FONT_SMALL.getHeight();
    // Leaves room for two small-font lines and 4 pixels; a nonpositive result keeps the previous
    // height.
    int h = height - (ypadding * 2) - 4;
    if (h <= 0)
    {
      h = mH;
    }
    mH = h;
    mW = width;
    // A series whose track gained points takes its new range and length, and the grid is divided
    // anew.
    boolean changed = false;
    for (XYAxis e : mXYAxisList)
      changed |= e.refreshValues();
    if (changed)
    {
      setXValue(mXYAxisList.get(0).getLength());
      updateValues();
    }
    // Runs after any refresh, so each series maps its points with the current steps.
    for (XYAxis e : mXYAxisList)
    {
      e.initSize(this.mW, this.mH, ypadding);
    }
  }

  public int getXLabelingSize()
  {
    int size = 0;
    int color = 0x0000ff;
    for (XYAxis e : mXYAxisList)
    {
      // The top label, rows times divider plus offset, is taken as the widest value.
      int v = (int) ((mYStep * e.getDivider()) + e.getOffset());
      e.mLabelingSize = GuiMaster.FONT_SMALL.stringWidth(e.mLabel);
      e.mLabelingSizeValue = GuiMaster.FONT_SMALL.stringWidth("" + v);
      size += e.mLabelingSizeValue;
      if (e.mLabelingColor == -1)
      {
        e.mLabelingColor = color;
        // Unset colours go 0x0000ff, 0x00ff00, 0xff0000 in turn, advancing only for series that
        // take one.
        color <<= 8;
      }
    }
    // Covers the value columns only, without the gaps drawYAxis puts between them.
    return size;
  }

  //Bereich der X-Einteilungen: von 4 * scale bis (ausschließlich) 7 * scale
  public void setScale(double scale)
  {
    int oldIntScale = startDivX / 4;
    // Rounds to the nearest integer, so 2.4 gives x steps 8 to 13; the x division is redone only
    // when that integer changes, and the first call always applies since startDivX starts at 0.
    int newIntScale = (int) (0.5d + scale);
    if (newIntScale != oldIntScale)
    {
      startDivX = 4 * newIntScale;
      endDivX = (4 + 3) * newIntScale;
      if (mXYAxisList.size() > 0)
      {
        XYAxis axis = mXYAxisList.get(0);
        setXValue(axis.getLength());
      }
    }
  }

  private void setXValue(double length)
  {
    if (length <= 0)
    {
      return;
    }
    double div;
    double minPadding = length;
    double min;
    for (int t = startDivX; t < endDivX; t++)
    {
      // Each count t gets a round division just above length / t, and the least overshoot wins,
      // the earlier on a tie: length 2300 gives 600, 500, 400 for t 4, 5, 6, overshoots 100, 200,
      // 100, so 4 steps of 600.
      div = (XYAxis.getDivider(length / t));
      min = t * div - length;
      if (minPadding > min)
      {
        mXDiv = (int) div;
        mXStep = t;
        minPadding = min;
      }
    }
  }

  void updateValues()
  {
    double m, best = -1;
    for (int t = START_DIV; t < END_DIV; t++)
    {
      m = updateMatch(t);
      // A worse try rolls every series back to the best count so far; an equal one is kept, so
      // mDiv 230 scores 95.8 at both 4 and 6 rows and ends with 6. With no series the average is
      // NaN, every comparison fails and the result is 6.
      if (m < best)
      {
        restore();
        continue;
      }
      else
      {
        best = m;
        mYStep = t;
      }
    }
  }

  private double updateMatch(int divider)
  {
    double match = 0;
    for (XYAxis e : mXYAxisList)
    {
      e.update(divider);
      match += e.getMatch();
    }
    return match / mXYAxisList.size();
  }

  private void restore()
  {
    for (XYAxis e : mXYAxisList)
    {
      e.restore();
    }
  }
}
