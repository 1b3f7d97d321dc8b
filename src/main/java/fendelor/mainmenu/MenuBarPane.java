/*
 * Lays out a row of icon items along the bottom edge of an area mWidth by mHeight, keeps one
 * current item, and turns key and pointer input into item ids, submenu display and paging. When
 * the items do not all fit, the first mMaxItems items form one pane and the rest form a second
 * pane. mNextBackItem and MoveAnimation slide between the panes by writing mScrollPosX, mNextPane
 * and mInAnimation, which draw reads on every frame. draw also serves as the layout pass: called
 * with null graphics it paints nothing but records item positions and click regions, which
 * pointerPressed then hit-tests. Subclasses supply onMenuItemSelected, which FIRE and taps on the
 * current item call.
 */
package fendelor.mainmenu;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import onyx.gui.GraphicsEx;
import onyx.platform.Platform;

import shared.onyx.lang.StringTable;
import shared.onyx.util.GraphicsImage;

import fendelor.apps.common.PhoneInfo;
import fendelor.gui.Animation;
import fendelor.gui.AnimationValueTranslator;
import fendelor.gui.Component;
import fendelor.gui.GuiMaster;
import fendelor.gui.LayerCanvas;
import fendelor.gui.Style;
import fendelor.util.Region;

abstract class MenuBarPane implements Component, Style, IMenuBarPane {
    private MenuBarItem[] mItems;
    /**
     * Index into mItems of the current item; incrementCurIdx moves it and skips items whose flag 3
     * test fails.
     */
    private int mCurIdx;
    /**
     * Submenu last shown by onChangeCurrentIndex, kept so the next showMenu call can receive it
     * and so it can be hidden when the current item has no submenu.
     */
    private ISubMenuList mPreviousSubMenu;
    protected boolean mEnabled;
    /**
     * Number of items on the first pane; items at this index and above belong to the second pane.
     * Set by setMenuItems or setPanelSize.
     */
    private int mMaxItems;
    /**
     * Two rows of mWidth pixels filled with one ARGB value, used by drawBg to paint the background
     * in 2-pixel bands when alpha drawing is unavailable.
     */
    private int[] mPanel;
    private int mX;
    private int mY;
    private int mH;
    private int mW;
    /**
     * Left inset of the bar; nonzero only when setMenuItems centers all items.
     */
    protected int mXOffset;
    protected int mWidth;
    private Font mFont = GuiMaster.FONT_LARGE;
    protected int mHeight;
    public boolean mInAnimation;
    /**
     * Set when the bar becomes enabled and on touch selection or paging; while it is true, draw
     * lifts the current icon only if mHasNextItems is also set, and pointerDragged may start a
     * swipe.
     */
    protected boolean mIsNewVisible;
    /**
     * True while the second pane is the one shown at rest.
     */
    protected boolean mNextPane;
    /**
     * Horizontal shift applied to item icons: 0 at rest on the first pane, mWidth at rest on the
     * second, and written by MoveAnimation during slides.
     */
    protected int mScrollPosX;
    protected boolean mIsNew;
    /**
     * x of the last pointerPressed; 0 means no press is recorded, so pointerDragged ignores drags
     * until a press sets it.
     */
    int mPointerPressedX;
    /**
     * Cached result of hasNextItems, refreshed on each pointerPressed.
     */
    boolean mHasNextItems;
    public static final int MENU_EVENT_PROCESSED = 999999999;
    /**
     * Id given to mNextBackItem, the item that switches panes.
     */
    public static final int NEXT_ID = 1000000;
    protected boolean mShowOptions;
    protected int mScrollPosY;

    /**
     * Returns true only for the key codes -6 and -7; keyAction answers these with 1 before any
     * other handling.
     */
    public static boolean isMenuKey(int key_code) {
        return key_code == -6 || key_code == -7;
    }

    /**
     * True when the current item has a submenu with flag 4 or 8 set, and either the bar was not
     * just made visible or options mode is on. pointerPressed and pointerReleasedInternal use it
     * to decide whether the submenu gets the pointer first.
     */
    public boolean isSubMenuVisible() {
        ISubMenuList sub_menu = (ISubMenuList) mItems[mCurIdx].mSubMenu;
        return (!mIsNewVisible || mShowOptions) && (sub_menu != null &&
                (mItems[mCurIdx].getFlag(4) || mItems[mCurIdx].getFlag(8)));
    }

    /**
     * Linear search by id; returns the first match, or null.
     */
    public MenuBarItem getItem(int id) {
        for (int i = 0; i < mItems.length; i++) {
            if (mItems[i].mId == id) {
                return mItems[i];
            }
        }
        return null;
    }

    /**
     * Checks whether num_items fit in mWidth at the next/back icon's height plus 2 pixels each.
     * For example, width 240 and icon height 38 give 6 slots.
     */
    protected boolean hasMaxItems(int num_items) {
        int maxItems = mWidth / (mNextBackItem.getIcon().getHeight() + 2);
        return (maxItems >= num_items);
    }

    /**
     * A null array is passed on with count 0, which leaves mItems null and skips the layout pass.
     */
    protected void setMenuItems(MenuBarItem[] items) throws Exception {
        if (items == null) {
            setMenuItems(items, 0);
        } else {
            setMenuItems(items, items.length);
        }
    }

