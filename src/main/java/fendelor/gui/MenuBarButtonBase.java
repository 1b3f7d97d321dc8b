/*
 * Provides the icon-button menu item: it loads a normal and a pressed icon and draws whichever
 * matches its pressed flag, centred within an optional minimum size. The owning bar sets its
 * position and click region during layout and sends it pointer events. On release the item chooses
 * between a long press that has already fired, a click, and cancelling the state listener's last
 * change. One static timer backs the long-press detection for all instances.
 */
package fendelor.gui;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import shared.onyx.microedition.lcdui.IGraphicsEx;
import shared.onyx.util.IconState;
import shared.onyx.util.IconStyle;

import fendelor.util.Icons;
import fendelor.util.Region;

public class MenuBarButtonBase
implements IMenuBarItem
{
    private int mId;

    private Image mIconNormal;
    private Image mIconPressed;

    private boolean mRightAligned;
    
    private int mMinWidth;
    private int mMinHeight;
    
    private boolean mEnabled;
    
    private Object mTag;

    private int mPosX;
    private int mPosY;
    private int mOffset;
    private Region mClickRegion = null;

    private boolean mIsPressed;
    private boolean mLongDurationExecuted;
    private IMenuBarItemStateListener mMenuBarItemStateListener;

    private final static int LongPressDurationMs = 1000;
    /**
     * Static, so at most one long-press countdown is pending across all buttons; starting one
     * cancels whatever another button had scheduled.
     */
    private static Timer mTimer;

    public MenuBarButtonBase(int id, String iconNameNormal, String iconNamePressed,
                             boolean rightAligned, Object tag, boolean isDynamicHotButton) throws Exception
    {
        mId = id;
        mEnabled = true;
        mRightAligned = rightAligned;
        mTag = tag;

        IconStyle style;
        IconState iconStyleStateNormal;
        IconState iconStyleStatePressed;
        // Dynamic hot buttons use the list style with default/green states; other buttons use the
        // menu-bar style with active/small-disabled-active states.
        if (isDynamicHotButton)
        {
            style                  = Icons.mIconStyleSet.ListsStyle;
            iconStyleStateNormal   = IconState.Default;
            iconStyleStatePressed  = IconState.DefaultGreen;
        }
        else
        {
            style                  = Icons.mIconStyleSet.MenuBarStyle;
            iconStyleStateNormal   = IconState.Active;
            iconStyleStatePressed  = IconState.SmallDisabledActive;
        }
        mIconNormal = Icons.getIcon(style, iconStyleStateNormal, iconNameNormal);
        // The normal icon is required, so getOffset and the draw fallback can rely on it; a
        // missing pressed icon falls back to the normal icon name in the pressed state.
        if (mIconNormal == null)
            throw new Exception("Image not found \"" + iconNameNormal + "\"!");

        if (iconNamePressed != null)
            mIconPressed = Icons.getIcon(style, iconStyleStatePressed, iconNamePressed);
        else
            mIconPressed = Icons.getIcon(style, iconStyleStatePressed, iconNameNormal);
    }

    public void setMenuBarItemStateListener(IMenuBarItemStateListener listener)
    {
        mMenuBarItemStateListener = listener;
    }

    public void draw(boolean selected, Graphics g, IGraphicsEx a, int dx, int dy)
    {
        if (mEnabled == true)
        {
            Image icon = getPressed() ? mIconPressed : mIconNormal;
            // If the pressed icon could not be loaded, the normal icon is drawn even while
            // pressed.
            if (icon == null) icon = mIconNormal;
            // Centres a smaller icon inside the minimum box, e.g. minimum width 48 and icon width
            // 32 give x = 8; larger icons are drawn from the top-left corner without clipping.
            int x = mMinWidth > icon.getWidth() ? ((mMinWidth - icon.getWidth()) / 2) : (0);
            int y = mMinHeight > icon.getHeight() ? ((mMinHeight - icon.getHeight()) / 2) : (0);
            g.drawImage(icon, mPosX + x, mPosY + y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public int getId()
    {
        return mId;
    }
    
    public Object getTag()
    {
        return mTag;
    }

    public void setMinSize(int minwidth, int minheight)
    {
        mMinWidth = minwidth;
        mMinHeight = minheight;
    }

    public boolean isEnabled()
    {
        return mEnabled;
    }

    public void setEnabled(boolean en)
    {
        mEnabled = en;
    }

    public boolean isRightAligned()
    {
        return mRightAligned;
    }
    
    public boolean isSeparator()
    {
        return false;
    }

    public void setItemPos(int x, int y)
    {
        mPosX   = x;
        mPosY   = y;
    }

    /**
     * Layout calls this on every pass; keeping an equal region avoids creating a new one each
     * time.
     */
    public void initClickRegion(int topLeftX, int topLeftY, int bottomRightX, int bottomRightY)
    {
        // already the desired region set
        if (mClickRegion != null && mClickRegion.mTopLeftX == topLeftX && mClickRegion.mTopLeftY == topLeftY 
                && mClickRegion.mBottomRightX == bottomRightX && mClickRegion.mBottomRightY == bottomRightY)
            return;
        mClickRegion = new Region(topLeftX, topLeftY, bottomRightX, bottomRightY);
    }

    public boolean contains(int x, int y)
    {
        return mClickRegion != null && mClickRegion.contains(x, y);
    }

    /*
     * Overwrite to return correct values
     */
    public int getWidth()
    {
        // Reports the larger of icon size and minimum size; the bar takes the first item's values
        // as the cell size for every item.
        int width = mIconNormal != null ? mIconNormal.getWidth() : 0;
        return width < mMinWidth ? mMinWidth : width;
    }
    
    /*
     * Overwrite to return correct values
     */
    public int getHeight()
    {
        int height = mIconNormal != null ? mIconNormal.getHeight() : 0;
        return height < mMinHeight ? mMinHeight : height;
    }

    public int getOffset()
    {
        // Same vertical centring as draw, e.g. minimum height 48 and icon height 40 give 4; the
        // normal icon is assumed present, which the constructor ensures.
        return mMinHeight > mIconNormal.getHeight() ? ((mMinHeight - mIconNormal.getHeight()) / 2) : 0;
    }

    /**
     * After 1000 ms the timer thread only posts work through GuiMaster.callSerially, so the
     * long-press flag and onItemLongPressed run there rather than on the timer thread.
     */
    protected void startLongPressTimer()
    {
        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask()
        {
            public void run()
            {
                GuiMaster.callSerially(new Runnable()
                {
                    public void run()
                    {
                        mLongDurationExecuted = true;
                        onItemLongPressed();
                    }
                });
            }
        }, LongPressDurationMs);
    }

    private void cancelLongPressTimer()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public boolean setPressed(boolean pressed, boolean notifyListener)
    {
        // When notifying, the listener can veto the change: the method then returns false and the
        // pressed flag stays as it was.
        if (notifyListener && mMenuBarItemStateListener != null && !mMenuBarItemStateListener.onPressedChanged(this, pressed))
            return false;
        mIsPressed = pressed;
        return true;
    }

    public boolean getPressed()
    {
        return mIsPressed;
    }

    protected boolean getLongDurationExecuted()
    {
        return mLongDurationExecuted;
    }

    public void onPointerPressed(int x, int y)
    {
        // Clears the long-press flag at each press so a long press from an earlier gesture cannot
        // suppress this release.
        mLongDurationExecuted = false;
    }

    /**
     * Called if this item is pressed.
     * @return Flag if the released item should complete its pressed state (the highlighted background 
     *   will be diminished again). When returning false the listener's last change is cancelled.
     */
    public boolean onItemClicked()
    {
        return true;
    }

    public void onItemLongPressed()
    {
    }

    /**
     * The return value is the bar's suppress flag. A fired long press returns true and blocks the
     * selection. A release outside the click region returns false without calling onItemClicked.
     * If onItemClicked returns false, the listener's last change is cancelled and false is
     * returned. Any pending long-press timer is cancelled first in every case.
     */
    public boolean onPointerReleased(int x, int y)
    {
        cancelLongPressTimer();
        if (mLongDurationExecuted || !contains(x, y) || onItemClicked())
            return mLongDurationExecuted;

        if (mMenuBarItemStateListener != null)
            mMenuBarItemStateListener.cancelLastChange();
        return false;
    }

    public String getTxt()
    {
        return "";
    }
}
