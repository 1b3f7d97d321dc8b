/*
 * Builds the application's main menu from menu item definitions and sends every selection back to
 * application actions. The constructor installs visibility checks first, then adds up to six
 * top-level entries to the supplied IMainMenu. Each entry goes through addItem, so sub-items added
 * through the returned adapter also get the hot-button and online-help commands and have their
 * help-based app command registered once the app is ready. Every definition made here uses this
 * object as its callback, so onMenuItemSelected receives the selected definition and tries the
 * section handlers in turn. The NMS entry starts empty and is filled by initNmsMenu after
 * templates load on a background executor.
 */
package fendelor.mainmenu;

import javax.microedition.lcdui.ListLegacy;

import onyx.platform.Platform;

import shared.onyx.lang.StringTable;
import shared.onyx.mainmenu.IHiddenChecker;
import shared.onyx.mainmenu.IMainMenu;
import shared.onyx.mainmenu.IMenuCallback;
import shared.onyx.mainmenu.ISubMenu;
import shared.onyx.mainmenu.ISubMenuItem;
import shared.onyx.mainmenu.ISubMenuItemPostProcessor;
import shared.onyx.mainmenu.MainMenuUtil;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.mainmenu.MenuItemDefTuple;
import shared.onyx.track.Track;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.IAppCommand;
import shared.onyx.util.Log;
import shared.onyx.util.MultiInputTrigger;
import shared.onyx.util.UITask;

import fendelor.apps.common.AppCommandView;
import fendelor.apps.common.Application;
import fendelor.apps.common.IMenuManager;
import fendelor.apps.common.PhoneInfo;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.gui.PropertyViewerMe;
import fendelor.gui.StartMenu;
import fendelor.location.LocationSearchDialogCrossPlatform;
import fendelor.nms.NMS;
import fendelor.plugins.TrackSearch.TrackSearchDialog;
import fendelor.util.BuildInfo;

/**
 * Applications main menu implementation.
 */
public class ApemapMainMenu implements IMenuManager, IMenuCallback {

	/**
	 * Templates loaded by initNmsMenu's background task; written in the task's init step and read
	 * in its show step.
	 */
	private NMS[] loadedNsm;

	/*******************************************************************************
	 * Items
	 ******************************************************************************/

	private MenuItemDef mHomeMenuItemDef = create("MENU","home.svg");
	private MenuItemDef mSearchItemDef = create("SUCHE","search_a.svg");
	private MenuItemDef mStoreMenuItemDef = create("SPEICHERN","download.svg");
	private MenuItemDef mTrackMenuItemDef = create("TRACK","track.svg");
	private MenuItemDef mWpMenuItemDef = create("WP","wp.svg");
	/**
	 * Added to the main menu only when NMS is supported and the platform is not iPhone; otherwise
	 * mNmsMenuItem stays null.
	 */
	private MenuItemDef mNmsMenuItemDef = create("NMS","nms.svg");

	/** "Home"/"GPS"-MenuItem */
	private MenuItemDef CMD_GPS = create(HelpInfo.HelpDefault_Gps);
	/** "Home"/"Maps"-MenuItem */
	private MenuItemDef CMD_MAPS = create(HelpInfo.HelpDefault_LayerSwitch);
	/** "Home"/"Hilfe"-MenuItem */
	private MenuItemDef CMD_HELP = create(HelpInfo.HelpDefault_Help);
	/** "Home"/"Eigenschaften"-MenuItem */
	private MenuItemDef CMD_PROPERTIES = create(HelpInfo.HelpDefault_Properties);
	/** "Home"/"Beenden"-MenuItem */
	private MenuItemDef CMD_EXIT = create(HelpInfo.HelpDefault_Exit);

	/** "Suche"/"Nach Punkten suchen" - MenuItem */
	private MenuItemDef CMD_DB = create(HelpInfo.HelpSearch_Location);
	/** "Suche"/"...zeige die letzte Suche" - MenuItem */
	private MenuItemDef CMD_DB_RESULT = create(HelpInfo.HelpSearch_LastSearch);

	/**
	 * Track section items; setupHiddenChecks hides CMD_TRACK_CLOSE while no track is open.
	 */
	private MenuItemDef CMD_TRACK_OPEN = create(HelpInfo.HelpTrack_OpenTrack);
	private MenuItemDef CMD_TRACK_DRAW = create(HelpInfo.HelpTrack_DrawTrack);
	private MenuItemDef CMD_TRACK_RECORD = create(HelpInfo.HelpTrack_StartRecord);
	private MenuItemDef CMD_TRACK_CLOSE = create(HelpInfo.HelpTrack_CloseTrack);

