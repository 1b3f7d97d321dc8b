/*
 * Shows the history entries as a list, with one row per location, tour or track entry, and handles
 * that list's commands. fill rebuilds all rows from HistoryManager.mInstance and puts each entry
 * in its row's mTag. commandAction then works on that tag: Delete removes the selected row's entry
 * and refills the list, Delete-all asks first and then clears everything and refills, Back hides
 * the list, and any other command hides the list and replays the selected entry.
 */
package fendelor.plugins.History;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.util.IconState;

import fendelor.apps.common.Permissions;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.history.HistoryManager;
import fendelor.history.IHistoryEntry;
import fendelor.history.LocationEntry;
import fendelor.history.TourEntry;
import fendelor.history.TrackEntry;
import fendelor.location.CoordinateUtil;
import fendelor.track.TrackDetailView;
import fendelor.track.tour.TrackDB;
import fendelor.track.tour.TrackItem;
import fendelor.util.Icons;

public class HistoryList extends RichList
    implements CommandListener
{
    /**
     * The priorities 1 and 2 keep Delete ahead of Delete-all among the list's ITEM commands.
     */
    private static final Command CMD_DELETE = new Command(StringTable.mDelete, Command.ITEM, 1);
    private static final Command CMD_DELETEALL = new Command(StringTable.mCmdHistoryDelete, Command.ITEM, 2);

    boolean mLic = Permissions.getPERMISSION_MAP_LIC(0);
	
    public HistoryList()
    {
	// The list is built as an IMPLICIT choice, and commandAction treats any command that is not
	// Back, Delete or Delete-all as selecting a row.
	super(StringTable.mCmdHistory, Choice.IMPLICIT);
	init();
    }

    private void init()
    {
	fill();
        addCommand( GuiMaster.BACK_CMD );
	addCommand( CMD_DELETE );
	addCommand( CMD_DELETEALL );
	// The listener is set after the rows and commands are in place, so every command goes to
	// commandAction.
	setCommandListener( this );
    }

    private void fill()
    {
	// Existing rows are cleared first, because fill also runs after a delete; without this the
	// remaining rows would show up twice.
	deleteAll();
	for ( IHistoryEntry entry : HistoryManager.mInstance.getEntries() )
	    {
                // Entries whose name is null, or is the text "null", get no row, so the list can
                // be shorter than the manager's entry list.
                if ( entry.getName() == null || entry.getName().equals("null") ) continue;
		ListItem lstItem = null;
		// The three type checks are independent. An entry that matches none of them leaves lstItem
		// null and gets no row.
		if ( entry instanceof LocationEntry )
		    lstItem = createItem( (LocationEntry) entry);
		if ( entry instanceof TourEntry )
		    lstItem = createItem( (TourEntry) entry);
		if ( entry instanceof TrackEntry )
		    lstItem = createItem( (TrackEntry) entry);
		if ( lstItem != null )
		    {
			// The row keeps its entry, so Delete and replay act on that entry itself and not on a
			// position in the list.
			lstItem.mTag = entry;
			appendEx( lstItem );
		    }
	    }
    }

    private ListItem createItem( LocationEntry entry )
    {
	// The subtitle is a space followed by the entry's location in degrees-minutes-seconds format,
	// and the icon is wp.svg.
	return new ListItem
	    ( entry.getName(),
	      Icons.getDialogIcon( "wp.svg" ),
	      " " + CoordinateUtil.toString( Coordinate.DD_MM_SS,
					     entry.getLocation() ),
	      -1,
	      true );
    }

    private ListItem createItem( TourEntry entry )
    {
	TrackItem trackitem = entry.getTrackItem();
	// The icon is looked up in row 1 of TrackDB.TYPE_EX by the tour's type index, in its disabled
	// state, and falls back to wp.svg if no image is found.
	Image im = Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Disabled,
	    TrackDB.TYPE_EX[1][trackitem.mTypeIdx]);
	if ( im == null )
	    im = Icons.getDialogIcon( "wp.svg" );

	String distanceInfo = "";
	return new ListItem
	    (trackitem.mName,
	     im,
	     trackitem.toString() + distanceInfo,
	     trackitem.mExperience + 1, 
	     true);
    }

    private ListItem createItem( TrackEntry entry )
    {
	// The track icon falls back to wp.svg when track.svg cannot be loaded.
	Image im = Icons.getDialogIcon( "track.svg" );
	if ( im == null )
	    im = Icons.getDialogIcon( "wp.svg" );
        // A TrackDetailView produces the row's title from the entry name and its detail text from
        // the entry's track file name.
        TrackDetailView track_detail = new TrackDetailView();
        String displayName = track_detail.getName(entry.getName());
        String tackInfo = track_detail.getDetail(entry.getTrackFileName());
	return new ListItem
	    (displayName,
	     im,
	     " " + tackInfo,
	     -1,
	     true);
    }

    public void commandAction( Command c, javax.microedition.lcdui.Displayable d )
    {
        try
        {
	    if (c == GuiMaster.BACK_CMD )
	    {
	        hideAnimated();
	    }
	    else if( c == CMD_DELETE )
	    {
                // The row's own entry is removed: fill() skips some entries, so a row's index
                // need not be the manager's. fill() then shows the manager's current entries.
                HistoryManager.mInstance.remove((IHistoryEntry) getItem(getSelectedIndex()).mTag);
		fill();
	    }
	    else if( c == CMD_DELETEALL )
	    {
		// Only a YES answer clears the history and refills the list. Any other answer leaves the
		// entries as they are.
		AlertBox.showYesNo
		    (StringTable.mQuestion, StringTable.mCmdHistoryDelete, 
		     new CommandListener()
		     {
			 public void commandAction( Command c, Displayable d )
			 {
			     if ( c == AlertBox.YES )
			     {
                                 HistoryManager.mInstance.removeAll();
				 fill();
			     }
			 }
		     });
		
	    }
	    else
	    {
                // The list is hidden before the replay. The selected row is then looked up, and a
                // null row or a tag that is not a history entry does nothing.
                hideAnimated();
                ListItem listItem = getItem(getSelectedIndex());
		if (listItem != null && listItem.mTag != null && listItem.mTag instanceof IHistoryEntry)
		{
		    IHistoryEntry entry = (IHistoryEntry)listItem.mTag;
                    try
                    {
                        entry.replay();
                    }
                    catch(Exception ex)
                    {
                        // An entry whose replay throws is removed from the history. The list is
                        // already hidden, so it is not refilled here.
                        HistoryManager.mInstance.remove(entry);
                    }
		}
                
	    } 
        }
        catch ( Exception ex )
        {
            // Any other failure is printed and swallowed, and the list keeps the rows it had.
            ex.printStackTrace();
        }
    }
}
