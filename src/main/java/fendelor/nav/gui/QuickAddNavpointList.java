/*
 * Lists every NavCommandType except None. Choosing an entry stores a new navpoint POI at the map's
 * current location with that command type. fill() appends list items and mItemActions in the same
 * order, so list index i maps to action i, and the command listener runs the action at the
 * selected index.
 */
package fendelor.nav.gui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import onyx.platform.Platform;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.importer.OsmCategories;
import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.nav.NavCommandType;
import shared.onyx.util.IconState;
import shared.onyx.util.IconStyle;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.nav.NavCommandTypeDefinitions;
import fendelor.util.Icons;

public class QuickAddNavpointList extends RichList {

	private static final Command CmdSelect = new Command("#1", Command.OK, 1);

	private VectorNS<Runnable> mItemActions;
	
	public QuickAddNavpointList() {
		super(StringTable.mNavQuickInsertList_Title, 19);
		fill();
		setSelectCommand(CmdSelect);
		setCommandListener(new CommandListener() {
			@Override
			public void commandAction(Command c, Displayable d) {
				int selectedIdx = getSelectedIndex();
				// The range check covers index -1 when nothing is selected.
				if (selectedIdx >= 0 && selectedIdx < mItemActions.size()) {
					Runnable action = mItemActions.elementAt(selectedIdx);
					if (action != null) {
						action.run();
					}
				}
			}
		});
	}

	private void fill() {
		final VectorNS<NavCommandType> commandTypes = NavCommandType.getAll();
		
		mItemActions = new VectorNS<Runnable>(); 

		for (NavCommandType curE : commandTypes) {
			NavCommandType cur = curE;
			// Skipping None in both the list and mItemActions keeps their indices aligned.
			if (cur == NavCommandTypeDefinitions.None) {
				continue;
			}
			
			appendEx(createItem(cur));
			mItemActions.addElement(createItemAction(cur));
		}
	}

	private Runnable createItemAction(final NavCommandType type) {
		return new Runnable() {
			
			@Override
			public void run() {
				Coordinate pos = Application.getInstance().getMap().getLocation();
				// Without a map location, nothing is stored.
				if (pos != null) {
					// The new POI has an empty name and the general navpoint category.
					Poi poi = new Poi("", OsmCategories.getInstance().GENERAL_NAVPOINT.getCategory(), pos);
					poi.setNavCommandType(type);
					Application.getInstance().getPois().storePoi(poi, Application.getRefreshPoisLocalRunnable());
				}
			}
		};
	}

	private ListItem createItem(NavCommandType type) {
		final IconStyle style = Platform.Instance.getIconStyleSet().ListsStyleNoBox;
		return new ListItem(type.getName(), Icons.getIcon(style, IconState.Active, type.getNavImageName()), type.getDescription(), -1, false, true);
	}

	@Override
	public String getIconName() {
		// Uses the same icon as the TurnRight command type.
		return "arrow_g_rr.svg";
	}
}
