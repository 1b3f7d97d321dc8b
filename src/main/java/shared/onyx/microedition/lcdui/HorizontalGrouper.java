package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Item;

import onyx.microedition.lcdui.HorizontalGrouperBase;

/**
 * Groups items horizontally.
 */
public class HorizontalGrouper extends HorizontalGrouperBase
{
	
	/**
	 * Creates a HorizontalGrouper
	 * @param items
	 */
	public HorizontalGrouper(GrouperItem[] items)
	{
		// Each element supplies an item, its growth weight and its vertical alignment.
		super(items);
	}
	
	/**
	 * Creates a HorizontalGrouper from 2 elements. 
	 * @param item0
	 * @param item1
	 * @return the grouper
	 */
	public static HorizontalGrouper create(Item item0, Item item1)
	{				
		// The create overloads give every item weight 1 and center alignment, so they share the
		// width equally.
		return new HorizontalGrouper(new GrouperItem[] {new GrouperItem(item0, 1), new GrouperItem(item1, 1)});
	}

	/**
	 * Creates a HorizontalGrouper from 3 elements.
	 * @param item0
	 * @param item1
	 * @param item2
	 * @return the grouper
	 */
	public static HorizontalGrouper create(Item item0, Item item1, Item item2)
	{				
		return new HorizontalGrouper(new GrouperItem[] {new GrouperItem(item0, 1), new GrouperItem(item1, 1), new GrouperItem(item2, 1)});
	}
	
	/**
	 * Creates a HorizontalGrouper from 4 elements.
	 * @param item0
	 * @param item1
	 * @param item2
	 * @param item3
	 * @return the grouper
	 */
	public static HorizontalGrouper create(Item item0, Item item1, Item item2, Item item3)
	{					
		return new HorizontalGrouper(new GrouperItem[] {new GrouperItem(item0, 1), new GrouperItem(item1, 1), new GrouperItem(item2, 1), new GrouperItem(item3, 1)});
	}
}
