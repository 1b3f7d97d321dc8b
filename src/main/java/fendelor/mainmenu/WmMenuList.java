/*
 * Shows a menu bar item's entries as a popup list and turns keys and touches into executing an
 * entry or listing its sub-commands. getRows decides what is shown: either the visible
 * WmImageItems, or the MenuItemDefs of mCommandsOf. mSelected, mScrollY and all hit testing index
 * into that row list, not into mItems. draw records the position and row height that rowAt and
 * inside later test against, so touches are ignored until the list has been drawn again after
 * release. showMenu resets selection, scroll and the commands view each time the list opens.
 */
package fendelor.mainmenu;

import java.util.Vector;

import android.os.SystemClock;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import onyx.gui.GraphicsEx;

import shared.onyx.mainmenu.ISubMenuItem;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.mainmenu.MenuItemDefTuple;
import shared.onyx.util.IconState;
import shared.onyx.util.Log;

import fendelor.gui.GuiMaster;
import fendelor.gui.Style;
import fendelor.util.Icons;

/**
 * The popup list of a main menu item: one row (icon and text) per visible entry. A tap or FIRE
 * executes a row. A long press on an entry lists its sub-commands instead (LEFT goes back);
 * choosing one calls the command's callback with a MenuItemDefTuple(entry, command).
 */
public class WmMenuList implements ISubMenuList {
	/**
	 * Compared with the press time only on release, so a long press is decided when the finger
	 * lifts.
	 */
	private static final int LONG_PRESS_MS = 800;
	/** keyAction result: the key was used inside the list, the menu stays open */
	private static final int KEY_CONSUMED = -2;

	/**
	 * Every entry, hidden ones included; hidden entries just get no row.
	 */
	private Vector mItems = new Vector();
	private Style mMenuBar;
	private int mBorder;
	/**
	 * Integer.MAX_VALUE means no cap; setMaxHeight maps zero or negative values to it.
	 */
	private int mMaxHeight = Integer.MAX_VALUE;
	private boolean mHasBorderText;
	private String mBorderText;

	/** entry whose commands are listed instead of the entries, or null */
	private WmImageItem mCommandsOf;
	/**
	 * Index into getRows(), so it means different entries in the entries view and the commands
	 * view; -1 is no selection.
	 */
	private int mSelected = -1;
	/**
	 * Pixels the rows are shifted up, kept between 0 and content height minus shown height.
	 */
	private int mScrollY;
	private boolean mHideMenu;

	// geometry of the last draw
	private int mX;
	private int mY;
	private int mRowHeight;
	/**
	 * Pressed row, press time and last y let the release and drag handlers tell a tap, a long
	 * press and a scroll apart.
	 */
	private int mPressedRow = -1;
	private long mPressedTime;
	private int mPressedY;
	private boolean mDragged;

	public WmMenuList() {
	}

	// --- ISubMenu -----------------------------------------------------------------------------