	/**
	 * CMD_SET_DEST_PT is visible only while no track is open, and CMD_CLEAR_DEST_PT only while the
	 * opened track is a single point, so at most one of the two shows at a time.
	 */
	private MenuItemDef CMD_SET_DEST_PT = create(HelpInfo.HelpPois_SetDestPt);
	private MenuItemDef CMD_CLEAR_DEST_PT = create(HelpInfo.HelpPois_ClearDestPt);

	private MenuItemDef CMD_STORE_MAP_FULL = create(HelpInfo.HelpStoreOperations_StoreMapFull);
	private MenuItemDef CMD_STORE_MAP = create(HelpInfo.HelpStoreOperations_StoreMapArea);
	private MenuItemDef CMD_DELETE_MAP = create(HelpInfo.HelpStoreOperations_DeleteMapArea);
	private MenuItemDef CMD_STORE_TRACK = create(HelpInfo.HelpStoreOperations_StoreMapTrack);
	private MenuItemDef CMD_STORE_LOCATIONS = create(HelpInfo.HelpStoreOperations_StoreLocations);

	private MenuItemDef CMD_NMS_SEND = create(HelpInfo.HelpNmsOperations_Send);
	private MenuItemDef CMD_NMS_MSGS = create(HelpInfo.HelpNmsOperations_Manage);
	private MenuItemDef CMD_NMS_CREATE_SOS = create(HelpInfo.HelpNmsOperations_CreateSos);

	/**
	 * Not placed in any section; addItem's post-processor attaches both to every sub-item, and
	 * handleMenuItemActions recognises them as the child of a MenuItemDefTuple.
	 */
	private MenuItemDef CommandShowHotButton = create(StringTable.mAppCmdsTitle, null);
	private MenuItemDef CommandShowOnlineHelp = create(StringTable.mOnlineHelp, null);

	/** actual menu that contains the menu items */
	private IMainMenu mMainMenu;

	/**
	 * The constructor sets these five from addItem; only mNmsMenuItem can be left null.
	 */
	private ISubMenu mHomeMenuItem;

	private ISubMenu mSearchItem;

	private ISubMenu mStoreMenuItem;

	private ISubMenu mTrackMenuItem;

	private ISubMenu mWpMenuItem;

	private ISubMenu mNmsMenuItem;

	/**
	 * Hidden checks are attached to the definitions before any definition is added to a sub-menu.
	 */
	public ApemapMainMenu(IMainMenu menu) {
		mMainMenu = menu;

		//setup hidden checks
		setupHiddenChecks();

		//
		// Home/Menü
		//
		mHomeMenuItem = addItem(menu,mHomeMenuItemDef);
		mHomeMenuItem.addItem(CMD_MAPS);

		mHomeMenuItem.addItem(CMD_GPS);
		mHomeMenuItem.addItem(CMD_PROPERTIES);
		mHomeMenuItem.addItem(CMD_HELP);

		// The exit item is left out on phones flagged as having no exit button.
		if (!PhoneInfo.getPhone().IsFlagSet(PhoneInfo.FLAG_NO_EXIT_BUTTON)) {
			mHomeMenuItem.addItem(CMD_EXIT);
		}

		//
		// Suche
		//
		mSearchItem = addItem(menu,mSearchItemDef);
		// Starts hidden; its check reports it hidden while neither a location result list nor a
		// track search result exists.
		mSearchItem.addItem(CMD_DB_RESULT).setHidden(true);

		mSearchItem.addItem(CMD_DB);

		//
		// Speichern
		//
		mStoreMenuItem = addItem(menu,mStoreMenuItemDef);
		mStoreMenuItem.addItem(CMD_STORE_MAP_FULL);
		mStoreMenuItem.addItem(CMD_STORE_MAP);
		mStoreMenuItem.addItem(CMD_DELETE_MAP);
		mStoreMenuItem.addItem(CMD_STORE_TRACK);
		mStoreMenuItem.addItem(CMD_STORE_LOCATIONS);

		//
		// Routen
		//
		mTrackMenuItem = addItem(menu,mTrackMenuItemDef);
		mTrackMenuItem.addItem(CMD_TRACK_RECORD);
		mTrackMenuItem.addItem(CMD_TRACK_DRAW);
		mTrackMenuItem.addItem(CMD_TRACK_OPEN);
		mTrackMenuItem.addItem(CMD_TRACK_CLOSE);

		//
		// Wegpunkte
		//
		mWpMenuItem = addItem(menu,mWpMenuItemDef);
		mWpMenuItem.addItem(CMD_SET_DEST_PT);
		mWpMenuItem.addItem(CMD_CLEAR_DEST_PT).setHidden(true);

		//
		// NMS
		//
		if (!Platform.Instance.isIphone() && Application.getInstance().isNmsSupported()) {
			mNmsMenuItem = addItem(menu,mNmsMenuItemDef);
		}
	}

