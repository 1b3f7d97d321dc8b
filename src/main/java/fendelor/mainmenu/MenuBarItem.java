package fendelor.mainmenu;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import shared.onyx.mainmenu.ISubMenu;
import shared.onyx.microedition.lcdui.IGraphicsEx;
import shared.onyx.util.IconState;
import shared.onyx.util.Log;

import fendelor.gui.IMenuBarItem;
import fendelor.gui.Style;
import fendelor.util.Icons;
import fendelor.util.Region;

/**
 * An icon of the main menu bar (with its submenu) or of a hot menu bar. Flags: 1 shown, 2 active
 * (highlighted), 4 submenu opened, 8 submenu shown with the selection, 16 live item, 32 anchored
 * at the right end, 64 second state (geomagnetic); getFlag(3) means usable.
 */
public class MenuBarItem implements IMenuBarItem {
	public int mId;
	public String mTxt;
	public Image mIcon;
	private Image mIconDisabled;
	private Image mIconActive;
	public ISubMenu mSubMenu;
	public Region mClickRegion;
	public int mPosX;
	public int mPosY;
	public int mWidth;
	/** the bar that lays the item out; its font is handed to the submenu */
	public Style mStyle;
	private int mFlags;
	private boolean mEnabled;

	public MenuBarItem(int id, String svgIcon, String text, int flags, boolean enabled) {
		mId = id;
		mTxt = text;
		mFlags = flags;
		mEnabled = enabled;
		try {
			mIcon = Icons.getIcon(Icons.mIconStyleSet.MenuBarStyle, IconState.Active, svgIcon);
			mIconDisabled = Icons.getIcon(Icons.mIconStyleSet.MenuBarStyle, IconState.Disabled, svgIcon);
			mIconActive = Icons.getIcon(Icons.mIconStyleSet.MenuBarStyle, IconState.DisabledActive, svgIcon);
		} catch (Exception e) {
			Log.logErrorNoUi("MenuBarItem icon " + svgIcon, e);
		}
		if (mIconDisabled == null) {
			mIconDisabled = mIcon;
		}
		if (mIconActive == null) {
			mIconActive = mIcon;
		}
		mWidth = mIcon != null ? mIcon.getWidth() : 0;
	}

	public Image getIcon() {
		return mIcon;
	}

	public Image getIconDisabled() {
		return mIconDisabled;
	}

	public boolean getFlag(int mask) {
		return (mFlags & mask) != 0;
	}

	public void setFlag(int mask) {
		mFlags |= mask;
	}

	public void clearFlag(int mask) {
		mFlags &= ~mask;
	}

	public boolean isAnchorRightItem() {
		return getFlag(32);
	}

	public boolean isAliveItem() {
		return getFlag(16);
	}

	/**
	 * Sets the submenu; a popup list is bound to the bar (for its font) once the item has one.
	 */
	public void setMenu(ISubMenu menu) {
		mSubMenu = menu;
		if (menu instanceof ISubMenuList && mStyle != null) {
			((ISubMenuList) menu).setMenuBar(mStyle);
		}
	}

	public ISubMenu getMenu() {
		return mSubMenu;
	}

	public void setEnabled(boolean en) {
		mEnabled = en;
	}

	// --- IMenuBarItem (hot menu bar) --------------------------------------------------------

	public int getOffset() {
		return 0;
	}

	public int getHeight() {
		return mIcon != null ? mIcon.getHeight() : 0;
	}

	public int getWidth() {
		return mIcon != null ? mIcon.getWidth() : 0;
	}

	public boolean isRightAligned() {
		return isAnchorRightItem();
	}

	public int getId() {
		return mId;
	}

	public Object getTag() {
		return null;
	}

	public boolean contains(int x, int y) {
		return mClickRegion != null && mClickRegion.contains(x, y);
	}

	public void setItemPos(int xPos, int yPos) {
		mPosX = xPos;
		mPosY = yPos;
	}

	/**
	 * The bars pass the region as left, top, right, bottom.
	 */
	public void initClickRegion(int left, int top, int right, int bottom) {
		if (mClickRegion == null || mClickRegion.mTopLeftX != left || mClickRegion.mTopLeftY != top
				|| mClickRegion.mBottomRightX != right || mClickRegion.mBottomRightY != bottom) {
			mClickRegion = new Region(left, top, right, bottom);
		}
	}

	public void onPointerPressed(int x, int y) {
	}

	public boolean onPointerReleased(int x, int y) {
		return false;
	}

	/**
	 * An active item (flag 2 or 64) is drawn with its highlighted icon.
	 */
	public void draw(boolean drawHighLight, Graphics g, IGraphicsEx gEx, int xOffset, int yUpperLeft) {
		Image img = getFlag(2 | 64) ? mIconActive : mIcon;
		if (img != null) {
			g.drawImage(img, mPosX + xOffset, mPosY + yUpperLeft, Graphics.TOP | Graphics.LEFT);
		}
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public boolean isSeparator() {
		return false;
	}

	public String getTxt() {
		return mTxt;
	}

	@Override
	public String toString() {
		return "MenuBarItem " + mId + " " + mTxt;
	}
}
