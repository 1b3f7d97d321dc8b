/*
 * Draws the menu icon at the bottom-left of its parent layer and tests whether a point falls in
 * its enlarged hit area. The bounds are computed in draw, only after a size change, from the layer
 * height and icon size; pointer and key handlers consume nothing.
 */
package fendelor.map;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import shared.onyx.gui.ICanvasLayer;
import shared.onyx.microedition.lcdui.IGraphicsEx;
import shared.onyx.util.IconState;

import fendelor.gui.Component;
import fendelor.util.Icons;

public class MenuButton implements Component {

    /**
     * Before the first draw these are zero, so contains then accepts x from -40 to 40.
     */
    protected int mYTop, mYBottom, mXLeft, mXRight;

    /**
     * Used to grow hit area
     */
    private static int touchOffset = 40;
    private static int drawOffset = 10;

    private Image mIcon;
    private boolean mEnabled;
    private int mWidth;
    private int mHeight;
    private boolean mChangeSize = true;

    public MenuButton(ICanvasLayer parent) {
        mHeight = parent.getHeight();
        mWidth = parent.getWidth();
        update();
    }

    @Override
    public void setEnabled(boolean en) {
        mEnabled = en;
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * The bottom edge uses the layer height, not mYBottom. With bounds from draw for height 800
     * and a 60 by 60 icon (top 760), this accepts x from -40 to 100 and y from 720 to 840.
     */
    public boolean contains(int x, int y) {
        return x >= mXLeft - touchOffset && x <= mXRight + touchOffset && y >= mYTop - touchOffset && y <= mHeight + touchOffset;
    }

    @Override
    public void update() {
        mEnabled = true;
    }

    /**
     * Only marks the bounds stale; they are recomputed on the next draw using the new height.
     */
    @Override
    public void initSize(int width, int height) {
        mHeight = height;
        mWidth = width;
        mChangeSize = true;
    }

    @Override
    public boolean draw(Graphics g) throws Exception {
        boolean ret = false;
        if (mEnabled) {
            if (mIcon == null) {
                mIcon = Icons.getIcon(Icons.mIconStyleSet.MenuBarStyle, IconState.Active, "menu.svg");
            }
            //Keep ends of icons in case of changing dimensions (angel case)
            int anchor = Graphics.BOTTOM | Graphics.LEFT;
            int iconHeight = mIcon.getHeight();
            int iconWidth = mIcon.getWidth();
            // The bottom sits a third of the icon below the layer height, e.g. height 800 and icon
            // 60 give bottom 820 and top 760.
            if (mChangeSize) {
                mChangeSize = false;
                mXLeft = 0;
                mYBottom = mHeight + iconHeight / 3;
                mYTop = mYBottom - iconHeight;
                mXRight = mXLeft + iconWidth;
            }
            if (g instanceof IGraphicsEx) {
                // Drawn drawOffset right of the left edge and anchored by its bottom drawOffset
                // above mYBottom, e.g. at y 810 for a bottom of 820.
                g.drawImage(mIcon, drawOffset, mYBottom - drawOffset, anchor);
            } else {
                g.drawImage(mIcon, drawOffset, mYBottom - drawOffset, anchor);
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Returning false leaves every press, release and drag to other components.
     */
    @Override
    public boolean pointerPressed(int x, int y) {
        return false;
    }

    @Override
    public boolean pointerReleased(int x, int y) {
        return false;
    }

    @Override
    public boolean pointerDragged(int x, int y) {
        return false;
    }

    @Override
    public void pointerPressed(int x1, int y1, int x2, int y2) {

    }

    @Override
    public void pointerReleased(int x1, int y1, int x2, int y2) {

    }

    @Override
    public void pointerDragged(int x1, int y1, int x2, int y2) {

    }

    @Override
    public int keyAction(int key, int key_code) {
        return 0;
    }

    @Override
    public String getTxt() {
        return this.toString();
    }

}
