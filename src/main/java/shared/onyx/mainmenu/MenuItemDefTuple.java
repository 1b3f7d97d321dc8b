package shared.onyx.mainmenu;

/**
 * A sub-command chosen on a menu entry: the entry (parent) and the command (child).
 */
public class MenuItemDefTuple {
	private MenuItemDef mParent;
	private MenuItemDef mChild;

	public MenuItemDefTuple(MenuItemDef parent, MenuItemDef child) {
		mParent = parent;
		mChild = child;
	}

	public MenuItemDef getParent() {
		return mParent;
	}

	public MenuItemDef getChild() {
		return mChild;
	}
}
