/*
 * Implicit selection list shown modally, which returns the chosen entry as an index into the
 * caller's items array. Showing and hiding are delegated to a ModalDisplayableHelperMe built with
 * the list. showModal passes the helper's result through, except that the code 4 is translated
 * into an item index or -1. Two static helpers build a list with the standard select and cancel
 * commands and block on it.
 */
package fendelor.gui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ListLegacy;

import shared.onyx.lang.StringTable;

public class SelectionListMe extends ListLegacy
{
    public final static myCommandMe CMD_SELECT = new myCommandMe( StringTable.mSelect, Command.ITEM, 1, 4 );
    public final static myCommandMe CMD_CANCEL = new myCommandMe( StringTable.mCancel, Command.CANCEL, 2, -1 );

    private String[] mItems = null;
    
    protected ModalDisplayableHelperMe mModalHelper = null;

    public SelectionListMe( String titel, String[] items, Image[] icons, boolean add_std_icons )
    {
        super( titel, ListLegacy.IMPLICIT, items, icons );

        mItems = items;
        if ( add_std_icons )
        {
            setSelectCommand( CMD_SELECT );
            addCommand( CMD_CANCEL );
        }
        // Created after the commands are added; add_std_icons is passed on to it as well.
        mModalHelper = new ModalDisplayableHelperMe(this, add_std_icons);
    }

    public int convertCommand2Id( Command cmd )
    {
    	// The built-in select command maps to 4, the same code that showModal treats as a
    	// selection; any other command maps to -98.
    	return (cmd == ListLegacy.SELECT_COMMAND)?4:-98;
    }

    public SelectionListMe( String titel, String[] items )
    {
        // Uses no icons and adds the standard select and cancel commands.
        this( titel, items, null );
    }

    public SelectionListMe( String titel, String[] items, Image[] icons )
    {
        this( titel, items, icons, true );
    }

    public void show( Displayable previous )
    {
        mModalHelper.show(previous);
    }

    public void showDisplayable()
    {
        mModalHelper.showDisplayable();
    }

    public void showDirect()
    {
        mModalHelper.showDirect();
    }

    public void hide()
    {
        mModalHelper.hide();
    }


    public int showModal()
    {
        int ret = mModalHelper.showModal();
        if ( ret == 4 )
        {//OK gedrückt
        	int selected_item_idx = getSelectedIndex();
        	if(this.mItems == null)
        	{
        		// Without an items array there is nothing to map to, so a selection reports -1.
        		ret = -1;
        	}
        	else
        	{
	        	//versuche auf jeden fall immer den eintrag an stelle selected_item_idx zu lifern.
	        	//Ist meist richtig!
	        	//Bischen komisch wird es wenn ein item ausgewählt wurde,
	        	//würde man nicht an dem Index sondern nach dem eintrag suchen
	        	String selected_item_str = getString(selected_item_idx);
	        	// The text of the selected row is checked against the items array at the same
	        	// index. If it matches, that index is returned; otherwise the first item with
	        	// equal text wins. Example: items {"A","B"} with row 0 now reading "B" returns 1.
	        	if(selected_item_str.equals(mItems[selected_item_idx]))
	        	{
	        		ret = selected_item_idx;
	        	}
	        	else
	        	{
	        		int i;
					for (i=0; i<mItems.length; i++)
					{
						if (selected_item_str.equals(mItems[i]))
						{
							ret = i;
							break;
						}
					}
					// The loop ran to the end without finding a match.
					if (i == mItems.length)
					{
						ret = -1;
					}
	        	}
        	}
        }
        // Results other than 4 come back from the helper unchanged.
        return ret;
    }

    public static int showSelectionList( String titel, String[] items )
    {
        SelectionListMe list = new SelectionListMe( titel, items );
        return list.showModal();
    }
    
    public static int showSelectionList( String titel, String[] items, Image[] icons )
    {
        SelectionListMe list = new SelectionListMe( titel, items, icons );
        return list.showModal();
    }

}
