/*
 * Casts an Item to IItemEx, or returns null when it isn't one.
 */
package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Item;

public class ItemExHelper
{
	
	public static IItemEx toItemEx(Item item)
	{
		return item instanceof IItemEx ? (IItemEx)item : null;
	}
}
