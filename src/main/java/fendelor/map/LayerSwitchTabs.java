/*
 * Groups three tabs: the map management dialog, the POI category view and a list of app commands,
 * each with an icon sized to the tab image. refreshState updates all three, loading maps
 * asynchronously and validating their items once loading finishes.
 */
package fendelor.map;

import javax.microedition.lcdui.Image;

import onyx.microedition.lcdui.TabController;
import onyx.microedition.lcdui.TabPage;

import shared.onyx.lang.StringTable;
import shared.onyx.mapobject.gui.PoiCategoriesView;
import shared.onyx.util.AppCommand;
import shared.onyx.util.IconState;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.AppCommandExecutionList;
import fendelor.apps.common.Application;
import fendelor.util.Icons;

public class LayerSwitchTabs extends TabController {
	private MapManagementDialog mMapManagementDialog;
	private PoiCategoriesView mPoiCategories;
	private AppCommandExecutionList mAppCommands;

	public LayerSwitchTabs(MapManagementDialog map, PoiCategoriesView poiCategories, AppCommandExecutionList appCommands) {
		super();
		mMapManagementDialog = map;
		mPoiCategories = poiCategories;
		mAppCommands = appCommands;
		addTab(new TabPage(StringTable.mLayerTabMaps, getIcon("map.svg"), map));
		addTab(new TabPage(StringTable.mLayerTabPois, getIcon("wp.svg"), poiCategories));
		addTab(new TabPage(StringTable.mLayerTabView, getIcon("file.svg"), appCommands));

		setBottomOffset(0);
		setHeaderText("ape@map SV 2.6.0");
	}
	
	private Image getIcon(String iconName) {
		// Icons are fetched in the inverse state at the tab's preferred image size.
		return Icons.getIcon(Icons.mIconStyleSet.ListsStyleNoBox.withSize(getPreferredTabImageWidth(), getPreferredTabImageHeight()), IconState.DefaultInverse, iconName);
	}

	public void refreshState(AppCommand[] appCommands, final IMapLayerOptions options, VectorNS<Integer> enabledCategories, boolean poisEnabled) {
		// The location is passed only when both the application and its map exist; otherwise the
		// dialog keeps its previous location.
		if (Application.getInstance() != null && Application.getInstance().getMap() != null)
			mMapManagementDialog.setLocation(Application.getInstance().getMap().getLocation());
		// checkValidItems runs in the completion callback, after the asynchronous map list update.
		mMapManagementDialog.initMapsAsync(MapManagementDialog.RELOAD_NOTHING, true, new Runnable() {
			@Override
			public void run() {
				mMapManagementDialog.checkValidItems();
			}
		});
		mPoiCategories.refreshState(enabledCategories, poisEnabled);
		mAppCommands.refreshState(appCommands, options);
	}
	
	
}
