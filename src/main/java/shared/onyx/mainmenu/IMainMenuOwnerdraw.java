package shared.onyx.mainmenu;

import fendelor.gui.Component;

/**
 * A main menu that draws itself on the layer canvas and takes its input from there.
 */
public interface IMainMenuOwnerdraw extends Component {
	/**
	 * Release with the position of the preceding press, so a tap and a drag can be told apart.
	 */
	boolean pointerReleasedChecked(int x, int y, int lastPressedX, int lastPressedY);

	/**
	 * True when the map's navigation items (menu button, scale) are hidden while the menu is open.
	 */
	boolean shouldHideNavItems();
}