    /**
     * Derives the slot size from the first item's icon and chooses between a centered single pane
     * and a two-pane layout. It then binds each new item to this style and re-attaches its submenu
     * before running a layout pass.
     */
    protected void setMenuItems(MenuBarItem[] items, int num_items) throws Exception {
        mXOffset = 0;
        mMaxItems = 0;
        if (items != null && items.length > 0) {
            mH = items[0].mIcon.getHeight();
            mW = items[0].mIcon.getWidth();
            // Slots per bar, each one icon width plus 2 pixels wide: width 240 with 30-pixel icons
            // gives 7.
            mMaxItems = mWidth / (mW + 2);
            // Bitwise & evaluates both operands; centering needs room for every item and also
            // needs alpha support.
            boolean alignMenuBarCentered = (mMaxItems >= num_items) & GuiMaster.ALPHA_SUPPORT;
            if (alignMenuBarCentered) {
                // Splits the leftover width evenly: 5 icons of 30 in 240 give (240 - 150 - 10) / 2
                // = 40. Setting mMaxItems to the array length puts every item on the first pane
                // and makes drawBg draw the rounded bar.
                mXOffset = (mWidth - (mW * num_items) - (num_items * 2)) / 2;
                mMaxItems = items.length; //draw all
            } else {
                // Drops one slot when the slots plus two thirds of an icon exceed the width less
                // 4. For example, 7 * 32 + 20 = 244 > 236 leaves 6 slots, with room beside the
                // last one.
                if (mMaxItems * (mW + 2) + mW / 3 * 2 > mWidth - 4) {
                    mMaxItems--;
                }
            }
            // Items are rebound only when a different array is passed, so a repeat call with the
            // same array just recomputes the layout.
            if (mItems != items) {
                for (int i = 0; i < items.length; i++) {
                    MenuBarItem it = items[i];
                    it.mStyle = this;
                    if (it.mSubMenu != null) {
                        it.setMenu(it.mSubMenu);
                    }
                }
            }
        }
        // Assigned even when null or empty; with an empty array mMaxItems stays 0.
        mItems = items;
        if (null != mItems) {
            updateItemPositions();
        }
    }

    /**
     * Runs draw with null graphics, which skips all painting and drawBg but still records item
     * positions and click regions.
     */
    private void updateItemPositions() throws Exception {
        draw(null);
    }

    /**
     * Icon height of the first item plus 3, so 30 gives 33. Returns 0 when there are no items or
     * the icon is null.
     */
    public int getHeight() {
        int height = 0;
        if (mItems != null && mItems.length > 0) {
            MenuBarItem item0 = mItems[0];
            Image image = item0.getIcon();
            if (image != null) {
                height = image.getHeight() + 3;
            }
        }
        return height;
    }

    /**
     * Top of the bar in canvas coordinates; onChangeCurrentIndex passes it to showMenu.
     */
    public int getPositionY() {
        return mHeight - getHeight();
    }


    /**
     * The size is stored before setMenuItems because the slot count is computed from mWidth.
     * mPanel can be filled after the layout pass because draw(null) never calls drawBg.
     */
    public MenuBarPane(MenuBarItem[] items, int w, int h) throws Exception {
        mHeight = h;
        mWidth = w;
        setMenuItems(items);
        mPanel = new int[mWidth * 2];
        for (int i = 0; i < mPanel.length; i++) {
            mPanel[i] = 0xC0E0E0E0;
        }
    }

    /**
     * Showing options returns to the first pane at item 0. While mShowOptions is set, draw,
     * keyAction and pointerPressed handle only item 0, and incrementCurIdx never moves.
     */
    public void showOptions(boolean show) {
        if (show) {
            mNextPane = false;
            mCurIdx = 0;
            mScrollPosX = 0;
            incrementCurIdx(0);
        }
        mShowOptions = show;
    }

    /**
     * Same reset as showOptions(true) without changing options mode; incrementCurIdx(0) also
     * clears flag 4 on the old current item and refreshes the submenu.
     */
    public void setFirstPane() {
        mNextPane = false;
        mCurIdx = 0;
        mScrollPosX = 0;
        incrementCurIdx(0);

    }

    /**
     * Only submenus that report having a font are resized; the bar's own layout is not recomputed
     * here.
     */
    @Override
    public void setFont(Font f) {
        mFont = f;
        if (mItems != null) {
            for (int i = 0; i < mItems.length; i++) {
                ISubMenuList list = (ISubMenuList) mItems[i].getMenu();
                if (list != null && list.hasFont()) {
                    list.doItemAutoSize();
                }
            }
        }
    }

    @Override
    public Font getFont() {
        return mFont;
    }

    /**
     * Overrides the first-pane item count; zero or negative values are ignored, and the next
     * setMenuItems call recomputes the count.
     */
    public void setPanelSize(int w) {
        if (w > 0) {
            mMaxItems = w;
        }
    }

    /**
     * A new Region is made only when there is none or its corners differ, so repeated layout
     * passes with unchanged positions keep the same object.
     */
    public void initClickRegion(MenuBarItem item, int x1, int y1, int x2, int y2) {
        if (item.mClickRegion == null || (item.mClickRegion.mTopLeftX != x1 || item.mClickRegion.mTopLeftY != y1 ||
                item.mClickRegion.mBottomRightX != x2 || item.mClickRegion.mBottomRightY != y2)) {
            item.mClickRegion = new Region(x1, y1, x2, y2);
        }
    }

