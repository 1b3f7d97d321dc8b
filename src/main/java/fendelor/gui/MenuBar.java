/*
 * Lays out and operates a bar of menu items along one screen edge: top, bottom, left or right.
 * Enabled items are split into a left-aligned group, placed from the start of the edge, and a
 * right-aligned group, placed so it ends near the far end; separators take a quarter of an item
 * slot. Every item shares one cell size taken from the first item. initSize computes positions and
 * the two group click regions, and draw runs it lazily the first time. A press inside a group
 * selects the item under it, and a later release is checked by that item before the concrete
 * subclass is handed the choice through onMenuItemSelected.
 */
package fendelor.gui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import onyx.gui.GraphicsEx;

import shared.onyx.microedition.lcdui.IGraphicsEx;
import shared.onyx.util.VectorNS;

import fendelor.mainmenu.MenuBarItem;
import fendelor.util.ICondition;
import fendelor.util.Region;

public abstract class MenuBar
implements Component
{
    /**
     * Enabled items and separators per side, kept in one instance that initSize refills so each
     * layout pass reuses it.
     */
    static class ItemCounts
    {
        int mLeftAlignedItemCount;
        int mRightAlignedItemCount;
        int mLeftAlignedSepCount;
        int mRightAlignedSepCount;
    };

    private ItemCounts mItemCounts;
    
    /**
     * Background width, set only for top alignment (screen width minus 4);
     * containsHotMenuActivationButton measures its hot zone from this right edge.
     */
    protected int mWidthBg;
    
    private VectorNS<IMenuBarItem> mItems;
    private boolean mEnabled;

    private int mHeight;
    private int mWidth;
    private int mBorder;
    /**
     * Cell width and height copied once from the first item while mH is still 0; every layout,
     * step and click region is based on them, so later items of other sizes do not change the
     * grid.
     */
    private int mW;
    private int mH;
    private int mX, mY;
    /**
     * Time at which the bar was last switched from disabled to enabled; presses within 100 ms of
     * it are ignored, and 0 turns that check off.
     */
    private long mDelay;
    /**
     * Index into mItems of the item selected by the last press, or -1 when nothing is selected.
     */
    private int mCurIdx = -1;
    /**
     * One cell height plus 10 dp; it is used as spacing to keep bottom and side layouts clear of
     * the screen ends.
     */
    private int mEstimatedMainMenuBarSpace;
    private int mSelectionOffsetX;
    private int mSelectionOffsetY;

    private MenuBarAlignment mAlignment;
    private Region[] mClickAreas;

    public MenuBar(IMenuBarItem[] items, MenuBarAlignment alignment)
    {
        mAlignment = alignment;
        setMenuItems(items);
    }

    public IMenuBarItem addItem(IMenuBarItem item)
    {
        // Adding does not rerun the layout, so the new item has no position or click region until
        // initSize is called again.
        mItems.addElement(item);
        initItemWidthAndHeight();
        return item;
    }

    public void removeItem(IMenuBarItem item)
    {
        IMenuBarItem cur = getCurItem();
        mItems.removeElement(item);
        // Keeps the selection on the same object after later indexes shift, e.g. items A, B, C
        // with C selected (2): removing A leaves C at index 1; removing the selected item itself
        // clears the selection.
        mCurIdx = cur == item ? -1 : mItems.indexOf(cur);
    }
    
    public void removeAllItems()
    {
        mCurIdx = -1;
        mItems.clear();
    }

    public IMenuBarItem getItem(int id)
    {
        for (int i = 0; i < mItems.size(); i++)
        {
            IMenuBarItem item = mItems.elementAt(i);
            if (item.getId() == id)
                return item;
        }
        return null;
    }

    public int getHeight()
    {
        // Width and height include mBorder, which the top/bottom layout sets to mHeight / 20 and
        // the side layout leaves unchanged.
        return mHeight + mBorder;
    }

    public int getWidth()
    {
        return mWidth + mBorder;
    }

    private void setMenuItems(IMenuBarItem[] items)
    {
        mItems = new VectorNS<IMenuBarItem>();
        // A null array or null entries are skipped, so the bar can start empty and the cell size
        // then stays 0 until an item is added.
        if (items != null)
            for (int i = 0; i < items.length; i++)
                if (items[i] != null)
                {
                    mItems.addElement(items[i]);
                    if (items[i] instanceof MenuBarItem)
                        ((MenuBarItem)items[i]).clearFlag(2);
                }
        initItemWidthAndHeight();
    }
    
    private void initItemWidthAndHeight()
    {
        if (mH == 0 && mItems != null && mItems.size() > 0)
        {
            IMenuBarItem firstItem = mItems.elementAt(0);
            mH = firstItem.getHeight();
            mW = firstItem.getWidth();
            mEstimatedMainMenuBarSpace = mH + MIDlet.dpToPx(10);
        }
    }

    private void drawBg(Graphics g)
    {
        if (mEnabled && mAlignment == TopAligned)
        {
            int c = g.getColor();
            GraphicsEx.setAlphaColor(g, 0xC0E0E0E0);
            mBorder = mHeight / 10;
            g.fillRoundRect(2, mY, mWidthBg, mHeight + mBorder, 10, 10);
            g.setColor(c);
        }
    }

    /**
     * Only reports a hit while the bar is disabled: a zone at the right end of the background,
     * mHeight wide plus a third of mHeight as margin, e.g. mHeight 48 and mWidthBg 476 give x >
     * 412 and mY - 16 < y < mY + 64.
     */
    protected boolean containsHotMenuActivationButton(int x, int y)
    {
        if (mEnabled == false)
        {
            int h = mHeight / 3;
            if (mWidthBg - mHeight - h < x && mY - h < y && y < mY + mHeight + h)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests only the two group regions built by the last initSize, so before any layout it always
     * returns false.
     */
    public boolean contains(int x, int y)
    {
        if (mClickAreas != null)
            for (int i = 0; i < mClickAreas.length; i++)
                if (mClickAreas[i].contains(x, y))
                    return true;
        return false;
    }

    public boolean draw(Graphics g) throws Exception
    {
        // Both positions still 0 is taken to mean no layout has run yet; a layout that really
        // lands at (0, 0) is recomputed on every draw.
        if (mX == 0 && mY == 0)
            initSize();

        if (mEnabled)
        {
            IGraphicsEx gEx = null;
            if (g instanceof IGraphicsEx)
                gEx = (IGraphicsEx)g;

            int length = mItems.size();
            for (int i = 0; i < length; i++)
            {
                IMenuBarItem item = mItems.elementAt(i);
                if (item.isEnabled() == true)
                {
                    boolean selected = i == mCurIdx;
                    item.draw(selected, g, gEx, selected ? mSelectionOffsetX : 0, selected ? mSelectionOffsetY : 0);
                }
            }

            // Items may change the pen size through the extended graphics, so it is reset to 1 for
            // whoever draws next.
            if (gEx != null)
                gEx.setPenSize(1);
        }
        return mEnabled;
    }

    public boolean isEnabled()
    {
        return mEnabled;
    }

    public void setEnabled(boolean enabled)
    {
        // A timestamp is taken only on a real disabled-to-enabled change; any other call clears
        // the delay, and the selection is dropped in every case.
        if (enabled && mEnabled != enabled)
            mDelay = System.currentTimeMillis();
        else
            mDelay = 0;

        mEnabled = enabled;
        mCurIdx = -1;
    }

    @Override
    public int keyAction(int key, int key_code)
    {
        return -1;
    }

    @Override
    public String getTxt()
    {
        // Returns an empty string when nothing is selected.
        if (mCurIdx != -1)
            return mItems.elementAt(mCurIdx).getTxt();
        else
            return "";
    }

    public void pointerPressed(int x, int y, int ev_x, int ev_y) {}
    public void pointerReleased(int x, int y, int ev_x, int ev_y) {}
    
    public void pointerDragged(int x, int y, int ev_x, int ev_y) {}

    public void update() {}

    public void initSize()
    {
        initSize(GuiMaster.This.getWidth(), GuiMaster.This.getHeight());
    }

    public void initSize(int width, int height)
    {
        // Disabled items are left out of the counts, matching alignItems, which skips them, so
        // group lengths agree with the positions handed out.
        mItemCounts = countEnabledItemsLeftRight(mItems, mItemCounts);
        // Alignments are compared by reference against the four shared constants; any other object
        // makes layout throw.
        if (mAlignment.mRootAlignment == TopAligned)
        {
            mWidthBg = width - 4;
            initSizeTopBottom(width, height, mItemCounts, false);
        }
        else if (mAlignment.mRootAlignment == BottomAligned)
            initSizeTopBottom(width, height, mItemCounts, true);
        else if (mAlignment.mRootAlignment == RightAligned)
            initSizeLeftRight(width, height, mItemCounts, true);
        else if (mAlignment.mRootAlignment == LeftAligned)
            initSizeLeftRight(width, height, mItemCounts, false);
        else
            throw new RuntimeException("#Alignment not supported! \"" + mAlignment + "\"");
    }

    /**
     * Horizontal layout: items step by mW + 2 and separators by mW / 4, the left group starts at x
     * = -3 and the right group ends 3 px from the right edge, e.g. width 480, mW 40, two right
     * items and one separator give 2 * 42 + 10 = 94 and x1 = 480 - 94 - 3 = 383.
     */
    private void initSizeTopBottom(int width, int height, ItemCounts itemCounts, boolean bottom)
    {
        mSelectionOffsetY = -4;
        mSelectionOffsetX = 0;
        
        final int sepWidth = mW / 4;
        final int itemWidth = mW + 2;
        final int leftHandWidth = itemCounts.mLeftAlignedItemCount * (itemWidth) + itemCounts.mLeftAlignedSepCount * (sepWidth);
            final int rightHandWidth = itemCounts.mRightAlignedItemCount * (itemWidth) + itemCounts.mRightAlignedSepCount * (sepWidth);

        mHeight = mH;
        mWidth = width;
        mBorder = mHeight / 10 / 2;

        int hitX = 0;
        int hitY = mHeight / 3;
        int x0 = -3;
        int y;
        // Bottom bars sit two spacing units plus 4 px and the offset above the screen bottom; top
        // bars sit the offset plus 4 px below the top.
        if (bottom)
            y = height - mEstimatedMainMenuBarSpace * 2 - 4 - mAlignment.mOffset;
        else
            y = mAlignment.mOffset + 4;
        // Align Right
        int x1 = width - rightHandWidth - 3;

        mX = x1;
        mY = y;
        // Align Left
        alignItems(ConditionTakeLeftAlignedItems, x0, y + mBorder, itemWidth, sepWidth, 0, 0, hitX, hitY);
        // Align Right
        alignItems(ConditionTakeRightAlignedItems, x1, y + mBorder, itemWidth, sepWidth, 0, 0, hitX, hitY);

        // Each group region extends a third of a cell above and below the row so presses slightly
        // off the icons still land; hitX is 0 here, so there is no horizontal margin.
        mClickAreas = new Region[] {
            new Region(-3, y - hitY, x0 + leftHandWidth - hitX, mH + y + hitY),
            new Region(x1 - hitX, y - hitY, x1 + rightHandWidth - hitX, mH + y + hitY),
        };
    }

    /**
     * Vertical layout: items step by mH + 2 and separators by mH / 4; the left group starts one
     * spacing unit plus 2 px from the top, and the right group ends two spacing units above the
     * bottom.
     */
    private void initSizeLeftRight(int width, int height, ItemCounts itemCounts, boolean right)
    {
        mSelectionOffsetY = 0;
        mSelectionOffsetX = -4;
        
        final int sepHeight = mH / 4;
        final int itemHeight = mH + 2;
        final int rightHandHeight = itemCounts.mRightAlignedItemCount * itemHeight + itemCounts.mRightAlignedSepCount * sepHeight;
        final int leftHandHeight = itemCounts.mLeftAlignedItemCount * itemHeight + itemCounts.mLeftAlignedSepCount * sepHeight;

        int hitX = mW / 3;
        int hitY = 0;

        mHeight = height;
        mWidth = mW;

        int x;
        if (right)
            x = width - mW - 4 - mAlignment.mOffset;
        else
            x = mAlignment.mOffset + 4;
        // Both side placements are moved a further 8 px left after the edge offset is applied.
        x -= 8;

        int x0 = x;
        // Align top
        int y0 = mEstimatedMainMenuBarSpace + 2;

        // Align bottom
        int y1 = height - mEstimatedMainMenuBarSpace * 2 - rightHandHeight;

        mX = x;
        mY = y1;
        alignItems(ConditionTakeLeftAlignedItems, x0, y0, 0, 0, itemHeight, sepHeight, hitX, hitY);
        alignItems(ConditionTakeRightAlignedItems, x, y1, 0, 0, itemHeight, sepHeight, hitX, hitY);

        mClickAreas = new Region[] {
            new Region(x0 - hitX, y0 - hitY, mW + x0 + hitX, y0 + leftHandHeight + hitY),
            new Region(x - hitX, y1 - hitY, mW + x + hitX, y1 + rightHandHeight + hitY),
        };
    }

    /**
     * Walks all items in list order, placing each enabled item the condition accepts at a running
     * cursor; one of each delta pair is 0, so the cursor moves along a single axis. Separators get
     * a position and a smaller step but no click region, so they can never be selected.
     */
    private void alignItems(ICondition<IMenuBarItem> condition, int startX, int startY, int itemDx, int sepDx, 
    int itemDy, int sepDy, int hitX, int hitY)
    {
        int curX = startX, curY = startY;
        for (int i = 0; i < mItems.size(); i++)
        {
            IMenuBarItem item = mItems.elementAt(i);
            if (item.isEnabled() == false)
                continue;
            if (condition.isTaken(item))
            {
                item.setItemPos(curX, curY);
                if (item.isSeparator())
                {
                    curX += sepDx;
                    curY += sepDy;
                }
                else
                {
                    // Each item's click region is one cell grown by the hit margins on both sides,
                    // so neighbouring regions overlap; pointerPressed resolves overlaps by taking
                    // the first match in list order.
                    item.initClickRegion(curX - hitX, curY - hitY, mW + curX + hitX, mH + curY + hitY);
                    curX += itemDx;
                    curY += itemDy;
                }
            }
        }
    }

    /**
     * @param retCounts Filled with enabled item counts for left and right aligned items with separator counts. If null a new counts
     *                  object is created and returned.
     */
    private static ItemCounts countEnabledItemsLeftRight(VectorNS<IMenuBarItem> items, ItemCounts retCounts)
    {
        if (retCounts == null)
            retCounts = new ItemCounts();
        
        int leftItemCount = 0;
        int rightItemCount = 0;
        int leftSepCount = 0;
        int rightSepCount = 0;
        
        for (int i = 0; i < items.size(); i++)
        {
            IMenuBarItem item = items.elementAt(i);
            if (item.isEnabled())
                if (item.isRightAligned())
                    if (item.isSeparator()) rightSepCount++; else rightItemCount++;
                else if (item.isSeparator()) leftSepCount++; else leftItemCount++;
        }
        
        retCounts.mLeftAlignedItemCount = leftItemCount;
        retCounts.mRightAlignedItemCount = rightItemCount;
        retCounts.mLeftAlignedSepCount = leftSepCount;
        retCounts.mRightAlignedSepCount = rightSepCount;

        return retCounts;
    }

    /**
     * Condition to take all items.
     */
    private static ICondition<IMenuBarItem> ConditionTakeAllItems = new ICondition<IMenuBarItem>()
    {
        public boolean isTaken(IMenuBarItem element)
        {
            return true;
        }
    };
    
    /**
     * Condition to take left aligned items.
     */
    private static ICondition<IMenuBarItem> ConditionTakeLeftAlignedItems = new ICondition<IMenuBarItem>()
    {
        public boolean isTaken(IMenuBarItem element)
        {
            return ((element.isRightAligned() == false));
        }
    };
    
    /**
     * Condition to take right aligned items.
     */
    private static ICondition<IMenuBarItem>  ConditionTakeRightAlignedItems = new ICondition<IMenuBarItem>()
    {
        public boolean isTaken(IMenuBarItem element)
        {
            return element.isRightAligned() == true;
        }
    };
    
    /**
     * The four shared alignment instances; layout code identifies them by reference, not by their
     * text.
     */
    public static MenuBarAlignment TopAligned = new MenuBarAlignment("#top");
    public static MenuBarAlignment BottomAligned = new MenuBarAlignment("#bottom");
    public static MenuBarAlignment LeftAligned = new MenuBarAlignment("#left");
    public static MenuBarAlignment RightAligned = new MenuBarAlignment("#right");

    /**
     * Acts only when a press selected an item. The item may suppress the release, and the point
     * must still lie inside a group region, not necessarily the same item. True is returned only
     * when the subclass was notified, and the selection is not cleared here.
     */
    public boolean pointerReleased(int x, int y)
    {
        if (mCurIdx != -1)
        {
            IMenuBarItem item = mItems.elementAt(mCurIdx);
            boolean suppressFurtherProcessing = item.onPointerReleased(x, y);
            if (suppressFurtherProcessing == false && contains(x, y))
            {
                onMenuItemSelected(item);
                return true;
            }
        }
        return false;
    }

    public abstract int onMenuItemSelected(IMenuBarItem tobj);

    /**
     * Bounds-checked, so a stale index left after the list shrinks returns null instead of
     * throwing.
     */
    public IMenuBarItem getCurItem()
    {
        if (mCurIdx >= 0 && mCurIdx < mItems.size())
            return mItems.elementAt(mCurIdx);
        return null;
    }

    public boolean pointerDragged(int x, int y)
    {
        return false;
    }

    /**
     * A press inside a group region first clears the selection. Within 100 ms of enabling, it is
     * then ignored. Otherwise the first enabled item whose region holds the point is selected and
     * told about the press, and true is returned. Clearing mDelay after a miss only skips the time
     * check on later presses.
     */
    public boolean pointerPressed(int x, int y)
    {
        if (mEnabled == true)
        {
            if (contains(x, y))
            {
                mCurIdx = -1;
                if (mDelay == 0 || System.currentTimeMillis() - mDelay > 100)
                {
                    for (int i = 0; i < mItems.size(); i++)
                    {
                        IMenuBarItem item = mItems.elementAt(i);
                        if (item.isEnabled() && item.contains(x, y))
                        {
                            mCurIdx = i;
                            item.onPointerPressed(x, y);
                            GraphicsEx.click();
                            return true;
                        }
                    }
                    mDelay = 0;
                }
            }
        }
        return false;
    }

    @Override
    public String toString()
    {
        return "Menu Bar";
    }

    public boolean useMapAnchor()
    {
        return false;
    }
}
