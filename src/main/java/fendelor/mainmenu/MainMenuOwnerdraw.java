/*
 * Draws the main menu as a menu bar pane in which each button opens a WmMenuList sub-menu. addItem
 * records definitions in order and maps each one to its sub-menu; the buttons are rebuilt from
 * that list whenever the size is initialised. Pointer overrides decide when a touch closes the
 * menu: a flag set on a press is used by the next release check, which treats a short movement as
 * a tap. An executed selection in a sub-menu runs the callback of the selected item's definition.
 */
package fendelor.mainmenu;

import java.util.Hashtable;

import shared.onyx.mainmenu.IMainMenu;
import shared.onyx.mainmenu.ISubMenu;
import shared.onyx.mainmenu.MainMenuInitData;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.util.Log;
import shared.onyx.util.MathUtil;
import shared.onyx.util.VectorNS;

public class MainMenuOwnerdraw extends MenuBarPane implements IMainMenu {

	private String borderText;

	/**
	 * Set by a press that hit the pane while no sub-menu was visible; cleared by the next release
	 * check or by a drag the base class does not consume.
	 */
	private boolean mRequestDisableMenu;

	private VectorNS<MenuItemDef> items = new VectorNS<MenuItemDef>();

	private Hashtable<MenuItemDef,ISubMenu> itemLookup = new Hashtable<MenuItemDef,ISubMenu>();

	/**
	 * Nothing has been added at this point, so this call sets up no buttons; items added later
	 * appear after the next initSize.
	 */
	public MainMenuOwnerdraw(MainMenuInitData init) throws Exception {
		super(null,init.getWidth(),init.getHeight());

		initButtonsSizeDependent(init.getWidth(),init.getHeight());

	}

	@Override
	public void initSize(int width,int height) {
		super.initSize(width,height);
		try {
			initButtonsSizeDependent(width,height);
		} catch (Exception e) {
			Log.logErrorNoUi("MenuBarPane_Main.initSize: " + e.toString());
		}
	}

	@Override
	public void setEnabled(boolean en) {
		if (en) {
			mIsNewVisible = false;
		}

		super.setEnabled(en);
	}

	@Override
	public boolean contains(int x,int y) {
		// While a sub-menu is active every point counts as inside, so touches outside the bar
		// still reach this pane.
		return isSubMenuActive() ? true : super.contains(x,y);
	}

	@Override
	public boolean pointerPressed(int x,int y) {
		boolean ret = super.pointerPressed(x,y);
		if (ret) {
			if (isSubMenuVisible()) {
				setEnabled(false);
			} else {
				mRequestDisableMenu = true;
			}
		}
		return ret;
	}

	@Override
	public boolean pointerReleasedChecked(int x,int y,int lastPressedX,int lastPressedY) {
		if (isEnabled()) {

			if (mRequestDisableMenu) {
				mRequestDisableMenu = false;

				// a short tap (not a drag) closes the menu
				if (200 > MathUtil.calcDis(x,y,lastPressedX,lastPressedY)) {
					setEnabled(false);
				} else {
					pointerReleased(x,y);
				}

			} else {
				// With no pending tap request, the menu closes only when the base release handler
				// reports that it handled the release.
				if (pointerReleased(x,y)) {
					setEnabled(false);
				}
			}

			return true;
		}
		return false;
	}

	@Override
	public boolean pointerDragged(int x,int y) {
		boolean ret = super.pointerDragged(x,y);
		if (!ret) {
			// A drag the base class does not consume closes the menu unless an animation is
			// running, and always cancels the pending tap request.
			if (!mInAnimation) {
				setEnabled(false);
			}
			mRequestDisableMenu = false;
		}

		return ret;
	}

	@Override
	public int onMenuItemSelected(MenuBarItem item) {
		return 0;
	}

	@Override
	public ISubMenu addItem(MenuItemDef item) {
		// The sub-menu is created before the item is appended, so createSubmenu sees an empty list
		// only for the first item and gives only that item the border text.
		ISubMenu subMenu = createSubmenu(item);

		items.add(item);
		itemLookup.put(item,subMenu);
		return subMenu;
	}

	@Override
	public ISubMenu getItem(MenuItemDef item) {
		return itemLookup.get(item);
	}

	private ISubMenu createSubmenu(final MenuItemDef item) {

		WmMenuList subMenu = new WmMenuList() {
			@Override
			public boolean onItemSelected(boolean execute,Object item,int selected_item) {

				if (super.onItemSelected(execute,item,selected_item)) {
					return true;
				}

				// Only executed selections of image items whose context is a MenuItemDef reach the
				// callback, which receives the definition itself; true is returned whether or not
				// anything ran.
				if (execute && item instanceof WmImageItem) {
					WmImageItem imageItem = (WmImageItem) item;
					if (imageItem.mContext instanceof MenuItemDef) {
						MenuItemDef itemDef = (MenuItemDef) imageItem.mContext;
						if (itemDef.getCallback() != null) {
							itemDef.getCallback().onMenuItemSelected(itemDef);
						}
					}
				}

				return true;
			}

		};
		
		if (items.size() == 0 && borderText != null) {
			subMenu.setBorder(true,borderText); //only works on first item atm!!
		}
		
		return subMenu;
	}

	private void initButtonsSizeDependent(int width,int height) throws Exception {
		MenuBarItem[] buttons = getMenuBarItems();
		setMenuItems(buttons,buttons.length);
	}

	private MenuBarItem[] getMenuBarItems() {

		// One button per definition in insertion order, with the index as id; each mapped sub-menu
		// refreshes its items before being set on its button.
		final MenuBarItem[] ret = new MenuBarItem[items.size()];

		for (int i = 0; i < ret.length; i++) {
			MenuItemDef cur = items.elementAt(i);
			ret[i] = new MenuBarItem(i,cur.getIcon(),cur.getText(),9,true);
			if (getItem(cur) != null) {
				((WmMenuList)getItem(cur)).updateItems();
				ret[i].setMenu(getItem(cur));
			}
		}

		return ret;
	}

	@Override
	public boolean shouldHideNavItems() {
		return true;
	}

	@Override
	public void setBorderText(String txt) {
		this.borderText = txt;
		
		// Applies the text to the first sub-menu at once; when no item exists yet, the stored text
		// is applied as the first sub-menu is created.
		if (items.size() > 0) {
			final ISubMenu firstItem = itemLookup.get(items.elementAt(0));
			if(firstItem != null) {
				((WmMenuList)firstItem).setBorder(true,txt);
			}
		}
	}
}
