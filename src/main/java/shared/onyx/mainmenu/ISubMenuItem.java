package shared.onyx.mainmenu;

/**
 * One entry of a submenu.
 */
public interface ISubMenuItem {
	void setHidden(boolean hidden);

	/**
	 * Adds a sub-command to the entry; choosing it calls the command's callback with a
	 * MenuItemDefTuple(entry, command).
	 */
	void addCommand(MenuItemDef command);
}
