/*
 * Hook that MainMenuUtil's submenu adapter calls after each added entry.
 */
package shared.onyx.mainmenu;

public interface ISubMenuItemPostProcessor {
	void onAfterItemAdded(MenuItemDef itemDef, ISubMenuItem subMenuItem);
}
