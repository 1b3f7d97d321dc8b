package fendelor.map;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ListLegacy;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.util.Executor;
import shared.onyx.util.Log;
import shared.onyx.util.UITask;
import shared.onyx.util.VectorNS;

import fendelor.gui.GuiMaster;
import fendelor.util.Icons;

/**
 * The map list
 */
public abstract class MapList extends ListLegacy implements CommandListener {
	// command
	private static final Command mBackCommand = GuiMaster.BACK_CMD;
	private static final Command mSelCommand = new Command(StringTable.mSelect,
			Command.OK, 2);

	// item
	MapDescriptorBase[] mMaps;
	MapDescriptorBase mOpenedMap;
	int mCurrentitem;
	Coordinate mFirstLocation;

	public MapList() {
		super(StringTable.mMapList_Title, ListLegacy.IMPLICIT);
		addCommand(mBackCommand);
		addCommand(mSelCommand);
		setCommandListener(this);
	}

	public void initMaps(Coordinate location, MapDescriptorBase opened_map)
			throws Exception {
		mOpenedMap = opened_map;

		// set location and filter the maps
		mFirstLocation = location;
		mMaps = MapAtlas.filterMaps(MapAtlas.getMaps(MapAtlas.INCLUDE_ATLANTEN | MapAtlas.INCLUDE_MAPS),
				location);
	}

	/**
	 * init Map list
	 * 
	 * @param locations
	 *            locations to filter
	 * @param opened_map
	 *            current opened map
	 * @throws Exception
	 */
	public void initMaps(VectorNS<Coordinate> locations,
			MapDescriptorBase opened_map) throws Exception {
		mOpenedMap = opened_map;

		// set first location and filter the maps
		mFirstLocation = locations.size() > 0 ? locations
				.elementAt(0) : null;
		mMaps = MapAtlas.filterMaps(MapAtlas.getMaps(MapAtlas.INCLUDE_ATLANTEN | MapAtlas.INCLUDE_MAPS),
				locations);
	}

	private void selectedInt(int i, MapDescriptorBase map) {
		selected(i, map);
	}

	public void showDisplayableWithInitMaps(
			final VectorNS<Coordinate> locations,
			final MapDescriptorBase openedMap) {
		Executor.exec(new UITask() {
			public void init() throws Exception {
				// need filter maps
				initMaps(locations, openedMap);
			}

			public void show() {
				// On a failed filter the error is only logged and nothing is shown.
				if (mErr == null) {
					showDisplayable();
				} else {
					mErr.printStackTrace();
					Log.logError(StringTable.mError_0096 + " (MapList)", mErr);
				}
			}
		});
	}

	/**
	 * No need initMaps
	 */
	public void showDisplayable() {
		if (mMaps != null) {
			loop: {
				for (int j = 0; j < mMaps.length; j++) {
					// keep only the opened atlas if it covers the location
					MapAtlas atlas = (MapAtlas) mOpenedMap;
					if (atlas != null && mMaps[j].equals(atlas)) {
						// If the opened atlas is among the filtered maps and its two most detailed
						// levels contain the first location, the list shrinks to that atlas alone,
						// so it is picked directly below without showing the list.
						int idx = atlas.containsLocationIdx(mFirstLocation);
						if (idx >= 0 && idx < 2) {
							mMaps = new MapDescriptorBase[] { mOpenedMap };
							break loop;
						}
					}
				}
			}
			// check the size
			if (mMaps.length > 1) {
				int currentitem = -1;
				for (int j = 0; j < mMaps.length; j++) {
					MapDescriptorBase map = mMaps[j];
					boolean map_opened = map.equals(mOpenedMap);
					String name;
					// The net prefix is tested first, so a map that is both net and 3D shows only
					// "net.".
					if ((map.mType & 8) != 0) {
						name = "net." + map.mMapNickName;
					} else {
						if (map.is3dMap()) {
							name = "3d." + map.mMapNickName;
						} else {
							name = map.mMapNickName;
						}
					}
					append(name,
							Icons.getMapDialogIcon(false, true, map_opened));
					if (map_opened)
						currentitem = j;
				}
				// Preselect the opened map; if it is not listed, the default selection stays.
				if (currentitem >= 0)
					this.setSelectedIndex(currentitem, true);

				// show display
				GuiMaster.getDefaultDisplay().setCurrent(this);

			} else if (mMaps.length == 1) {
				// A single match is reported straight to selected, and the list is never shown.
				selectedInt(0, mMaps[0]);
			} else {
				append(StringTable.mMapList_MapNoAvailable, null);

				// show display
				GuiMaster.getDefaultDisplay().setCurrent(this);
			}
		} else {
			// mMaps is still null when initMaps has not run.
			append(StringTable.mMapList_MapNoAvailable, null);

			// show display
			GuiMaster.getDefaultDisplay().setCurrent(this);
		}
	}

	public abstract void hide();

	public abstract void selected(int i, MapDescriptorBase map);

	public void commandAction(Command c, Displayable d) {
		int i = getSelectedIndex();

		// Only OK (4) and SCREEN (1) commands select a map; any other command or an empty list
		// reports -1 with a null map.
		if (mMaps == null || mMaps.length == 0
				|| (c.getCommandType() != Command.OK && c.getCommandType() != Command.SCREEN)) {
			selectedInt(-1, null);
		} else {
			MapDescriptorBase map = null;
			// The index is -1 when nothing is selected, giving a null map.
			if (i >= 0)
				map = mMaps[i];
			selectedInt(i, map);
		}
	}
}
