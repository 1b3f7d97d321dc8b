package fendelor.mainmenu;

import javax.microedition.lcdui.Graphics;

import shared.onyx.mainmenu.ISubMenu;

import fendelor.gui.Style;

/**
 * The popup list a menu bar item opens above the bar.
 */
interface ISubMenuList extends ISubMenu {
	/** Drops what was prepared for showing; called whenever the list is not shown. */
	void release();

	/** Margin to the screen edges. */
	void setBorder(int border);

	void setMaxHeight(int maxHeight);

	int getHeight();

	int getWidth();

	/** Width needed to show every entry in full. */
	int getMaximalRequiredWidth();

	void draw(int x, int y, Graphics g) throws Exception;

	/**
	 * @return the chosen entry's index when an entry was executed; -2 when the key was used only
	 *         inside the list; -1 when the bar shall handle it too
	 */
	int keyAction(int key_action);

	boolean pointerPressed(int x, int y);

	boolean pointerReleased(int x, int y);

	boolean pointerDragged(int x, int y);

	/** True once an entry was executed, so the menu should close. */
	boolean shouldHideMenu();

	/**
	 * Prepares the list for showing above the item spanning x1..x2 of a bar at posY.
	 */
	void showMenu(ISubMenuList previous, int posY, int x1, int x2);

	void hideMenu();

	/** The bar whose font the list uses. */
	void setMenuBar(Style bar);

	boolean hasFont();

	/** Measures the entries again for the bar's font. */
	void doItemAutoSize();
}
