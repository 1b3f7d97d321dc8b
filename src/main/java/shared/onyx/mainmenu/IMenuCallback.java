package shared.onyx.mainmenu;

/**
 * Called when a menu entry is chosen. The context is the entry's MenuItemDef, a MenuItemDefTuple
 * (entry plus one of its sub-commands) or the context given when the entry was added.
 */
public interface IMenuCallback {
	void onMenuItemSelected(Object context);
}