	/**
	 * Adds a top-level entry and returns an adapter over its sub-menu, not the raw sub-menu. The
	 * post-processor adds the two shared commands to each item added through the adapter and
	 * registers the item's app command.
	 */
	private ISubMenu addItem(IMainMenu mainMenu,MenuItemDef item) {
		ISubMenu subMenu = mainMenu.addItem(item);
		return MainMenuUtil.createSubMenuAdapter(subMenu,new ISubMenuItemPostProcessor() {

			@Override
			public void onAfterItemAdded(MenuItemDef itemDef,ISubMenuItem subMenuItem) {
				subMenuItem.addCommand(CommandShowHotButton);
				subMenuItem.addCommand(CommandShowOnlineHelp);

				assignHelpInfoAndRegisterAppCommand(itemDef,itemDef.getHelpInfo());
			}
		});
	}

	/**
	 * Loads NMS templates on the LOCATION_PROVIDER executor and rebuilds the NMS section in the UI
	 * step. A null load result leaves the section as it was, and an exception while submitting the
	 * task is only logged.
	 */
	public void initNmsMenu() {
		try {
			Executor.exec(new UITask() {
				@Override
				public void init() throws Exception {
					loadedNsm = NMS.load(NMS.FLAG_TEMPLATE);
				}

				@Override
				public void show() {
					if (loadedNsm != null) {
						initNmsMenu(loadedNsm);
					}
				}
			},ExecutorId.LOCATION_PROVIDER);
		} catch (Exception e) {
			Log.logErrorNoUi("NMS not found!",e);
		}
	}

	/**
	 * Does nothing when the NMS section was never added. Otherwise it clears the section and adds
	 * one item per emergency template. When there is no such template it adds the generic SOS
	 * item. It then appends the send and manage items. Example: templates [A emergency, B normal]
	 * give A, send, manage.
	 */
	private void initNmsMenu(NMS[] nmsList) {
		if (mNmsMenuItem != null) {
			// re-init NMS menu
			mNmsMenuItem.removeAll();

			HelpInfo.HelpNmsOperations_CreateSos.cloneReset();
			for (int i = 0; i < nmsList.length; i++) {

				// Final copy so the anonymous callback captures this template, not the loop index.
				final NMS curNms = nmsList[i];

				if (curNms.isTemplate() && curNms.isEmergency()) {
					// Each emergency template gets its own HelpInfo cloned from the SOS one, using
					// its name and its message, or an empty string when the message is null.
					HelpInfo helpInfo = HelpInfo.HelpNmsOperations_CreateSos.clone(nmsList[i].getName(),nmsList[i].getMessage() != null ? nmsList[i].getMessage() : "");
					mNmsMenuItem.addItem(new MenuItemDef(helpInfo,new IMenuCallback() {

						@Override
						public void onMenuItemSelected(Object context) {
							Application.getInstance().showNmsSendDialog(curNms,true);
						}

					}));
				}
			}

			//no emergency template, so add the generic SOS item
			if (mNmsMenuItem.getItemCount() == 0) {
				mNmsMenuItem.addItem(CMD_NMS_CREATE_SOS);
			}

			// Send and manage follow the SOS items in every rebuild.
			mNmsMenuItem.addItem(CMD_NMS_SEND);
			mNmsMenuItem.addItem(CMD_NMS_MSGS);
		}
	}

	/**
	 * Both factories set this object as the callback, so every selection of these definitions
	 * reaches onMenuItemSelected.
	 */
	private MenuItemDef create(String name,String icon) {
		return new MenuItemDef(name,icon,this);
	}

	private MenuItemDef create(HelpInfo helpInfo) {
		return new MenuItemDef(helpInfo,this);
	}

	/**
	 * Asks the definition for the app command tied to the help info and, if there is one, defers
	 * registering it until the app is ready, on the UI thread trigger. A failure while building or
	 * while registering is logged without UI, so one item cannot stop menu construction.
	 */
	private void assignHelpInfoAndRegisterAppCommand(MenuItemDef itemDef,HelpInfo helpInfo) {
		try {
			final IAppCommand cmd = itemDef.getAppCommand(helpInfo);
			if (cmd != null) {
				NavBrowser.executeWhenAppIsReady(new Runnable() {

					@Override
					public void run() {
						try {
							Application.getInstance().getAppCommandManager().registerAppCommand(cmd);
						} catch (Exception e) {
							Log.logErrorNoUi("#assignHelpInfoAndRegisterAppCommand-register",e);
						}

					}
				},MultiInputTrigger.UI_THREAD);
			}
		} catch (Exception e) {
			Log.logErrorNoUi("#assignHelpInfoAndRegisterAppCommand",e);
		}
	}

