package shared.onyx.mainmenu;

/**
 * One entry of a submenu.
 */
public interface ISubMenuItem {
	void setHidden(boolean hidden);

	/**
	 * Adds a sub-command to the entry; choosing it calls the entry's callback with a
	 * MenuItemDefTuple(entry, command).
	 */
	void addCommand(MenuItemDef command);
}
