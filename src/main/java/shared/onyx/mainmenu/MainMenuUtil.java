package shared.onyx.mainmenu;

public class MainMenuUtil {

	/**
	 * Wraps a submenu so that every entry added through the wrapper is handed to the post
	 * processor after it was added.
	 */
	public static ISubMenu createSubMenuAdapter(final ISubMenu subMenu, final ISubMenuItemPostProcessor postProcessor) {
		return new ISubMenu() {
			public ISubMenuItem addItem(MenuItemDef item) {
				ISubMenuItem ret = subMenu.addItem(item);
				if (postProcessor != null && ret != null) {
					postProcessor.onAfterItemAdded(item, ret);
				}
				return ret;
			}

			public void removeAll() {
				subMenu.removeAll();
			}

			public int getItemCount() {
				return subMenu.getItemCount();
			}

			public void updateHiddenChecks() {
				subMenu.updateHiddenChecks();
			}
		};
	}
}