	@Override
	public ISubMenu getHomeMenu() {
		return mHomeMenuItem;

	}

	@Override
	public ISubMenu getPropertyMenu() {
		// A new property viewer is built on each call; if its property manager fails to
		// initialise, the error is logged and the viewer is still returned.
		PropertyViewerMe dlg = new PropertyViewerMe();
		try {
			dlg.initPropertyManager();
		} catch (Exception e) {
			Log.logError(StringTable.mError_0045,e);
		}

		return dlg;
	}

	@Override
	public ISubMenu getSearchMenu() {
		return mSearchItem;
	}

	@Override
	public ISubMenu getTrackMenu() {
		return mTrackMenuItem;
	}

	@Override
	public ISubMenu getWpMenu() {
		return mWpMenuItem;
	}

	@Override
	public ISubMenu getStartMenu() {
		return StartMenu.getAdditionalStartMenuItems();
	}

	private void setupHiddenChecks() {
		/** "Suche"/"...zeige die letzte Suche" - MenuItem */
		CMD_DB_RESULT.setHiddenCheck(new IHiddenChecker() {

			@Override
			public boolean isHidden() {
				// Hidden only when the location result list and the track search result are both
				// absent.
				return (LocationSearchDialogCrossPlatform.getResultsList() == null && !TrackSearchDialog.hasLastSearchResult());
			}
		});

		CMD_TRACK_CLOSE.setHiddenCheck(new IHiddenChecker() {

			@Override
			public boolean isHidden() {
				return Application.getInstance().getTrack().getOpenedTrackApp() == null;
			}
		});

		CMD_SET_DEST_PT.setHiddenCheck(new IHiddenChecker() {

			@Override
			public boolean isHidden() {
				Track openedTrack = Application.getInstance().getTrack().getOpenedTrackApp();
				return openedTrack != null;
			}
		});

		CMD_CLEAR_DEST_PT.setHiddenCheck(new IHiddenChecker() {

			@Override
			public boolean isHidden() {
				Track openedTrack = Application.getInstance().getTrack().getOpenedTrackApp();
				return (openedTrack == null || !openedTrack.isSinglePoint());
			}
		});

	}

	/**
	 * The UITask initialises the viewer in init and, in show, displays it only when mErr is null,
	 * otherwise logging mErr.
	 */
	private void showPropertyDialog() {
		Executor.exec(new UITask() {
			PropertyViewerMe dlg = new PropertyViewerMe();

			@Override
			public void init() throws Exception {
				dlg.initPropertyManager();
			}

			@Override
			public void show() {

				if (mErr == null) {
					dlg.showDisplayable();
				} else {
					Log.logError(StringTable.mError_0045,mErr);
				}
			}
		});
	}
	
	/**
	 * Each handler compares the item by identity with this object's definitions and returns true
	 * when it recognised it, which stops onMenuItemSelected from trying later handlers.
	 */
	private boolean handleHomeMenuActions(Object item) {
		if (item == CMD_MAPS) {
			Application.getInstance().getGui().showLayerSwitchDialog();
		} else if (item == CMD_GPS) {
			Application.getInstance().showGpsDialog();
		} else if (item == CMD_PROPERTIES) {
			showPropertyDialog();
		} else if (item == CMD_HELP) {
			Application.getInstance().showHelpDialog();
		} else if (item == CMD_EXIT) {
			Application.getInstance().requestExitApplication();
		} else {
			return false;
		}
		
		return true;
	}
	
	private boolean handleSearchMenuActions(Object item) {
		if (item == CMD_DB_RESULT) {
			ListLegacy list = LocationSearchDialogCrossPlatform.getResultsList();
			// The item can be visible because of a track search result while this list is null;
			// then nothing is shown.
			if (list != null) {
				GuiMaster.getDefaultDisplay().setCurrent(list);
			}
		} else if (item == CMD_DB) {
			Application.getInstance().showLocationSearchDialog();
		} else {
			return false;
		}
		
		return true;
	}

