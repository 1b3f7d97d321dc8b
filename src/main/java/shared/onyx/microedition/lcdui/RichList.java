/*
 * List built on ListLegacy that accepts ListItem entries. It always reports isEx as true, and its
 * menu and search hooks do nothing by default.
 */
package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.ListLegacy;

public class RichList extends ListLegacy
{

	/**
	 * Constructor.
	 * 
	 * @param title The title of the list
	 * @param listType Type of List (EXCLUSIVE, IMPLICIT, or MULTIPLE)
	 */
	public RichList(String title, int listType)
	{
		super(title, listType);
	}

	public boolean isEx()
	{
	    return true;
	}

	public int appendEx(final ListItem li)
	{
	    return super.append(li);
	}

	public int getItemIdByItemNameExt(String text)
	{
	    return super.getItemIdByItemName(text);
	}

	public boolean isWidgetModeFull()
	{		
		IWidget widget = getWidget();
		// True only when a widget exists and its visible mode equals 2.
		return widget != null && widget.getVisibleMode() == 2;
	}

    public void setVisualisationModeEx(VisualisationMode mode)
     {
     	super.setVisualisationMode(mode);
     }

    public VisualisationMode getVisualisationModeEx()
    {
    	return super.getVisualisationMode();
    }

	public boolean onMenu()
	{
		// Default returns false; subclasses may override it.
		return false;
	}

	public void onSearchTxt(String text)
	{
	}
}
