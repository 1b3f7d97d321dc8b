package fendelor.map;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import shared.onyx.lang.StringTable;
import shared.onyx.util.ContentId;
import shared.onyx.util.IFunction0;
import shared.onyx.util.StringHelper;

import fendelor.gui.BlueButton;
import fendelor.gui.GuiMaster;
import fendelor.gui.MultilineStringDrawer;
import fendelor.license.ContentIdAndStatus;
import fendelor.license.LicenseManager;

/**
 * Window over the lower map screen when the shown map part needs a licence: the reason, the
 * demo time left (temporary grants) and a purchase button. The button asks the licence manager
 * for the first of the contents (map first, then the app) that has no licence; nothing here
 * grants anything.
 */
public class MapBlockedWindow extends MapButton
{
  private final LicenseManager mLicenseManager;
  private final ContentId[] mContentIds;
  private final String mReason;
  private final IFunction0<Long> mDemoRemaining;
  private int mW, mH, mBoxY, mBoxH, mBtnX, mBtnY, mBtnW, mBtnH;
  private boolean mPressed;

  public MapBlockedWindow(LicenseManager licenseManager, ContentId[] contentIds, String reason, IFunction0<Long> demoRemaining)
  {
    mLicenseManager = licenseManager;
    mContentIds = contentIds;
    mReason = reason != null && reason.length() > 0 ? reason : StringTable.mMissingMapLicense;
    mDemoRemaining = demoRemaining;
    initSize(MapComponentAdapter.mWidth, MapComponentAdapter.mHeight);
  }

  public String getTxt()
  {
    String txt = mReason;
    if (mDemoRemaining != null)
    {
      Long ms = mDemoRemaining.getValue();
      if (ms != null && ms.longValue() > 0)
        txt += "\n" + StringTable.mDemoRemainingDuration + ": " + StringHelper.formatTimeSpanMinutes(ms.longValue() / 1000.0);
    }
    return txt;
  }

  /** The content whose licence the purchase button asks for, or null if all are licensed. */
  public ContentIdAndStatus getRequestedContent()
  {
    for (int i = mContentIds == null ? -1 : mContentIds.length - 1; i >= 0; i--)
    {
      // the map's own id comes as a plain ContentId (MapDescriptor.getContentId): its entry holds the status
      ContentIdAndStatus c = mContentIds[i] instanceof ContentIdAndStatus ? (ContentIdAndStatus) mContentIds[i]
          : mLicenseManager.findContentIdAndStatusByContentId(mContentIds[i].mContentId);
      if (c != null && !mLicenseManager.hasLicenseForContent(c))
        return c;
    }
    return null;
  }

  public void initSize(int width, int height)
  {
    mW = width;
    mH = height;
    int m = MIDlet.dpToPx(12);
    mBoxH = height / 3;
    mBoxY = height - mBoxH - 2 * SIZE;
    mBtnH = MIDlet.dpToPx(40);
    mBtnW = width / 2;
    mBtnX = (width - mBtnW) / 2;
    mBtnY = mBoxY + mBoxH - mBtnH - m;
  }

  public boolean draw(Graphics g) throws Exception
  {
    if (!mEnabled || mW <= 0)
      return false;
    int m = MIDlet.dpToPx(12);
    g.setColor(0xE0FFFFFF);
    g.fillRoundRect(m, mBoxY, mW - 2 * m, mBoxH, m, m);
    g.setColor(0xFFC00000);
    g.drawRoundRect(m, mBoxY, mW - 2 * m, mBoxH, m, m);
    Font f = GuiMaster.FONT_SMALL;
    g.setColor(0xFF000000);
    new MultilineStringDrawer(f, getTxt(), mW - 4 * m).draw(g, 2 * m, mBoxY + m, Graphics.TOP | Graphics.LEFT);
    BlueButton.drawBlueButton(g, mBtnX + (mPressed ? 3 : 0), mBtnY + (mPressed ? 3 : 0), mBtnW, mBtnH, StringTable.mProdcutButtonBuy);
    return true;
  }

  private boolean onButton(int x, int y)
  {
    return x >= mBtnX && x <= mBtnX + mBtnW && y >= mBtnY && y <= mBtnY + mBtnH;
  }

  public boolean pointerPressed(int x, int y)
  {
    mPressed = mEnabled && onButton(x, y);
    return mEnabled && y >= mBoxY && y <= mBoxY + mBoxH;
  }

  public boolean pointerReleased(int x, int y)
  {
    boolean hit = mPressed && onButton(x, y);
    mPressed = false;
    if (hit)
    {
      ContentIdAndStatus c = getRequestedContent();
      if (c != null)
        mLicenseManager.requestLicenseForContentUi(c);
    }
    return hit;
  }
}