	private boolean handleStoreMenuActions(Object item) {
		if (item == CMD_STORE_MAP_FULL) {
			Application.getInstance().showDownloadMapsFullDialog();
		} else if (item == CMD_STORE_MAP) {
			Application.getInstance().beginDownloadMap();
		} else if (item == CMD_DELETE_MAP) {
			Application.getInstance().beginDeleteMap();
		} else if (item == CMD_STORE_TRACK) {
			Application.getInstance().showStoreTrackDialog();
		} else if (item == CMD_STORE_LOCATIONS) {
			Application.getInstance().showDownloadLocationsDialog();
		} else {
			return false;
		}
		
		return true;
	}
	
	private boolean handleTrackMenuActions(Object item) {
		if (item == CMD_TRACK_OPEN) {
			Application.getInstance().getTrack().openTrackGuiApp();
		} else if (item == CMD_TRACK_CLOSE) {
			Application.getInstance().getTrack().closeTrackApp();
		} else if (item == CMD_TRACK_RECORD) { // TrackRecording widget
			Application.getInstance().getGui().showTrackRecordingWidget();
		} else if (item == CMD_TRACK_DRAW) {
			Application.getInstance().getGui().requestEditOrDrawTrack();
		} else {
			return false;
		}
		
		return true;
	}
	
	private boolean handleWpMenuActions(Object item) {
		if (item == CMD_SET_DEST_PT) {
			Application.getInstance().showSetDestinationPointDialog();
		} else if (item == CMD_CLEAR_DEST_PT) {
			// Clearing the destination closes the opened track, which the hidden checks treat as a
			// single-point destination.
			Application.getInstance().getTrack().closeTrackApp();
		} else {
			return false;
		}
		
		return true;
	}
	
	private boolean handleNmsActions(Object item) {
		if (item == CMD_NMS_MSGS) {
			Application.getInstance().showNmsDialog();
			
		} else if (item == CMD_NMS_CREATE_SOS) {
			// The generic SOS and send items both open the send dialog without a template and
			// differ only in the flag, false here and true for send.
			Application.getInstance().showNmsSendDialog(null,false);
			
		} else if (item == CMD_NMS_SEND) {
			Application.getInstance().showNmsSendDialog(null,true);
			
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Linear search of all registered app commands for one whose help info id equals the
	 * definition's; returns null when the definition has no help info or no command matches.
	 */
	private IAppCommand findAppCommand(MenuItemDef itemDef) {
		HelpInfo helpInfo = itemDef.getHelpInfo();
		if (helpInfo != null) { // showHotButton
			IAppCommand[] cmds = Application.getInstance().getAppCommandManager().getAllAppCommands();
			for (IAppCommand command : cmds) {
				if (command.getHelpInfo().getId() == helpInfo.getId()) {
					return command;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * The hot-button command shows an app command view for the parent item's command. The help
	 * command opens the parent's info URL, or a default wiki page when the URL is null. Launch
	 * failures are logged, and the method always returns false.
	 */
	private boolean handleMenuItemActions(Object item) {
		if (item instanceof MenuItemDefTuple) {
			MenuItemDefTuple tuple = (MenuItemDefTuple) item;
			if (tuple.getChild() == CommandShowHotButton) { // showHotButton
				try {
					IAppCommand cmd = findAppCommand(tuple.getParent());
					if (cmd != null) {
						new AppCommandView(new IAppCommand[] { cmd },true).showDisplayable();
					}
				} catch (Exception e) {
					Log.logErrorNoUi("Launch AppCmd failed!",e);
				}
			} else if (tuple.getChild() == CommandShowOnlineHelp) {
				if (tuple.getParent().getHelpInfo() != null) {
					AlertBox.showIntent(tuple.getParent().getHelpInfo().getInfoUrl() != null ? tuple.getParent().getHelpInfo().getInfoUrl() : "http://wiki.example/index.php/Hauptseite");
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Menu item action handler
	 * 
	 */
	@Override
	public void onMenuItemSelected(Object item) {
		// At most one section handler can match, since each checks distinct definitions; the first
		// match ends dispatch.
		if (handleHomeMenuActions(item)) { 
			return;
		} else if (handleSearchMenuActions(item)) {
			return;
		} else if (handleStoreMenuActions(item)) {
			return;
		} else if (handleTrackMenuActions(item)) {
			return;
		} else if (handleWpMenuActions(item)) {
			return;
		} else if (handleNmsActions(item)) {
			return;
		}

		// Anything the section handlers did not claim, such as a tuple from a shared command, ends
		// up here.
		handleMenuItemActions(item);
	}

	/**
	 * Puts the build's version info into the border text each time before showing; skipped when no
	 * main menu was given.
	 */
	public void onBeforeShow() {
		if (mMainMenu != null) {
			mMainMenu.setBorderText(BuildInfo.getVersionsInfo());
		}
	}

}
