package fendelor.map;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCluster;
import shared.onyx.mapobject.PoiCollection;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.poi.IPoiProviderListener;
import fendelor.poi.PoiProvider;
import fendelor.util.Icons;

/**
 * Draws the POIs of the PoiProvider over the 2D map (clusters with their count) and opens the POI
 * info list for a tap on them, or for FIRE with POIs at the map centre.
 */
public class PoiDrawingPane extends MapComponentAdapter implements IPoiProviderListener
{
  private static final int HIT = MIDlet.dpToPx(20);
  private PoiCollection mPois;
  private int mPressX = -1, mPressY = -1;
  /** The provider this pane listens to: it draws the provider's every result, whichever load made it. */
  private PoiProvider mProvider;

  public PoiDrawingPane(IMapComponentHost host)
  {
    super(host);
  }

  /** Asks the provider for the POIs of the current view; the answer, and every later result, arrives in onPoisChanged. */
  public void refreshPois(boolean allowNet)
  {
    PoiProvider provider = PoiProvider.getInstance();
    if (mProvider != provider)
    {
      mProvider = provider;
      provider.setPoiProviderListener(getClass().getName(), this);
    }
    provider.getPois(allowNet, this);
  }

  public void onPoisChanged(PoiCollection pois)
  {
    // a load under way when the POIs were switched off brings none
    mPois = mProvider.getPoisEnabled() ? pois : null;
    if (mHost != null)
      mHost.repaintMap();
  }

  private int[] screenPos(Poi poi)
  {
    int[] p = poi.getPixelPos();
    if (p == null && mDesc != null && poi.getPosition() != null)
    {
      p = mDesc.toXyPoint(poi.getPosition().getCoordinate());
      poi.setPixelPos(p);
    }
    return p == null ? null : new int[] { p[0] - mXAnchor, p[1] - mYAnchor };
  }

  /** The POIs within the tap radius of screen point x,y. */
  public VectorNS<Poi> getPoisAt(int x, int y)
  {
    VectorNS<Poi> ret = new VectorNS<Poi>();
    VectorNS<Poi> all = mPois != null ? mPois.getPois() : null;
    for (int i = 0; all != null && i < all.size(); i++)
    {
      int[] p = screenPos(all.elementAt(i));
      if (p != null && Math.abs(p[0] - x) <= HIT && Math.abs(p[1] - y) <= HIT)
        ret.addElement(all.elementAt(i));
    }
    return ret;
  }

  private boolean showAt(int x, int y)
  {
    VectorNS<Poi> near = getPoisAt(x, y);
    if (near.size() == 0)
      return false;
    Application.getInstance().getGui().showPoiInfo(near, false);
    return true;
  }

  /** FIRE: the POIs at the map centre. */
  public boolean showWP()
  {
    return showAt(mXCenter, mYCenter);
  }

  public boolean pointerPressed(int x, int y)
  {
    mPressX = x;
    mPressY = y;
    return false;
  }

  public boolean pointerReleased(int x, int y)
  {
    boolean tap = Math.abs(x - mPressX) < HIT / 2 && Math.abs(y - mPressY) < HIT / 2;
    return tap && showAt(x, y);
  }

  public boolean draw(Graphics g) throws Exception
  {
    VectorNS<Poi> all = mPois != null ? mPois.getPois() : null;
    for (int i = 0; all != null && i < all.size(); i++)
    {
      Poi poi = all.elementAt(i);
      int[] p = screenPos(poi);
      if (p == null || p[0] < -HIT || p[1] < -HIT || p[0] > mWidth + HIT || p[1] > mHeight + HIT)
        continue;
      Image icon = poi.getIconName() != null ? Icons.getIcon(poi.getIconName()) : null;
      if (icon != null)
        g.drawImage(icon, p[0], p[1], Graphics.HCENTER | Graphics.VCENTER);
      else
      {
        g.setColor(0xFFFF8000);
        g.fillArc(p[0] - HIT / 3, p[1] - HIT / 3, HIT * 2 / 3, HIT * 2 / 3, 0, 360);
      }
      if (poi instanceof PoiCluster)
      {
        g.setColor(0xFF000000);
        g.setFont(GuiMaster.FONT_SMALL);
        g.drawString(String.valueOf(((PoiCluster) poi).getOverallChildCount()), p[0], p[1] + HIT / 2, Graphics.HCENTER | Graphics.TOP);
      }
    }
    return true;
  }

  /** Opens the document of a POI (web page, PDF) in its app. */
  public static boolean requestShowWaypoint(Poi poi)
  {
    String url = poi != null ? poi.getDocumentUrl() : null;
    if (url == null || url.length() == 0)
      return false;
    AlertBox.showIntent(url);
    return true;
  }
}
