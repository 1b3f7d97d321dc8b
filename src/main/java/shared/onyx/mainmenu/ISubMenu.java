package shared.onyx.mainmenu;

/**
 * A list of menu entries.
 */
public interface ISubMenu {
	ISubMenuItem addItem(MenuItemDef item);

	void removeAll();

	int getItemCount();

	/**
	 * Asks every entry's IHiddenChecker again.
	 */
	void updateHiddenChecks();
}