    /**
     * Paints the bar strip from mY - 3 with height mH and records mX and mY, which contains uses.
     * The rounded, inset form is used only when every item is on the first pane.
     */
    private void drawBg(Graphics g) {
        mY = mHeight - mH;
        int x = mX = mXOffset;
        int width = mWidth - x * 2;
        if (GuiMaster.ALPHA_SUPPORT) {
            GraphicsEx.setAlphaColor(g, 0xC0E0E0E0);
            if (mMaxItems >= mItems.length) {
                // The arc is a fiftieth of the width but at least 10: width 240 gives 10, width
                // 800 gives 16.
                int arc = mWidth / 50;
                if (arc < 10) {
                    arc = 10;
                }
                g.fillRoundRect(mX, mY - 3, width, mH, arc, arc);
                if (Platform.Instance.isAndroid()) {
                    g.setColor(0xe0e0e0);
                    g.drawLine(arc / 2 + x, mY - 3, x + width - arc / 2, mY - 3);
                    g.drawLine(arc / 2 + x, mY + mH - 3, x + width - arc / 2, mY + mH - 3);
                }
                // Returning here skips the full-width Android edge lines below; the rounded bar
                // has already drawn lines inset by half the arc.
                return;
            } else {
                g.fillRect(mX, mY - 3, width, mH);
            }
        } else {
            // Rebuilt when initSize has changed mWidth since the buffer was made, so the buffer
            // again holds two rows of the current width.
            if (mPanel.length != mWidth * 2) {
                mPanel = new int[mWidth * 2];
                for (int i = 0; i < mPanel.length; i++) {
                    mPanel[i] = 0xC0E0E0E0;
                }
            }
            // Each drawRGB call paints a band 2 rows high and mWidth - 6 wide from the buffer, so
            // mH rows take mH / 2 calls, rounded up.
            for (int h = 0; h < mH; h += 2) {
                g.drawRGB(mPanel, 0, mWidth, mX + 3, mY + h - 2, mWidth - 6, 2, true);
            }
        }

        if (Platform.Instance.isAndroid()) {
            g.setColor(0xe0e0e0);
            g.drawLine(mX, mY - 3, mX + width, mY - 3);
            g.drawLine(mX, mY + mH - 3, mX + width, mY + mH - 3);
        }
    }

