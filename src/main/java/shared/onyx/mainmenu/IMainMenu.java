package shared.onyx.mainmenu;

/**
 * The main menu bar: one icon per top-level entry, each with its submenu.
 */
public interface IMainMenu extends IMainMenuOwnerdraw {
	ISubMenu addItem(MenuItemDef item);

	ISubMenu getItem(MenuItemDef item);

	void setBorderText(String txt);
}
