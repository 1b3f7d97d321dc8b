/*
 * Holds menu entries as five-slot Object arrays and shows them in a list. apply appends each entry
 * to a list and records the row index it got. processItem uses that record to map a selected row
 * back to the entry's callback and context. Changes to the entries reach the list only on the next
 * apply.
 */
package fendelor.apps.common;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ListLegacy;

import shared.onyx.mainmenu.IMenuCallback;
import shared.onyx.mainmenu.ISubMenu;
import shared.onyx.mainmenu.ISubMenuItem;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.util.AppCommand;
import shared.onyx.util.AppCommandVisibility;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.IAppCommand;
import shared.onyx.util.IconState;
import shared.onyx.util.Log;

import fendelor.util.Icons;

public class MenuItems implements ISubMenu {
	private static final int IdxName = 0;
	private static final int IdxIconName = 1;
	private static final int IdxCallback = 2;
	private static final int IdxContext = 3;
	private static final int IdxDescription = 4;
	
	/**
	 * Entries in display order; each is an Object[] laid out by the Idx constants.
	 */
	private Vector mActiveItems = new Vector();
	/**
	 * Row index from the last apply to entry; cleared at the start of each apply.
	 */
	private Hashtable mAppliedItems = new Hashtable();

	public Object addMenuItem(String name, String icon_name, String description, IMenuCallback callback, Object context) {
		Object[] ret = new Object[IdxDescription + 1];

		ret[IdxName] = name;
		ret[IdxIconName] = icon_name;
		ret[IdxCallback] = callback;
		ret[IdxContext] = context;
		ret[IdxDescription] = description;
		mActiveItems.addElement(ret);
		// The returned array is the handle that removeMenuItem, contains and addMenuItem(Object)
		// expect.
		return ret;
	}

	public Object addMenuItem(IAppCommand command) {
		// A registration failure is only logged; the entry is still added, with the command as
		// context for AppCommand.MenuCallbackToCommand.
		try {
			Application.getInstance().getAppCommandManager().registerAppCommand(command);
		} catch (Exception e) {
			Log.logErrorNoUi("#MenuItems.registerAppCommand", e);
		}
		return addMenuItem(command.getHelpInfo().getName(), command.getHelpInfo().getIconName(), command.getHelpInfo().getInfo(), 
							AppCommand.MenuCallbackToCommand, command);
	}
	
	public Object addMenuItem(HelpInfo info, final IMenuCallback callback, final Object context) {
	    // Wraps a plain callback in a hidden command so it goes through the same registration
	    // path.
	    AppCommand command = new AppCommand(info, AppCommandVisibility.Hidden) {
            @Override public Object execute(IAppCommand cmd) throws Exception {
                callback.onMenuItemSelected(context);
                return null;
            }
        };
        
        return addMenuItem(command);
	}
	
	public boolean removeMenuItem(Object item) {
		return mActiveItems.removeElement(item);
	}
	
	/**
	 * The item must be an Object[] handle in the same layout, since apply casts it.
	 */
	public void addMenuItem(Object item) {
		mActiveItems.addElement(item);
	}

	public boolean contains(Object item) {
		return mActiveItems.contains(item);
	}

	public void apply(ListLegacy lst) {
		mAppliedItems.clear();

		RichList richList;
		if (lst instanceof RichList) {
			richList = (RichList) lst;
		} else {
			richList = null;
		}

		int size = mActiveItems.size();
		for (int i = 0; i < size; i++) {
			Object[] menu_item = (Object[]) mActiveItems.elementAt(i);

			String text = (String) menu_item[IdxName];
			String iconName = (String) menu_item[IdxIconName];
			String description = (String) menu_item[IdxDescription];

			Image icon;

			if (iconName == null) {
				icon = null;
			} else {
				icon = Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default, iconName);
			}

			int index;
			// Lists that are RichList also get the description.
			if (richList == null) {
				index = lst.append(text, icon);
			} else {
				index = richList.appendEx(new ListItem(text, icon, description));
			}

			mAppliedItems.put(new Integer(index), menu_item);
		}
	}

	public boolean processItem(int idx) {
		// Returns false for a row not seen in the last apply, including any call before apply.
		Object obj = mAppliedItems.get(new Integer(idx));

		if (obj == null) {
			return false;
		}

		Object[] menu_item = (Object[]) obj;
		((IMenuCallback) menu_item[IdxCallback]).onMenuItemSelected(menu_item[IdxContext]);

		return true;
	}

	/**
	 * The definition itself is passed as the callback's context; no ISubMenuItem is returned.
	 */
	@Override public ISubMenuItem addItem(MenuItemDef item) {
		addMenuItem(item.getText(), item.getIcon(), item.getDescription(), item.getCallback(), item);
		return null;
	}

	public void updateItems() {
	}

	@Override public void removeAll() {
		mActiveItems.clear();
		mAppliedItems.clear();
	}

	public void invokeMenuItem(Object item) {
	}

	@Override public int getItemCount() {
		return mActiveItems.size();
	}

    @Override public void updateHiddenChecks() {

    }
}
