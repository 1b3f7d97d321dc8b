package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Item;

/**
 * Represents a single item in a grouper layout.
 */
public class GrouperItem
{
    /**
     * The specific item.
     */
    public Item mItem;

    /**
     * The specific weight for growing in available area.
     */
    public int mWeight;
    
    /**
     * Vertical alignment, expected to be one of the VERTICALALIGNMENT constants. It is not
     * validated.
     */
    public int mGravity;
    
    public static final int VERTICALALIGNMENT_BOTTOM = 1;
    
    /**
     * Zero, and the default for constructors that take no gravity.
     */
    public static final int VERTICALALIGNMENT_CENTER = 0;
    
    public static final int VERTICALALIGNMENT_TOP = 2;

    /**
     * Constructs a grouper item from an item and a weight and a default alignment.
     * @param item
     * @param weight
     */
    public GrouperItem(Item item, int weight)
    {
        mItem = item;
        mWeight = weight;
        mGravity = VERTICALALIGNMENT_CENTER;
    }

    /**
     * Constructs a grouper item from an item and a weight and a specified alignment.
     * @param item
     * @param weight The weight
     * @param gravity Can be one of the VERTICALALIGNMENT constants
     */
    public GrouperItem(Item item, int weight, int gravity)
    {
        mItem = item;
        mWeight = weight;
        mGravity = gravity;
    }

    /**
     * Constructs a grouper item from an item. The weight used for layout will be 1.
     * @param item
     */
    public GrouperItem(Item item)
    {
        // A weight of 1 makes this item grow equally with other items of weight 1.
        mItem = item;
        mWeight = 1;
        mGravity = VERTICALALIGNMENT_CENTER;
    }
}
