package shared.onyx.mainmenu;

import fendelor.mainmenu.MainMenuOwnerdraw;

/**
 * The main menu used on every platform: the owner-drawn icon bar with its popup submenus.
 */
public class MainMenuCrossPlatform extends MainMenuOwnerdraw {

	public MainMenuCrossPlatform(MainMenuInitData init) throws Exception {
		super(init);
	}
}
