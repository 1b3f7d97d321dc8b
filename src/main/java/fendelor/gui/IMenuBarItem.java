package fendelor.gui;

import javax.microedition.lcdui.Graphics;

import shared.onyx.microedition.lcdui.IGraphicsEx;

/**
 * A single entry of a menu bar, with its geometry, hit testing, pointer handling and drawing.
 */
public interface IMenuBarItem {
    // the x aligned offset
    int getOffset();

    // height of the menu bar item
    int getHeight();
    
    // the width of the menu
    int getWidth();

    // the menu can be left, right aligned or not aligned at all
    public boolean isRightAligned();
    
    int getId();
    Object getTag();

    //whether the area contains (x,y) or not
    public boolean contains(int x, int y);

    // sets the position of the item
    void setItemPos(int xPos, int yPos);
    
    /**
     * Sets the area that contains() and the pointer callbacks test against, given as x and y start
     * and end.
     */
    void initClickRegion(int xStart, int xEnd, int yStart, int yEnd);
    
    // called when the pointer is pressed
    void onPointerPressed(int x, int y);
    // determines if the pointer released is on this item
    boolean onPointerReleased(int x, int y);

    /**
     * drawHighLight selects the highlighted look, e.g. for the current item.
     */
    public abstract void draw(boolean drawHighLight, Graphics g, IGraphicsEx gEx, int xOffset, int yUpperLeft);

    public boolean isEnabled();

    public boolean isSeparator();

    public String getTxt();
}