	public ISubMenuItem addItem(MenuItemDef def) {
		Image img = null;
		if (def.getIcon() != null) {
			try {
				// If the icon fails to load, the row is drawn without an image and keeps its text
				// column.
				img = Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default, def.getIcon());
			} catch (Exception e) {
				Log.logErrorNoUi("WmMenuList icon " + def.getIcon(), e);
			}
		}
		// The MenuItemDef is kept as context; openCommands and onItemSelected rely on it being a
		// MenuItemDef.
		WmImageItem item = new WmImageItem(def.getText(), img, def);
		item.mHidden = def.isHidden();
		mItems.addElement(item);
		return item;
	}

	public void removeAll() {
		mItems.removeAllElements();
		mCommandsOf = null;
		// The scroll offset is left as it is; showMenu resets it.
		mSelected = -1;
	}

	public int getItemCount() {
		return mItems.size();
	}

	public void updateHiddenChecks() {
		for (int i = 0; i < mItems.size(); i++) {
			WmImageItem item = (WmImageItem) mItems.elementAt(i);
			// Only entries with a hidden check are re-evaluated; the rest keep the state set in
			// addItem.
			if (item.mContext instanceof MenuItemDef && ((MenuItemDef) item.mContext).getHiddenCheck() != null) {
				item.mHidden = ((MenuItemDef) item.mContext).isHidden();
			}
		}
	}

	/** Refreshes the entries before the bar shows them. */
	public void updateItems() {
		updateHiddenChecks();
	}

	/**
	 * A text row (the version info) above the entries.
	 */
	public void setBorder(boolean hasText, String text) {
		mHasBorderText = hasText;
		mBorderText = text;
	}

	/**
	 * Called for an executed row. item is the row's WmImageItem, or the chosen sub-command
	 * (a MenuItemDef) while the commands of an entry are listed.
	 * @return true if handled here (a sub-command is handed to its own callback as a tuple)
	 */
	public boolean onItemSelected(boolean execute, Object item, int idx) {
		// Applies only while sub-commands are listed; a plain entry row returns false.
		if (execute && mCommandsOf != null && item instanceof MenuItemDef) {
			MenuItemDef parent = (MenuItemDef) mCommandsOf.mContext;
			MenuItemDef command = (MenuItemDef) item;
			// Cleared before the callback runs, so the list is back on the entries whatever the
			// callback does.
			mCommandsOf = null;
			if (command.getCallback() != null) {
				command.getCallback().onMenuItemSelected(new MenuItemDefTuple(parent, command));
			}
			return true;
		}
		return false;
	}

	/** The rows shown now: visible entries, or the commands of one entry. */
	private Vector getRows() {
		Vector rows = new Vector();
		if (mCommandsOf != null) {
			for (int i = 0; i < mCommandsOf.mCommands.size(); i++) {
				rows.addElement(mCommandsOf.mCommands.elementAt(i));
			}
		} else {
			for (int i = 0; i < mItems.size(); i++) {
				WmImageItem item = (WmImageItem) mItems.elementAt(i);
				if (!item.mHidden) {
					rows.addElement(item);
				}
			}
		}
		return rows;
	}

	private static String getRowText(Object row) {
		// In the commands view the rows are MenuItemDefs, otherwise WmImageItems.
		String t = (row instanceof MenuItemDef) ? ((MenuItemDef) row).getText() : ((WmImageItem) row).mText;
		return t != null ? t : "";
	}

	/** Executes a row; true if the menu should close. */
	private boolean execute(int rowIdx) {
		Vector rows = getRows();
		// rowIdx is relative to the rows shown now, not to mItems.
		if (rowIdx < 0 || rowIdx >= rows.size()) {
			return false;
		}
		Object row = rows.elementAt(rowIdx);
		mSelected = rowIdx;
		// A throwing callback is logged, and the menu is still marked to close.
		try {
			onItemSelected(true, row, rowIdx);
		} catch (Exception e) {
			Log.logErrorNoUi("WmMenuList.execute", e);
		}
		mHideMenu = true;
		return true;
	}

	/** Lists the commands of a row's entry; false if it has none. */
	private boolean openCommands(int rowIdx) {
		Vector rows = getRows();
		// Only from the entries view, so command lists never nest.
		if (mCommandsOf == null && rowIdx >= 0 && rowIdx < rows.size()) {
			WmImageItem item = (WmImageItem) rows.elementAt(rowIdx);
			// The context must be a MenuItemDef, because onItemSelected casts it to one to build
			// the tuple.
			if (item.mCommands.size() > 0 && item.mContext instanceof MenuItemDef) {
				mCommandsOf = item;
				mSelected = 0;
				mScrollY = 0;
				return true;
			}
		}
		return false;
	}

	// --- layout -------------------------------------------------------------------------------

	private Font getFont() {
		Font f = mMenuBar != null ? mMenuBar.getFont() : null;
		return f != null ? f : GuiMaster.FONT_MEDIUM;
	}

	private int getIconSize() {
		return Icons.mIconStyleSet != null ? Icons.mIconStyleSet.ListsStyle.mImageHeight : 0;
	}

	private int getPadding() {
		// For a font 18 px high this gives 18 / 3 + 2 = 8.
		return getFont().getHeight() / 3 + 2;
	}

	private int getRowHeight() {
		// For example, with a font of 18 px and icons of 24 px the row is 24 + 8 = 32 px.
		return Math.max(getFont().getHeight(), getIconSize()) + getPadding();
	}

	private int getHeaderHeight() {
		// The version text is shown above the entries only, never above a command list.
		return (mHasBorderText && mBorderText != null && mCommandsOf == null) ? GuiMaster.FONT_SMALL.getHeight() + getPadding() : 0;
	}

	private int getContentHeight() {
		// For example, five rows of 32 px with no header give 5 * 32 + 0 + 8 = 168.
		return getRows().size() * getRowHeight() + getHeaderHeight() + getPadding();
	}

	public int getHeight() {
		return Math.min(getContentHeight(), mMaxHeight);
	}

	public int getMaximalRequiredWidth() {
		Font f = getFont();
		int w = 0;
		Vector rows = getRows();
		for (int i = 0; i < rows.size(); i++) {
			w = Math.max(w, f.stringWidth(getRowText(rows.elementAt(i))));
		}
		if (getHeaderHeight() > 0) {
			w = Math.max(w, GuiMaster.FONT_SMALL.stringWidth(mBorderText));
		}
		// The three paddings are the left margin, the gap between icon and text and the right
		// margin, matching where draw places icon and text.
		return w + getIconSize() + getPadding() * 3;
	}

	public int getWidth() {
		int w = getMaximalRequiredWidth();
		int screen = GuiMaster.getInstance().getWidth();
		// A screen width of 0 is taken as unknown and leaves the width unclamped.
		if (screen > 0 && w > screen - 2 * mBorder) {
			w = screen - 2 * mBorder;
		}
		return w;
	}

	public void setBorder(int border) {
		mBorder = border;
	}

	public void setMaxHeight(int maxHeight) {
		mMaxHeight = maxHeight > 0 ? maxHeight : Integer.MAX_VALUE;
	}

	public void draw(int x, int y, Graphics g) throws Exception {
		// Saved for rowAt and inside, which work only with the geometry of the last draw.
		mX = x;
		mY = y;
		mRowHeight = getRowHeight();
		int w = getWidth();
		int h = getHeight();
		int pad = getPadding();
		Font oldFont = g.getFont();

		GraphicsEx.setAlphaColor(g, GuiMaster.DEFAULT_COLOR);
		g.fillRoundRect(x, y, w, h, 10, 10);
		g.setColor(GuiMaster.MENU_COLOR);
		g.drawRoundRect(x, y, w, h, 10, 10);

		// Half a padding above the first row, matching the offset that rowAt uses.
		int top = y + pad / 2;
		int header = getHeaderHeight();
		if (header > 0) {
			g.setFont(GuiMaster.FONT_SMALL);
			g.drawString(mBorderText, x + pad, top, Graphics.TOP | Graphics.LEFT);
			top += header;
		}
		g.setFont(getFont());
		Vector rows = getRows();
		int iconSize = getIconSize();
		for (int i = 0; i < rows.size(); i++) {
			int ry = top + i * mRowHeight - mScrollY;
			// Rows wholly above the row area or starting below the box are skipped.
			if (ry + mRowHeight <= top || ry >= y + h) {
				continue;
			}
			Object row = rows.elementAt(i);
			if (i == mSelected) {
				g.setColor(GuiMaster.MENU_COLOR_BRIGHT);
				g.fillRect(x + 2, ry, w - 4, mRowHeight);
			}
			Image img = (row instanceof WmImageItem) ? ((WmImageItem) row).mImage : null;
			if (img != null) {
				g.drawImage(img, x + pad, ry + mRowHeight / 2, Graphics.VCENTER | Graphics.LEFT);
			}
			// Selected text is white on the bright highlight.
			g.setColor(i == mSelected ? 0xFFFFFF : GuiMaster.MENU_COLOR);
			g.drawString(getRowText(row), x + pad * 2 + iconSize, ry + (mRowHeight - getFont().getHeight()) / 2,
					Graphics.TOP | Graphics.LEFT);
		}
		// Restores the caller's font, since both fonts were changed above.
		g.setFont(oldFont);
	}

	/** Row at a screen point, or -1. */
	private int rowAt(int x, int y) {
		// A row height of 0 means no draw since creation or release, so no row is hit.
		if (mRowHeight <= 0 || x < mX || x > mX + getWidth() || y < mY || y > mY + getHeight()) {
			return -1;
		}
		int top = mY + getPadding() / 2 + getHeaderHeight();
		if (y < top) {
			return -1;
		}
		// For example, with mY 100, padding 8 and no header, top is 104; with y 170, no scroll and
		// rows of 32, this gives 66 / 32 = row 2.
		int row = (y - top + mScrollY) / mRowHeight;
		return row < getRows().size() ? row : -1;
	}

	private boolean inside(int x, int y) {
		return mRowHeight > 0 && x >= mX && x <= mX + getWidth() && y >= mY && y <= mY + getHeight();
	}

	private void ensureVisible() {
		// Height of the row area; the scroll is moved just far enough that the whole selected row
		// fits.
		int visible = getHeight() - getHeaderHeight() - getPadding();
		int rowTop = mSelected * getRowHeight();
		if (rowTop < mScrollY) {
			mScrollY = rowTop;
		} else if (rowTop + getRowHeight() > mScrollY + visible) {
			mScrollY = rowTop + getRowHeight() - visible;
		}
	}

	// --- input --------------------------------------------------------------------------------

	public int keyAction(int key_action) {
		int count = getRows().size();
		switch (key_action) {
			case Canvas.UP:
				if (count > 0) {
					// Wraps around: with no selection (-1) or at the first row, UP goes to the
					// last row.
					mSelected = mSelected <= 0 ? count - 1 : mSelected - 1;
					ensureVisible();
				}
				// -1: the bar goes on with the key (marks the open list as visible)
				return -1;
			case Canvas.DOWN:
				if (count > 0) {
					// From -1 this gives row 0; from the last row it wraps to 0.
					mSelected = (mSelected + 1) % count;
					ensureVisible();
				}
				return -1;
			case Canvas.LEFT:
				// LEFT is consumed only in the commands view; it goes back to the entries with the
				// first one selected.
				if (mCommandsOf != null) {
					mCommandsOf = null;
					mSelected = 0;
					return KEY_CONSUMED;
				}
				return -1;
			case Canvas.FIRE:
				if (mSelected >= 0 && mSelected < count) {
					int idx = mSelected;
					execute(idx);
					// The index returned is the row within the current view, which the bar treats
					// as an executed entry.
					return idx;
				}
				return -1;
		}
		return -1;
	}

	public boolean pointerPressed(int x, int y) {
		if (!inside(x, y)) {
			return false;
		}
		mPressedRow = rowAt(x, y);
		mPressedTime = SystemClock.uptimeMillis();
		mPressedY = y;
		mDragged = false;
		if (mPressedRow >= 0) {
			// The selection follows the finger as soon as a row is pressed.
			mSelected = mPressedRow;
		}
		return true;
	}

	public boolean pointerReleased(int x, int y) {
		if (!inside(x, y)) {
			// Releasing outside the list cancels the press without executing anything.
			mPressedRow = -1;
			return false;
		}
		int row = rowAt(x, y);
		// It is a tap only without a drag and with the release on the pressed row.
		if (!mDragged && row >= 0 && row == mPressedRow) {
			// A long press on an entry with no commands, or in the commands view, falls through to
			// a normal execute.
			if (SystemClock.uptimeMillis() - mPressedTime >= LONG_PRESS_MS && openCommands(row)) {
				// stays open with the entry's commands
			} else {
				execute(row);
			}
		}
		mPressedRow = -1;
		return true;
	}

	public boolean pointerDragged(int x, int y) {
		// Once a row was pressed, dragging goes on even when the finger leaves the list.
		if (mPressedRow < 0 && !inside(x, y)) {
			return false;
		}
		int dy = mPressedY - y;
		// Moves under a third of a row are ignored; mPressedY is reset after each step, so dy is
		// the move since the last scroll.
		if (Math.abs(dy) > getRowHeight() / 3) {
			mDragged = true;
			int max = getContentHeight() - getHeight();
			// For example, 268 px of content shown in 200 px can scroll at most 68 px.
			mScrollY = Math.max(0, Math.min(max > 0 ? max : 0, mScrollY + dy));
			mPressedY = y;
		}
		return true;
	}

	public boolean shouldHideMenu() {
		return mHideMenu;
	}

	public void showMenu(ISubMenuList previous, int posY, int x1, int x2) {
		// Switching between bar items hides the list that was open before.
		if (previous != null && previous != this) {
			previous.hideMenu();
		}
		updateHiddenChecks();
		mCommandsOf = null;
		mHideMenu = false;
		mSelected = -1;
		mScrollY = 0;
	}

	public void hideMenu() {
		mCommandsOf = null;
		mPressedRow = -1;
	}

	public void release() {
		mCommandsOf = null;
		mHideMenu = false;
		mPressedRow = -1;
		// Row height 0 turns off pointer hit testing until the next draw.
		mRowHeight = 0;
	}

	public void setMenuBar(Style bar) {
		mMenuBar = bar;
	}

	public boolean hasFont() {
		return mMenuBar != null;
	}

	public void doItemAutoSize() {
		// Only the scroll is reset; sizes are computed from the font whenever they are needed.
		mScrollY = 0;
	}
}