    /**
     * Lays out and paints the items, and always returns true. Right-anchored items fill from the
     * right edge leftwards and the others from mX rightwards, each taking its icon width plus 1.
     * With g null nothing is painted, but item positions and click regions are still updated.
     * During animation the background is left to MoveAnimation.
     */
    @Override
    public boolean draw(Graphics g) throws Exception {
        mY = mHeight - mH;
        int x = mX = mXOffset;
        int right = mWidth - mXOffset;
        if (!mInAnimation && g != null) {
            drawBg(g);
        }
        int len = mItems.length;
        // Options mode lays out only item 0 and forces it to be current.
        if (mShowOptions) {
            mCurIdx = 0;
            len = 1;
        }
        for (int i = 0; i < len; i++) {
            Image img;
            MenuBarItem item = mItems[i];
            int last_item_pos_x, last_item_pos_y, last_item_width;
            // Items whose flag 3 test fails take no space and lose their click region.
            if (item.getFlag(3)) {
                // The current item is drawn lifted only when there are hidden items or the bar was
                // not just made visible.
                boolean selected = i == mCurIdx && (mHasNextItems || !mIsNewVisible);
                if (item.isAnchorRightItem()) {
                    // Right-anchored items for which isAliveItem holds show their normal icon only
                    // while selected, and the disabled icon otherwise.
                    if (item.isAliveItem()) {
                        if (selected) {
                            img = item.getIcon();
                        } else {
                            img = item.getIconDisabled();
                        }
                        if (g != null) {
                            // The selected icon is lifted 4 px, sitting 6 px from the bottom
                            // instead of 2.
                            g.drawImage(img, right - 4, mHeight - (selected ? 6 : 2), Graphics.BOTTOM | Graphics.RIGHT);
                        }
                        initClickRegion(item, right - 3 - img.getWidth(), mHeight - 6 - img.getHeight(), right, mHeight);
                    } else {
                        // Other right-anchored items always use the normal icon; during animation
                        // they are not lifted and keep their previous click region.
                        img = item.getIcon();
                        if (mInAnimation) {
                            selected = false;
                        } else {
                            // This region reaches 10 pixels left of the icon rather than 3, giving
                            // a wider touch area.
                            initClickRegion(item, right - 10 - img.getWidth(), mHeight - 6 - img.getHeight(), right, mHeight);
                        }
                        if (mNextPane) {
                            if (g != null) {
                                // rotated by 180 degrees
                                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 3, right - 4, mHeight - (selected ? 6 : 2), Graphics.BOTTOM | Graphics.RIGHT);
                            }
                        } else if (g != null) {
                            g.drawImage(img, right - 4, mHeight - (selected ? 6 : 2), Graphics.BOTTOM | Graphics.RIGHT);
                        }
                    }

                    mW = img.getWidth();
                    last_item_pos_x = right - 3;
                    last_item_width = mW;
                    last_item_pos_y = mHeight - 3 - img.getHeight();
                    // Moves the right edge left by the icon width plus a 1-pixel gap for the next
                    // right-anchored item.
                    right -= mW + 1;
                } else {
                    img = item.getIcon();
                    // The first second-pane item restarts at the left edge, so both panes share
                    // the same slots.
                    if (i == mMaxItems) {
                        x = mX;
                    }
                    if (mInAnimation) {
                        if (i < mMaxItems) {
                            if (mNextPane) {
                                if (g != null) {
                                    // During animation items follow mScrollPosX, and the pane
                                    // not shown at rest is shifted by a full mWidth.
                                    g.drawImage(img, x + 3 + mScrollPosX + mWidth, mHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
                                }
                            } else {
                                if (g != null) {
                                    g.drawImage(img, x + 3 + mScrollPosX, mHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
                                }
                            }
                        } else {
                            if (mNextPane) {
                                if (g != null) {
                                    g.drawImage(img, x + 3 + mScrollPosX, mHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
                                }
                            } else {
                                if (g != null) {
                                    g.drawImage(img, x + 3 + mScrollPosX - mWidth, mHeight - 2, Graphics.BOTTOM | Graphics.LEFT);
                                }
                            }
                        }
                    } else {
                        // At rest, second-pane items are drawn at mScrollPosX - mWidth, which is 0
                        // on the second pane. Only the items of the shown pane get fresh click
                        // regions.
                        if (mNextPane) {
                            if (i >= mMaxItems) {
                                if (g != null) {
                                    GraphicsImage.drawImageEx(g, img, x + 3 + mScrollPosX - mWidth, mHeight - (selected ? 6 : 2), Graphics.BOTTOM | Graphics.LEFT, selected);
                                }
                                initClickRegion(item, x + 3, mHeight - 6 - img.getHeight(), x + 3 + img.getWidth(), mHeight);
                            }
                        } else {
                            if (i < mMaxItems) {
                                if (g != null) {
                                    GraphicsImage.drawImageEx(g, img, x + 3 + mScrollPosX, mHeight - (selected ? 6 : 2), Graphics.BOTTOM | Graphics.LEFT, selected);
                                }
                                initClickRegion(item, x + 3, mHeight - 6 - img.getHeight(), x + 3 + img.getWidth(), mHeight);
                            }
                        }
                    }

                    mW = img.getWidth();
                    last_item_pos_x = x + 3;
                    last_item_width = mW;
                    last_item_pos_y = mHeight - 3 - img.getHeight();
                    // Stored so onChangeCurrentIndex can place the submenu over this item.
                    item.mPosX = last_item_pos_x;
                    item.mWidth = mW;
                    x += mW + 1;
                }

                // The selected item's submenu is released when flags 4 and 8 are both clear;
                // otherwise it is placed above the item.
                if (selected && !mInAnimation) {
                    ISubMenuList sub_menu = (ISubMenuList) mItems[i].mSubMenu;
                    if (sub_menu != null) {
                        if (!mItems[i].getFlag(4) &&
                                !mItems[i].getFlag(8)) {
                            sub_menu.release();
                        } else {
                            // The margin is a fiftieth of the larger dimension: a 240 by 320 area
                            // gives 6.
                            int off = mWidth > mHeight ? mWidth / 50 : mHeight / 50;
                            // When the widest submenu would pass the right edge, its right edge is
                            // aligned with the item's, or it starts at 0 if that would go
                            // negative. For example, an item at 200 with width 30 and a submenu
                            // 100 wide on a 240 bar gives 200 + 30 - 100 = 130.
                            if (mWidth < last_item_pos_x + sub_menu.getMaximalRequiredWidth()) {
                                if (last_item_pos_x + last_item_width >= sub_menu.getWidth()) {
                                    last_item_pos_x = last_item_pos_x + last_item_width - sub_menu.getWidth();
                                } else {
                                    last_item_pos_x = 0;
                                }
                            }
                            if (last_item_pos_x < off) {
                                last_item_pos_x = off;
                            }
                            sub_menu.setBorder(off);
                            // Caps the submenu at seven eighths of the space above the item, so
                            // 287 gives 287 - 35 = 252.
                            sub_menu.setMaxHeight(last_item_pos_y - last_item_pos_y / 8);
                            int sub_menu_pos_y = last_item_pos_y - sub_menu.getHeight() - off;
                            // Overwrites the item's stored x with the submenu x, which
                            // onChangeCurrentIndex later passes to showMenu.
                            item.mPosX = last_item_pos_x;
                            item.mWidth = mW;
                            if (g != null) {
                                sub_menu.draw(last_item_pos_x, sub_menu_pos_y, g);
                            }
                        }
                    }
                }
            } else {
                item.mClickRegion = null;
            }
        }
        return true;
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Enabling re-shows the current item's submenu, and disabling hides the last one.
     * mIsNewVisible becomes true only on a change from disabled to enabled, and setEnabledInternal
     * reads it before mEnabled changes.
     */
    @Override
    public void setEnabled(boolean en) {
        if (en) {
            onChangeCurrentIndex();
        } else {
            if (mPreviousSubMenu != null) {
                mPreviousSubMenu.hideMenu();
                mPreviousSubMenu = null;
            }
        }
        mPointerPressedX = 0;
        if (!mEnabled && en) {
            mIsNewVisible = true;
        } else {
            mIsNewVisible = false;
        }
        setEnabledInternal(en);

    }

    /**
     * Sets mEnabled without touching submenu display; disabling releases every item's submenu.
     * MoveAnimation calls this directly to disable the bar while its background is captured and to
     * re-enable it when painting.
     */
    protected void setEnabledInternal(boolean en) {
        // mIsNewVisible survives only when the bar goes from disabled to enabled.
        if (mEnabled || !en) {
            mIsNewVisible = false;
        }
        mEnabled = en;
        if (!en) {
            for (int i = 0; i < mItems.length; i++) {
                ISubMenuList sub_menu = (ISubMenuList) mItems[i].mSubMenu;
                if (sub_menu != null) {
                    sub_menu.release();
                }
            }
        }
    }


    /**
     * Steps back one active item, and a second time if that lands on mNextBackItem, so key
     * stepping does not rest on it after a single move; returns the new current id.
     */
    public int previous() {
        incrementCurIdx(-1);
        if (mNextBackItem == mItems[mCurIdx]) {
            incrementCurIdx(-1);
        }
        return mItems[mCurIdx].mId;
    }


    /**
     * Forward counterpart of previous, with the same skip of mNextBackItem.
     */
    public int next() {
        incrementCurIdx(1);
        if (mNextBackItem == mItems[mCurIdx]) {
            incrementCurIdx(1);
        }
        return mItems[mCurIdx].mId;
    }

    public int current() {
        return mItems[mCurIdx].mId;
    }

    public MenuBarItem currentItem() {
        return mItems[mCurIdx];
    }

    /**
     * Returns 1 for menu keys and the submenu's result when an open submenu handles the key. For
     * FIRE it returns the current id or onMenuItemSelected's result, and -1 in all other cases.
     * Options mode pins the index to 0 first.
     */
    @Override
    public int keyAction(int key_action, int key_code) {
        if (mShowOptions) {
            mCurIdx = 0;
        }
        ISubMenuList sub_menu = (ISubMenuList) mItems[mCurIdx].mSubMenu;
        // Only flag 4 is ever cleared here, so an item with flag 8 set still counts as invoked
        // after these clears.
        boolean invoke = mItems[mCurIdx].getFlag(4) || mItems[mCurIdx].getFlag(8);
        if (isMenuKey(key_code)) {
            if (invoke) {
                mItems[mCurIdx].clearFlag(4);
            }
            return 1;
        }
        // An open submenu sees the key first; -1 from it means the key was not handled, and the
        // bar then moves the selection.
        if (sub_menu != null && invoke) {
            int r = sub_menu.keyAction(key_action);
            if (-1 != r) {
                return r;
            }
        }
        mIsNewVisible = false;
        switch (key_action) {
            case Canvas.UP:
                // UP sets flag 4 on an item with a submenu, and the next draw then places that
                // submenu.
                if (sub_menu != null) {
                    mItems[mCurIdx].setFlag(4);
                }
                break;
            case Canvas.LEFT:
                if (invoke) {
                    mItems[mCurIdx].clearFlag(4);
                }
                // On the second pane, stepping back into a first-pane index slides back to the
                // first pane.
                if (mNextPane) {
                    previous();
                    if (mCurIdx < mMaxItems) {
                        moveBack();
                    }
                } else {
                    // At item 0 with hidden items, LEFT slides to the second pane and wraps the
                    // selection to the end of the array.
                    if (hasNextItems() && mCurIdx == 0) {
                        moveNext();
                        previous();
                        return -1;
                    }

                    // Finds the last active first-pane item by scanning down from mMaxItems - 1,
                    // stopping before index 0. If the current index lies beyond that item, such as
                    // on a right-anchored item, the selection jumps there instead of stepping.
                    int a = mMaxItems - 1;
                    while (a > 0 && a < mItems.length) {
                        MenuBarItem item = mItems[a];
                        if (!item.getFlag(3)) {
                            a--;
                        } else {
                            if (mCurIdx > a) {
                                mCurIdx = a;
                                incrementCurIdx(0);
                                return -1;
                            }
                            break;
                        }
                    }
                    previous();
                }
                break;
            case Canvas.RIGHT:
                if (invoke) {
                    mItems[mCurIdx].clearFlag(4);
                }

                if (mNextPane) {
                    // From mNextBackItem the scan starts as if at the last first-pane slot, so the
                    // first second-pane item comes next.
                    if (mItems[mCurIdx] == mNextBackItem) {
                        mCurIdx = mMaxItems - 1;
                    }
                    // If the next active item is the last in the array, RIGHT wraps to item 0 and
                    // slides back to the first pane.
                    int a = mCurIdx + 1;
                    while (a < mItems.length) {
                        MenuBarItem item = mItems[a];
                        if (!item.getFlag(3)) {
                            a++;
                        } else {
                            if (a == mItems.length - 1) {
                                mCurIdx = 0;
                                incrementCurIdx(0);
                                moveBack();
                                return -1;
                            }
                            break;
                        }
                    }
                    next();
                } else {
                    // On the first pane, when the next active item is the first of the second
                    // pane, it is selected and the bar slides forward.
                    if (hasNextItems()) {
                        for (int a = mCurIdx + 1; a < mItems.length; a++) {
                            MenuBarItem item = mItems[a];
                            if (item.getFlag(3)) {
                                if (a == mMaxItems) {
                                    mCurIdx = a;
                                    incrementCurIdx(0);
                                    moveNext();
                                    return -1;
                                }
                                break;
                            }
                        }
                    }
                    next();
                }
                break;
            // FIRE on an open submenu just clears flag 4 and returns the current id; otherwise the
            // subclass handles the selection.
            case Canvas.FIRE:
                if (invoke) {
                    mItems[mCurIdx].clearFlag(4);
                }
                GuiMaster.getInstance().mLayerCanvas.repaint();
                return invoke ? current() : onMenuItemSelected(mItems[mCurIdx]);
        }
        return -1;
    }

    @Override
    public String getTxt() {
        return mItems[mCurIdx].mTxt;
    }


    /**
     * Shows the current item's submenu, passing it the previously shown submenu, the bar top and
     * the item's horizontal span. With no submenu, it hides the previous one.
     */
    private void onChangeCurrentIndex() {
        MenuBarItem curItem = mItems[mCurIdx];
        ISubMenuList sub_menu = (ISubMenuList) curItem.mSubMenu;
        if (sub_menu != null) {
            sub_menu.showMenu(mPreviousSubMenu, getPositionY(), curItem.mPosX, curItem.mPosX + curItem.mWidth);
            mPreviousSubMenu = sub_menu;
        } else {
            if (mPreviousSubMenu != null) {
                mPreviousSubMenu.hideMenu();
                mPreviousSubMenu = null;
            }
        }
    }

    public abstract int onMenuItemSelected(MenuBarItem item);

    /**
     * True when any item at index mMaxItems or above, other than mNextBackItem, passes the flag 3
     * test. Centered layouts set mMaxItems to the item count, so they never have next items.
     */
    private boolean hasNextItems() {
        boolean hasNext = false;
        int a = mMaxItems;
        while (a < mItems.length) {
            MenuBarItem item = mItems[a];
            if (item != mNextBackItem && item.getFlag(3)) {
                hasNext = true;
                break;
            }
            a++;
        }
        return hasNext;
    }

    /**
     * Clears flag 4 on the old item, moves by inc with wrap-around, then searches in the same
     * direction for an item passing the flag 3 test; inc 0 stays put. onChangeCurrentIndex runs in
     * every case.
     */
    private void incrementCurIdx(int inc) {
        if (mShowOptions) {
            inc = 0;
        }
        mItems[mCurIdx].clearFlag(4);
        mCurIdx += inc;
        if (inc > 0 && mCurIdx >= mItems.length) {
            mCurIdx = 0;
        }
        if (inc < 0 && mCurIdx < 0) {
            mCurIdx = mItems.length - 1;
        }
        int idx = mCurIdx;
        { // try to find active item
            int a = 0;
            if (inc > 0) {
                // The first pass assigns idx itself, so the search checks idx, idx + 1 and so on.
                // Example with 5 items, idx 3, and items 3 and 4 failing: 3, then 4, then 0, which
                // passes.
                for (; a <= mItems.length && !mItems[mCurIdx].getFlag(3); a++) {
                    mCurIdx = (idx + a) % mItems.length;
                }
            } else if (inc < 0) {
                // Starting a at the length makes (idx + a) % length equal idx, then idx - 1 and so
                // on, walking backwards with wrap-around.
                for (a = mItems.length; a > 0 && !mItems[mCurIdx].getFlag(3); a--) {
                    mCurIdx = (idx + a) % mItems.length;
                }
            } //else stay on this item
        }
        onChangeCurrentIndex();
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
    public void update() {

    }

    /**
     * Only stores the size and resets the index; mMaxItems and mXOffset keep their values until
     * setMenuItems runs again.
     */
    @Override
    public void initSize(int w, int h) {
        mWidth = w;
        mHeight = h;
        mCurIdx = 0;
    }

    /**
     * mIsNewVisible is cleared only after handling because isSubMenuVisible, used inside, reads
     * it.
     */
    @Override
    public boolean pointerReleased(int x, int y) {
        boolean ret = pointerReleasedInternal(x, y);
        mIsNewVisible = false;
        return ret;
    }

    /**
     * Ends a running pane slide if there is one. Otherwise it gives the release to a visible
     * submenu, or opens the current item's submenu when the release lands on or just above the
     * item.
     */
    private boolean pointerReleasedInternal(int x, int y) {
        boolean ret = false;
        ISubMenuList sub_menu = (ISubMenuList) mItems[mCurIdx].mSubMenu;
        mPointerPressedX = 0;
        LayerCanvas c = GuiMaster.getInstance().mLayerCanvas;
        if (c != null) {
            Animation curAnimation = (Animation) c.getCurrentAnimation();
            // A live slide is finished toward the other pane with stopSmooth, which itself targets
            // 0 when the drag went the other way. The release then does nothing else and returns
            // false.
            if (curAnimation != null && (curAnimation instanceof MoveAnimation) && curAnimation.isAlive()) {
                if (mNextPane) {
                    ((MoveAnimation) curAnimation).stopSmooth(-mWidth);
                } else {
                    ((MoveAnimation) curAnimation).stopSmooth(mWidth);
                }
                return ret;
            }
        }
        // When the submenu takes the release, its shouldHideMenu result is returned.
        if (isSubMenuVisible() && sub_menu.pointerReleased(x, y)) {
            ret = sub_menu.shouldHideMenu();
        } else {
            MenuBarItem item = mItems[mCurIdx];
            // Testing the point shifted down by the region height lets a release just above the
            // item's region open its submenu.
            if (item.mClickRegion != null && item.mClickRegion.contains(x, y + item.mClickRegion.getHeight()) && sub_menu != null) {
                mItems[mCurIdx].setFlag(4);
            }
        }
        return ret;
    }

    /**
     * Bounding box from the last layout pass, from mX to mX + mWidth across and from mY to mY + mH
     * down, ends included.
     */
    public boolean contains(int x, int y){
        return mX <= x && x <= (mX + mWidth) && mY <= y && y <= (mY + mH);
    }

    /**
     * Same submenu test as isSubMenuVisible, but gated on mEnabled instead of mIsNewVisible.
     */
    public boolean isSubMenuActive() {
        return mEnabled && mItems[mCurIdx].mSubMenu != null && (mItems[mCurIdx].getFlag(4) ||
                mItems[mCurIdx].getFlag(8));
    }

    /**
     * Once a press is recorded, a horizontal drag of more than 10 pixels with hidden items starts
     * or feeds a drag-driven MoveAnimation and is consumed. When the current item has a submenu
     * and the bar was not just made visible, the drag goes to that submenu instead. In all other
     * cases it returns whether the point is on the bar.
     */
    @Override
    public boolean pointerDragged(int x, int y) {
        if (mPointerPressedX != 0) {
            ISubMenuList sub_menu = (ISubMenuList) mItems[mCurIdx].mSubMenu;
            int d = mPointerPressedX - x;
            if (mIsNewVisible || sub_menu == null) {
                if (mHasNextItems && ((d > 10 || d < -10)) && mMaxItems < mItems.length) {
                    LayerCanvas c = GuiMaster.getInstance().mLayerCanvas;
                    if (c != null) {
                        Animation animation = (Animation) c.getCurrentAnimation();
                        if (animation == null || !animation.isAlive()) {
                            mIsNewVisible = true;
                            // Duration mode 3 keeps this animation alive in hasFrame, and with no
                            // value translator its scroll comes only from animate.
                            animation = new MoveAnimation(this, this.mX + 3, this.mY - 7,
                                    mWidth - 9, mH + 4, 10000, 3);
                            setAnimation(animation);
                        }
                        if (animation instanceof MoveAnimation) {
                            if (animation.isAlive()) {
                                ((MoveAnimation) animation).animate(x);
                            }
                        }

                    }
                    // Returned whenever the swipe conditions hold, even when there is no layer
                    // canvas.
                    return true;//blocking touch motion
                }
            } else {
                return sub_menu.pointerDragged(x, y);
            }
        }
        return contains(x, y);
    }

    /**
     * Hit-tests click regions from the last layout pass unless a visible submenu takes the press.
     * Returns false when an item region was hit, and true when nothing was hit or a tap fired the
     * current item. When the submenu took the press, it returns the submenu's shouldHideMenu
     * result.
     */
    @Override
    public boolean pointerPressed(int x, int y) {
        ISubMenuList sub_menu = (ISubMenuList) mItems[mCurIdx].mSubMenu;
        // Cached here for draw and pointerDragged, which read it later in the gesture.
        mHasNextItems = hasNextItems();
        mPointerPressedX = x;
        if (!isSubMenuVisible() || !sub_menu.pointerPressed(x, y)) {
            boolean found = false;
            boolean clicked = true;
            int len = mItems.length;
            if (mShowOptions) {
                len = 1;
            }
            for (int i = 0; i < len; i++) {
                MenuBarItem item = mItems[i];
                if (item.mClickRegion != null) {
                    if (item.mClickRegion.contains(x, y)) {
                        mIsNewVisible = false;
                        clicked = false;
                        // Tapping mNextBackItem selects it. With hidden items and more than one
                        // item past the first pane, it also slides to the other pane.
                        if (item == mNextBackItem) {
                            mCurIdx = i;
                            incrementCurIdx(0);
                            if (hasNextItems()) {
                                if (mMaxItems < len - 1) {
                                    mIsNewVisible = true;
                                    if (mNextPane) {
                                        moveBack();
                                    } else {
                                        moveNext();
                                    }
                                    found = true;
                                }
                            }
                            break;
                        } else if ((mNextPane && i >= mMaxItems) || (!mNextPane && i < mMaxItems)) {
                            if (mCurIdx == i) {
                                if (!item.getFlag(8)) {
                                    onMenuItemSelected(item);
                                    clicked = true;
                                }
                            } else {
                                if (i != mCurIdx) {
                                    mIsNewVisible = true;
                                }
                                mCurIdx = i;
                                incrementCurIdx(0);
                            }
                            found = true;
                            break;
                        }
                    }
                    // A press just above the current item's region counts as found without
                    // changing anything.
                    if (((mNextPane && i >= mMaxItems) || (!mNextPane && i < mMaxItems)) && mCurIdx == i
                            && item.mClickRegion.contains(x, y + item.mClickRegion.getHeight())) {
                        found = true;
                        break;
                    }
                }
            }
            // A press that hit nothing aborts any running slide at once; a hit plays the click
            // feedback instead.
            if (!found) {
                LayerCanvas c = GuiMaster.getInstance().mLayerCanvas;
                if (c != null) {
                    Animation animation = (Animation) c.getCurrentAnimation();
                    if (animation instanceof MoveAnimation && animation.isAlive()) {
                        ((MoveAnimation) animation).stop();
                    }
                }
            } else {
                GraphicsEx.click();
            }
            return clicked;
        }
        return sub_menu.shouldHideMenu();
    }

    /**
     * Synchronized on the pane; unknown ids are ignored.
     */
    public synchronized void setFlag(int item_id, int flag) {
        MenuBarItem item = itemid2item(item_id);
        if (item != null) {
            item.setFlag(flag);
        }
    }

    public synchronized void clearFlag(int item_id, int flag) {
        MenuBarItem item = itemid2item(item_id);
        if (item != null) {
            item.clearFlag(flag);
            // Clearing bit 1 or 2 on the current item moves the selection to item 0, without the
            // flag 3 skip that incrementCurIdx does.
            if ((flag & 1) != 0 || (flag & 2) != 0) {
                if (item == mItems[mCurIdx]) {
                    mCurIdx = 0;
                    onChangeCurrentIndex();
                }
            }
        }
    }

    /**
     * Attaches the submenu to the item with this id and links the submenu back to this bar.
     * Unknown ids are ignored, and the submenu then stays unlinked.
     */
    public void setMenu(int item_id, ISubMenuList sub_menu) {
        int item_idx = itemid2itemidx(item_id);
        if (item_idx >= 0) {
            mItems[item_idx].setMenu(sub_menu);
            sub_menu.setMenuBar(this);
        }
    }

    /**
     * Index of the first item with this id, or -1.
     */
    private int itemid2itemidx(int item_id) {
        for (int i = 0; i < mItems.length; i++) {
            if (mItems[i].mId == item_id) {
                return i;
            }
        }
        return -1;
    }

    private MenuBarItem itemid2item(int item_id) {
        int idx = itemid2itemidx(item_id);
        return idx < 0 ? null : mItems[idx];
    }

    /**
     * Selects by id directly: unlike incrementCurIdx, it neither skips items failing the flag 3
     * test nor clears flag 4 on the previous item.
     */
    public void setCurrentItem(int item_id) {
        int item_idx = itemid2itemidx(item_id);
        if (item_idx >= 0) {
            mCurIdx = item_idx;
            onChangeCurrentIndex();
        }
    }


    @Override
    public String toString() {
        return "MenuPane";
    }

    /**
     * Initialized before the constructor body runs. next, previous, hasNextItems, keyAction and
     * pointerPressed compare items against this instance by reference.
     */
    public MenuBarItem mNextBackItem = new MenuBarItem(NEXT_ID, "next.svg", StringTable.mMapCanvas_MapReticle, 33, true);

    public boolean useMapAnchor() {
        return false;
    }

    /**
     * Hands the animation to the shared layer canvas, which drives its frames.
     */
    public void setAnimation(Animation a) {
        GuiMaster.getInstance().mLayerCanvas.setAnimation(a);
    }

    private void moveNext() {
        setAnimation(createAnimation(mWidth));
    }

    private void moveBack() {
        setAnimation(createAnimation(-mWidth));
    }

    /**
     * Slides from 0 to xEnd at one millisecond per pixel, so a 240-pixel bar gives 240 ms,
     * covering the bar area from mX + 3, mY - 7. Key and tap slides use duration mode 2 here,
     * while drags use mode 3.
     */
    private Animation createAnimation(int xEnd) {
        AnimationValueTranslator value_translator = new AnimationValueTranslator(0, xEnd);
        int duration_ms = Math.abs(xEnd);
        GuiMaster.getInstance().mLayerCanvas.repaint();
        return new MoveAnimation(this, this.mX + 3, this.mY - 7, mWidth - 9, mH + 4, duration_ms, 2,value_translator);
    }

    /**
     * Slides the bar's panes by driving mScrollPosX, either from a value translator over time or,
     * in duration mode 3, from pointer positions passed to animate. It marks the bar as animating,
     * disables it while its background is captured, and settles the pane state on release.
     */
    static class MoveAnimation extends Animation {
        /**
         * Pointer x and time of the last frame run by animate, used to throttle redraws.
         */
        private int mXDarwLast;
        private long mDrawTimeLast;
        private AnimationValueTranslator mValueTranslator;
        private MenuBarPane mMenuBar;
        /**
         * True when the layer canvas has no background of its own; set in initBg.
         */
        private boolean mNeedBg = true;


        public MoveAnimation(MenuBarPane menuBar, int x, int y, int width, int height, int duration, int mode) {
            this(menuBar, x, y, width, height, duration, mode, null);
        }

        public MoveAnimation(MenuBarPane menuBar, int x, int y, int width, int height, int duration, int mode, AnimationValueTranslator value_translator) {
            super(x, y, width, height, PhoneInfo.getPhone().IsFlagSet(16) ? 15 : 30, duration, mode, true);
            mValueTranslator = value_translator;
            mMenuBar = menuBar;
            mHasFg = false;
        }

        /**
         * Paints the background either through the base class or through drawBg, and updates
         * mScrollPosX from the cosine progress when a translator is set. It then draws the bar,
         * which skips its own drawBg because mInAnimation is set.
         */
        @Override
        public void draw(Graphics g) throws Exception {
            if (mNeedBg) {
                super.draw(g);
            } else {
                mMenuBar.drawBg(g);
            }
            if (mValueTranslator != null) {
                double prog = getProgressCos();
                mMenuBar.mScrollPosX = mValueTranslator.getValue(prog);
            }

            mMenuBar.draw(g);
        }

        /**
         * Re-enables the bar after initBgImage disabled it; mIsNewVisible survives because
         * mEnabled was false.
         */
        @Override
        public void paint(Graphics g) {
            if (mNeedBg && g != null) {
                mMenuBar.drawBg(g);
            }
            mMenuBar.setEnabledInternal(true);
        }

        /**
         * mInAnimation is set here, so the bar's own draw calls leave the background to this
         * animation.
         */
        @Override
        public Graphics initBg() {
            mNeedBg = !GuiMaster.getInstance().mLayerCanvas.hasBg();
            mMenuBar.mInAnimation = true;
            return super.initBg();
        }

        @Override
        public Graphics initBgImage() {
            Graphics g = super.initBgImage();
            // Disables the bar, which releases every submenu, while the background image is set
            // up.
            mMenuBar.setEnabledInternal(false);
            return g;
        }

        @Override
        public Graphics initBgImage(int w, int h) {
            Graphics g = super.initBgImage(w, h);
            mMenuBar.setEnabledInternal(false);
            return g;
        }

        @Override
        protected boolean needBg() {
            return mNeedBg;
        }

        /**
         * Settles the pane state from the final scroll. Ending at or left of 0 on the first pane,
         * or at or right of 0 on the second, keeps the pane and snaps to its rest value; any other
         * end toggles mNextPane. Example: a forward slide ends at 240 on the first pane, so the
         * bar switches to the second pane with mScrollPosX 240.
         */
        @Override
        public Runnable release() {
            Runnable r = super.release();
            mMenuBar.mInAnimation = false;

            if (mMenuBar.mScrollPosX <= 0 && !mMenuBar.mNextPane) {
                mMenuBar.mScrollPosX = 0;
            } else {
                if (mMenuBar.mScrollPosX >= 0 && mMenuBar.mNextPane) {
                    mMenuBar.mScrollPosX = mMenuBar.mWidth;
                } else {
                    mMenuBar.mNextPane = !mMenuBar.mNextPane;
                    if (mMenuBar.mNextPane) {
                        mMenuBar.mScrollPosX = mMenuBar.mWidth;
                    } else {
                        mMenuBar.mScrollPosX = 0;
                    }
                }
            }
            return r;
        }

        /**
         * In mode 3, the animation stays alive and repeating whatever the base result, so a drag
         * does not end by itself; stop and stopSmooth leave mode 3 by switching to mode 2.
         */
        @Override
        public boolean hasFrame() {
            if (mDurationMode == 3) {
                super.hasFrame();
                mAlive = true;
                mOnce = false;
            } else {
                return super.hasFrame();
            }
            return true;
        }

        /**
         * Scroll follows the pointer's distance from the press point. A frame runs only after more
         * than 30 time units or a move of more than 6 pixels; a 7-pixel move gives 49 > 36.
         */
        public void animate(int x) {
            long timevalue = time();
            mMenuBar.mScrollPosX = x - mMenuBar.mPointerPressedX;
            int dx = x - mXDarwLast;
            if (timevalue - mDrawTimeLast > 30 || dx * dx > 36) {
                mDrawTimeLast = timevalue;
                mXDarwLast = x;
                run();
            }
        }

        /**
         * Leaves drag mode 3 for mode 2 and stops rendering before a final run.
         */
        public void stop() {
            mDurationMode = 2;
            mStopRendering = true;
            run();
        }

        /**
         * Finishes a drag from the current scroll. A drag against the paging direction, negative
         * on the first pane or positive on the second, targets 0; otherwise it continues to xEnd.
         * Duration is the remaining distance: on a 240 bar, a drag to 100 on the first pane runs
         * 140 ms to 240 and release switches panes, while a drag to -50 runs 50 ms back to 0 and
         * keeps the first pane.
         */
        public void stopSmooth(int xEnd) {
            int x = mMenuBar.mScrollPosX;
            if ((mMenuBar.mScrollPosX < 0 && !mMenuBar.mNextPane) || (mMenuBar.mScrollPosX > 0 && mMenuBar.mNextPane)) {
                x = mMenuBar.mScrollPosX;
                xEnd = 0;
            }
            mValueTranslator = new AnimationValueTranslator(x, xEnd);
            int duration_ms = Math.abs(xEnd - x);
            setDuration(duration_ms, 2);
            run();
        }

    }
}
