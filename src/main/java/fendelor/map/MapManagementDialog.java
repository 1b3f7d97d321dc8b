/*
 * Presents the installed maps as a list grouped under group names, and drives opening, closing,
 * deleting, rescaling, regrouping and reloading of maps from list commands. Map descriptors come
 * from MapAtlas into mGpsMaps, and each map row's id indexes that array, so a command on a row
 * resolves back to its descriptor. mMapGroups maps each map name to its group and is written back
 * to the maps_group property after every change. Slow work runs in Executor tasks split into an
 * init step and a show step that reacts to its result, and initMaps or realoadAsync must fill
 * mGpsMaps before rows are built.
 */
package fendelor.map;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Ticker;

import onyx.platform.Platform;

import shared.onyx.io.FileDB;
import shared.onyx.io.FileIo;
import shared.onyx.io.NetContentLoader;
import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.microedition.lcdui.CommandDeleteItem;
import shared.onyx.microedition.lcdui.IListEx;
import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.util.CollectionHelper;
import shared.onyx.util.Executor;
import shared.onyx.util.IAction1;
import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.StringHelper;
import shared.onyx.util.StringTokenizer;
import shared.onyx.util.UITask;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.apps.common.ApplicationKeyBase;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.PhoneInfo;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.license.LicenseMimeContainer;
import fendelor.license.LicenseRequest;
import fendelor.nms.NmsManager;
import fendelor.util.Icons;
import fendelor.util.PropertyManagerMe;
import fendelor.util.ThreadLight;

public abstract class MapManagementDialog
extends RichList
implements CommandListener
{
	/**
	 * Mode values for initMaps: only RELOAD_MAPS_LOCAL is tested there, and any other value,
	 * including RELOAD_NOTHING, loads synchronously from MapAtlas.
	 */
	public static final int RELOAD_NOTHING = 0;
	public static final int RELOAD_MAPS_LOCAL = 2;
	/**
	 * Group names that realoadAsync strips from the stored map-to-group table before merging the
	 * groups fetched from NetContentLoader.
	 */
	private static String[] OldDefaultGroups = {"Open Maps", "Inseln Balearen", "Inseln Kanaren"};
	
	/**
	 * When set, the next showDisplayable call clears it and reloads the maps instead of only
	 * refilling the list.
	 */
	public static boolean ForceReload = false;
	/**
	 * Per-row command sets that createListItem assigns to ListItem.mCommands; group rows only
	 * offer deletion of the group.
	 */
	private Command[] ItemCommandsForMapGroups = new Command[] {
			mDelGroupCommand
	};
	/**
	 * Commands for local map rows; composeCommands appends the scale command only on Android.
	 */
	private Command[] ItemCommandsForMaps = composeCommands(new Command[] {
			mDelCommand,
			mAddMapToGroupCommand,
			mRemoveMapFromGroupCommand
	}, new Command[] {
			mCmdMapScale,
	});
	/**
	 * Same as the local set but with the cache-delete command, chosen for rows whose map type has
	 * bit value 4 set.
	 */
	private Command[] ItemCommandsForMapsNet = composeCommands(new Command[] {
			mDelCommandCache,
			mAddMapToGroupCommand,
			mRemoveMapFromGroupCommand
	}, new Command[] {
			mCmdMapScale,
	});
	
	/**
	 * Location checked against each map by checkValidItems; null makes no map count as covering
	 * it.
	 */
	public Coordinate mCoor;
	private MapDescriptorBase[] mGpsMaps;
	/**
	 * Lower bound for row ids accepted as map rows in commandAction; at -1 every id of zero or
	 * more passes.
	 */
	private int mReloadIdx = -1;  
	/**
	 * Map name to group name; setMapGroupsStr serializes its contents into the maps_group
	 * property.
	 */
	private Hashtable<String, String> mMapGroups;
	/**
	 * Set by showProgress so that commandAction ignores every command until fill clears it.
	 */
	private boolean mLockUI;
	private MapGroupDialog mMapGroupDialog; 
	/**
	 * Lets checkValidItems move the focus to the opened map only once per dialog instance.
	 */
	private boolean mJumpToLastOpenedMap = true;
	
	private static final Command mBackCommand = GuiMaster.BACK_CMD;
	private static final Command mSelCommand = new Command(StringTable.mSelect, Command.OK, 2);
	private static final Command mReloadCommand = new Command(StringTable.mCmdAktualisieren, Command.ITEM, 3);
	private static final Command mDelCommand = new CommandDeleteItem(StringTable.mCmdKarteLoeschen);
	private static final Command mDelCommandCache = new CommandDeleteItem(StringTable.mCmdCacheLoeschen);
	private static final Command mAddMapToGroupCommand = new Command(StringTable.mCmdAddToGroup, Command.ITEM, 9);
	private static final Command mRemoveMapFromGroupCommand = new Command(StringTable.mCmdRemoveFromGroup, Command.ITEM, 10);
	private static final Command mDelGroupCommand = new CommandDeleteItem(StringTable.mCmdRemoveGroup);
	private static final Command mCmdMapScale = new Command(StringTable.mCmdMapScale, Command.ITEM, 11);
	private static final Command mCloseCommand = new Command(StringTable.mCmdCloseMap, Command.SCREEN, 7);
	
	public static final String PROPERTY_MAPS_GROUP = "maps_group";
	public static final String PROPERTY_MAPS_HASH = "maps_hash";
	
	public static final String VT_MAPS = "Vektor";

	private IApplication mApp;
	private IAction1<MapDescriptorBase> mPostMapOpenHandler;
	
	/**
	 * Alias of this used from anonymous tasks and listeners, also as the lock around map deletion.
	 */
	private MapManagementDialog mThis = this;
	
	private Ticker LoadMapsTicker = new Ticker(StringTable.mCmdKarteSpeichern);

	/**
	 * Whether the user cancelled the progress animation during the last realoadAsync.
	 */
	public boolean mCanceled = false; 
	
	/**
	 * Registers the dialog as its own command listener and makes the select command fire on row
	 * selection; the style bits passed to RichList gain 128 only when allowChangeView is true.
	 */
	public MapManagementDialog(IApplication app, Coordinate coor, boolean allowChangeView)
	{
		super(StringTable.mMapDlg_Title, (allowChangeView?128:0) | 0x65 );
		mApp = app;
		mCoor = coor;
		addCommand(mBackCommand);
		addCommand(mReloadCommand);
		addCommand(mSelCommand);
		addCommand(mCloseCommand);
		setSelectCommand(mSelCommand);
		setCommandListener(this);
	}
	
	public void setLocation(Coordinate coor)
	{
		mCoor = coor;
	}
	
	/**
	 * Returns this so the call can be chained; the handler receives the map after every open
	 * attempt, whether it succeeded or not.
	 */
	public MapManagementDialog setPostMapOpenHandler(IAction1<MapDescriptorBase> handler)
	{
		mPostMapOpenHandler = handler;
		return this;
	}
	
	/**
	 * Runs initMaps on the Executor and calls finished only when it returns normally; an exception
	 * is dropped silently, so finished is then never called.
	 */
	public void initMapsAsync(final int mode, final boolean fill_dialog, final Runnable finished)
	{
		Executor.exec(new Runnable()
		{
			public void run()
			{
				try
				{
					initMaps(mode, fill_dialog);
					if(finished != null) finished.run();
				}
				catch (Exception e) {}
			}
		});
	}
	
	/**
	 * 
	 * @param mode RELOAD_NOTHING - need local field 'mGpsMaps' initialized 
	 * @param fill_dialog update this dialog after loading the maps
	 * @throws Exception
	 */
	public void initMaps(int mode, boolean fill_dialog) throws Exception
	{
		boolean reload_maps_local = (mode == RELOAD_MAPS_LOCAL);
		
		// Defaults are registered before reading, so on first use the group string starts empty
		// and the stored hash starts at 0.
		PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_MAPS_GROUP, "", PropertyTypeInfo.NoGrp);
		getMapGroups(PropertyManagerMe.getInstance().getProperty(PROPERTY_MAPS_GROUP));

		PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_MAPS_HASH, "0", PropertyTypeInfo.NoGrp);
		int h1 = PropertyManagerMe.getInstance().getPropertyInt(PROPERTY_MAPS_HASH);
		int h2 = MapAtlas.getMapsHash();
		// A stored hash that differs from MapAtlas.getMapsHash means the set of maps changed; the
		// new hash is stored at once, so the next call sees no change.
		if(h1 != h2)
		{
			PropertyManagerMe.getInstance().setProperty(PROPERTY_MAPS_HASH, h2 + "");
			// Outside local-reload mode a change starts an asynchronous forced reload while the
			// synchronous load below still runs and fills the list.
			if(!reload_maps_local)
			{
				realoadAsync(false, fill_dialog);
			}
		}
		// RELOAD_MAPS_LOCAL always reloads asynchronously, so here mGpsMaps is only set when that
		// task finishes.
		if(reload_maps_local)
		{
			realoadAsync(false, fill_dialog);
		}
		else
		{
			mGpsMaps = MapAtlas.getMaps(MapAtlas.INCLUDE_ATLANTEN | MapAtlas.INCLUDE_MAPS);
			enforeDescriptionOfAtlasLoaded(mGpsMaps);
			initRelatedMaps(mGpsMaps);
			if(fill_dialog)
				fill(true, false);
		}
	}
	
	/**
	 * Calls getMapDescription(true) on every MapAtlas in the array; the first failure is logged
	 * without a dialog and ends the loop. Nothing happens while mGpsMaps is still null.
	 */
	private void enforeDescriptionOfAtlasLoaded(MapDescriptorBase[] atlases)
	{
		if(mGpsMaps != null)
		{
			try
			{				
				for(MapDescriptorBase cur : atlases)
				{
					if(cur instanceof MapAtlas)
					{
						((MapAtlas)cur).getMapDescription(true);
					}
				}
			}
			catch (Exception e)
			{
				Log.logErrorNoUi("enforeDescriptionOfAtlasLoaded", e);
			}
		}
	}
	
	/**
	 * Builds related-map names only for atlases that have none yet, passing the whole array so an
	 * atlas can find its related maps among all loaded ones; plain maps are left as they are.
	 */
	private void initRelatedMaps(MapDescriptorBase[] maps) throws Exception
	{
		for(MapDescriptorBase map : maps)
		{
			if(map.mRelatedMapNames == null)
			{
				if(map instanceof MapAtlas)
				{
					((MapAtlas)map).initRelatedMaps(maps);
				}
			}
		}
	}
	
	/**
	 * Persists the current table; a failure while writing the property is swallowed, leaving the
	 * stored string as it was.
	 */
	private void setMapGroupsStr()
	{
		try
		{
			String str = getMapGroupsStr();
			PropertyManagerMe.getInstance().setProperty(PROPERTY_MAPS_GROUP, str);
		}
		catch (Exception e) {}
	}
	
	private String getMapGroupsStr(String map)
	{
		return mMapGroups.get(map);
	}
	
	/**
	 * Inverts the map-to-group table into one record per group: the group name, then its maps,
	 * comma separated, ending with a semicolon. For example {A=G, B=G, C=H} yields G,A,B;H,C; with
	 * groups and maps in Hashtable enumeration order.
	 */
	private String getMapGroupsStr()
	{
		Hashtable groups = new Hashtable();
		for(Enumeration<String> en = mMapGroups.keys(); en.hasMoreElements(); )
		{
			String k = en.nextElement();
			String g = mMapGroups.get(k);
			Object v = groups.get(g);
			if (v == null)
			{
				// Each map name is followed by a comma, so the last comma can later become the
				// record terminator.
				StringBuffer b = new StringBuffer(k.toString());
				b.append(',');
				groups.put(g, b);
			}
			else
			{
				StringBuffer b = (StringBuffer)v;
				b.append(k.toString());
				b.append(',');				
			}
		}
		StringBuffer val = new StringBuffer();
		for(Enumeration<Object> en = groups.keys(); en.hasMoreElements(); )
		{
			Object k = en.nextElement();
			Object v = groups.get(k);
			val.append(k.toString());
			val.append(',');
			val.append(v.toString());
			// Turns the trailing comma after the last map into the record separator, e.g. G,A,B,
			// becomes G,A,B;.
			val.setCharAt(val.length()-1, ';');
		}
		return val.toString();		
	}
	
	/**
	 * Parses the format written by getMapGroupsStr: each semicolon record names a group first,
	 * then its maps. Existing keys are never overwritten, so for G,A;H,A the map A stays in G, and
	 * entries already in targetHash win over the string. A null targetHash gets a fresh table.
	 */
	public static Hashtable<String, String> fillMap2GroupHash(String str, Hashtable<String, String> targetHash)
	{
		if(targetHash == null) targetHash = new Hashtable<String, String>();
		StringTokenizer tg = new StringTokenizer(str, ";");
		while(tg.hasMoreTokens())
		{
			String maps = tg.nextToken();
			StringTokenizer tm = new StringTokenizer(maps, ",");
			String g = null;
			while(tm.hasMoreTokens())
			{
				String k = tm.nextToken();
				if(g == null)
				{
					g = k;
					continue;
				}
				if(!targetHash.containsKey(k))
				{
					targetHash.put(k, g);
				}
			}
		}
		// add special system maps
		// map-groups vector data
		if (!targetHash.containsKey(VT_MAPS))
			targetHash.put(VT_MAPS, VT_MAPS);
		
		return targetHash;
	}
	
	/**
	 * Merges str into mMapGroups, creating the table on the first call, and writes the merged
	 * table straight back so the property also holds kept entries and the added vector group.
	 */
	private Hashtable<String, String> getMapGroups(String str)
	{
		mMapGroups = fillMap2GroupHash(str, mMapGroups);
		setMapGroupsStr();
		return mMapGroups;
	}
	
	/**
	 * Distinct group names in enumeration order, offered to MapGroupDialog as choices.
	 */
	private VectorNS getMapGroups()
	{
		VectorNS groups = new VectorNS();
		for(Enumeration<String> en = mMapGroups.elements(); en.hasMoreElements(); )
		{
			String obj = en.nextElement();
			if(!groups.contains(obj)) groups.addElement(obj);
		}
		return groups;
	}
	
	/**
	 * Drops every map assigned to the named group; the enumeration restarts after each removal
	 * because the table changed under it, so entries already checked are checked again.
	 */
	private void delGroup(String name)
	{
		for(Enumeration<String> en = mMapGroups.keys(); en.hasMoreElements(); )
		{
			String k = en.nextElement();
			String n = mMapGroups.get(k);
			if(name.equals(n))
			{
				mMapGroups.remove(k);
				en = mMapGroups.keys();
			}
		}
		setMapGroupsStr();
	}
	
	/**
	 * Assigning a map that already has a group moves it, since the map name is the key.
	 */
	private void addGroup(String group, String map)
	{
		mMapGroups.put(map, group);
		setMapGroupsStr();
	}
	
	private void removeGroup(String map)
	{
		mMapGroups.remove(map);
		setMapGroupsStr();
	}
	
	@SuppressWarnings("unused")
	private void removeAllGroups()
	{
		mMapGroups.clear();
		setMapGroupsStr();
	}
	
	public void commandAction(Command c, Displayable d)
	{
		int idx = getSelectedIndex();
		
		if(!mLockUI)
		{
            if(c == mDelGroupCommand)
            {
                // The row text is the group name here, because this command is only attached to
                // group rows.
                delGroup(this.getString(idx));
                fill(true, false);
            }	
            else
            if(c == mAddMapToGroupCommand)
            {
                // The MapGroupDialog subclass returns to the map canvas when hidden and, on a
                // choice, files the selected row's map under that group and rebuilds the list.
                mMapGroupDialog = new MapGroupDialog(getMapGroups())
                {
                	public void hide() {
                		GuiMaster.getDefaultDisplay().setCurrent(GuiMaster.getInstance().mLayerCanvas);
                	}
                    public void setGroup(String group)
                    {
                        addGroup(group, MapManagementDialog.this.getString(idx));
                        mThis.fill(true, false);
                    }
                };
                GuiMaster.getDefaultDisplay().setCurrent(mMapGroupDialog);
            }	
            else
            if(c == mRemoveMapFromGroupCommand)
            {
                removeGroup(this.getString(idx));
                fill(true, false);
            }
            else
            if (c == mBackCommand)
            {
            	hide();
            }
            else
            if(c == mReloadCommand)
            {
            	// Includes online maps only when a network is available.
            	realoadAsync(Application.hasNet(), true);
        	}
            else
            if(c == mCloseCommand)
            {
            	// showProgress locks the list before the close task starts, and hide follows once
            	// lastMap has run.
            	showProgress();
            	closeMap(true);
            }
            else
			// rows hold groups too: a map row's id is its index in mGpsMaps
			if(idx >= 0 && idx < size() && mGpsMaps.length > getItem(idx).mId && getItem(idx).mId > mReloadIdx)
			{
				final MapDescriptorBase map = mGpsMaps[getItem(idx).mId];
				// Deletion asks first; on yes the dialog hides and a task removes the directory
				// holding the map file, reloads all maps and stores the new hash so that initMaps
				// does not reload again.
				if (c == mDelCommand || c == mDelCommandCache)
				{
					AlertBox.showYesNo(StringTable.mQuestion, StringHelper.replaceVariables(
							StringTable.mDeleteFileQuestion, new String[]{map.mMapNickName}),
							new CommandListener() {
								public void commandAction(Command c, Displayable d) {
									if (c==AlertBox.YES) {
										hide();
										Executor.exec(new UITask()
										{
											public void init() throws Exception
											{
												prepareDeleteMap(map);
												String path = map.getMapPath(false);
												// Keeps the path up to and including its last slash,
												// e.g. /maps/alps/map.xml gives /maps/alps/; a path
												// without a slash deletes nothing but still reaches
												// afterDeleteMap.
												int i = path.lastIndexOf('/');
												if(i != -1)
												{
													StringBuffer error_string = new StringBuffer();
													// Deletion and the reload that replaces mGpsMaps
													// hold the same lock as fill, so the list is not
													// rebuilt from a half-updated array.
													synchronized (mThis)
													{
														String dir = path.substring(0, ++i);
														if (FileIo.existsDirect(dir))
														{
															FileIo.delete(dir, AlertBox.createProgressListener());
															mGpsMaps = MapAtlas.getMaps(MapAtlas.INCLUDE_ATLANTEN | MapAtlas.INCLUDE_MAPS | MapAtlas.FORCE_RELOAD, error_string);
															PropertyManagerMe.getInstance().setProperty(PROPERTY_MAPS_HASH, MapAtlas.getMapsHash() + "");
				
															initRelatedMaps(mGpsMaps);
														}
													}
													// Descriptors that failed to load are collected in
													// error_string and reported by show as one error.
													if(error_string.length() > 0) mErr = new Exception(StringTable.mMapInvalidDescriptors + " " + error_string.toString());
												}
												afterDeleteMap(map);
											}
											public void show()
											{
												if(mErr != null) Log.logError(StringTable.mError_0034, mErr);
											}
										});
									}
								}
							});
				}
				else
				if(c == mCmdMapScale)
				{
					// The three entries sit at indices 0, 1 and 2, so getPreScale must return one
					// of these, and the chosen index goes to setPreScale unchanged.
					ChoiceGroup scale = new ChoiceGroup(StringTable.mCmdMapScale, ChoiceGroup.EXCLUSIVE);
					scale.append(StringTable.mCmdMapScale + " x1", null);
					scale.append(StringTable.mCmdMapScale + " x2", null);
					scale.append(StringTable.mCmdMapScale + " x4", null);
					scale.setSelectedIndex(map.getPreScale(), true);
					CommandListener cl = new CommandListener() {
						Displayable prev = GuiMaster.getDefaultDisplay().getCurrent();						
						public void commandAction(Command c, Displayable d) {
							if(c == AlertBox.CONTINUING)
							{
								// Only the continue command applies the choice, and lastMap runs
								// in the task before setPreScale.
								final int preScale = scale.getSelectedIndex();
								Executor.exec(new UITask()
								{
									public void init() throws Exception
									{
										lastMap();
										map.setPreScale(preScale);
									}
									public void show()
									{
									}
								});
							}
							// Both buttons end on the map canvas.
							GuiMaster.getDefaultDisplay().setCurrent(GuiMaster.getInstance().mLayerCanvas);
						}
					};
					AlertBox.showChoice(StringTable.mCmdMapScale, new Item[] {scale}, null, cl, null, new Command[] {GuiMaster.BACK_CMD, AlertBox.CONTINUING});
				}
				else
				{				
					if(map instanceof MapAtlas)
					{
						MapAtlas atlas = (MapAtlas)map;
					}
					
					// Runs canOpen in a task and branches on its code: 0 opens the map, 2 asks for
					// a licence, and 3 or any other nonzero value reports an error; info collects
					// the reason text for the generic case.
					Executor.exec(new UITask()
					{
						CommandListener mCl;
						Throwable mErr = null;
						int licence_number = -1;
						public void init() throws Exception
						{
							StringBuffer info = new StringBuffer();
							int open_ret = map.canOpen(info);
							mCl = null;
							if(open_ret == 2)
							{
								MapDescriptor m = map.getMapDescriptor();
								if(m.getDetail().mLicenseId == null){
									mErr = new Exception("Empty licenseid is not allowed here!");
								}else { 
									// The first int decoded from the licence id bytes is shown to
									// the user as the licence number.
									licence_number = ApplicationKeyBase.byte2int(m.getDetail().mLicenseId)[0];
									
									// On yes the listener reports that the request was sent, then
									// on its own thread sends a licence request built from the
									// content id, licence id and remote key number through
									// NmsManager and hides; on any other command it only hides.
									mCl = new CommandListener()
									{
										public void commandAction(Command c, Displayable d)
										{
											if(c == AlertBox.YES)
											{
												AlertBox.showInfo(StringTable.mLicenceMgr_Title, 
														StringTable.mLicenceMgr_Sent);
												new ThreadLight(StringTable.mError_0135)
												{
													public void runProtected() throws Exception
													{
														LicenseRequest lic_request = new LicenseRequest(m.getContentId().mContentId, m.getDetail().mLicenseId, m.getDetail().mRemotekeynr);
														byte[] data = lic_request.getBytes();
														NmsManager.getInstance().sendMessage(LicenseMimeContainer.packageData((short) 512, data), "+430000000000");
														hide();
													}
												}.start();
											}
											else
											{
												hide();
											}
										}
									};
								}
							}
							else if (open_ret == 3)
							{
								mErr = new Exception(StringTable.mError_0125);
							}
							else if(open_ret != 0)
							{
								mErr = new Exception(StringTable.mError_0002 + "\n" + info.toString() + "," + map.mMapNickName);
							}
							else
							{
								// An atlas first picks the map index for the current location
								// before openMap is called.
								if(map instanceof MapAtlas)
								{
									MapAtlas atlas = (MapAtlas)map;
									atlas.setMapIndex(mCoor);
								}
								openMap(map);
							}
						}
						public void show()
						{
							// With no error, a pending licence listener becomes a yes/no prompt;
							// otherwise the row icons are refreshed and the dialog hides.
							if(mErr == null)
							{
								if(mCl != null)
								{
									AlertBox.showYesNo(StringTable.mInformation, StringHelper.replaceVariables(StringTable.mError_0132, new String[] {map.mMapNickName, licence_number + ""}), mCl);
								}
								else
								{
									checkValidItems();
									hide();
								}
							}
							else
							{
								hide();
								Log.logError(StringTable.mMapNotOpened, mErr);
							}
							// The handler runs after a success, after an error and even while the
							// licence prompt is showing.
							if(mPostMapOpenHandler!= null)
							{
								// run the post-open handler after hiding this dialog
								Executor.exec(new Runnable() {
									public void run() {
										mPostMapOpenHandler.apply(map);										
									}
								});
							}
						}
					});
				}
			}
		}
	}
	
	/**
	 * lastMap runs in the task; afterwards the dialog hides only when hide is true.
	 */
	public void closeMap(final boolean hide)
	{
		Executor.exec(new UITask()
		{
			public void init() throws Exception
			{
				lastMap();
			}
			public void show()
			{
				if(hide) hide();
			}
		});
	}
	
	/**
	 * Replaces all rows with a single waiting row; mLockUI is set after fill because fill clears
	 * it.
	 */
	public void showProgress()
	{
		deleteAll();
		append(StringTable.mWaiting, Icons.getDialogIcon("hourglass.svg"));
		fill(false, false);
		mLockUI = true;
	}

	/**
	 * Rows follow the sorted tree: each top node becomes a row, and a group's children follow it
	 * as rows whose mParent points to it. A group with no children yields no row and is skipped.
	 */
	private void addMaps(MapDescriptorBase[] maps)
	{
		if(maps != null)
		{
			VectorNS<MapTreeNode> groupedMaps = MapTreeNode.createSortedTree(mMapGroups, maps);			
			for(MapTreeNode group : groupedMaps)
			{
				ListItem groupOrMapItem = createListItem(group);
				if(groupOrMapItem != null)
				{
					appendEx(groupOrMapItem);							
					for(MapTreeNode node : group.mChilds)
					{
						ListItem mapItem = createListItem(node);
						mapItem.mParent = groupOrMapItem;
						appendEx(mapItem);
					}
				}
			}
		}
	}

	/**
	 * Returns null for a group node without children. Map rows keep the node id, which
	 * commandAction uses as an index into mGpsMaps, while group rows get the options flag and the
	 * group-delete command.
	 */
	private ListItem createListItem(MapTreeNode treenode)
	{
		ListItem item = null;
		if(treenode.mMap == null)
		{
			// Create Map Group
			if(treenode.mChilds.size() > 0)
			{
				item = new ListItem(treenode.mName
						, Icons.getMapDialogIcon(true, false, false));
				item.mDescriptionText = StringTable.mMapGroup; 
				item.mId = treenode.mId;
				item.mOptions = true;
				item.mCommands = ItemCommandsForMapGroups;
			}
		}
		else
		{
			// Create Map 
			MapDescriptorBase map = treenode.mMap;
			item = new ListItem(map.getMapName()
					, Icons.getMapDialogIcon(false, false, false), map.getMapDescription(true));
			item.mId = treenode.mId;
			// Bit value 4 of mType decides between the cache-delete and the map-delete command
			// sets.
			boolean isNetMap = (map.mType & 4) != 0;
			item.mCommands = isNetMap ? ItemCommandsForMapsNet : ItemCommandsForMaps;
		}

		return item;
	}
	
	/**
	 * Synchronized with map deletion. Clearing mLockUI here unlocks commands after showProgress;
	 * with update the rows are rebuilt from mGpsMaps and the first row is selected when more than
	 * two exist; with show the dialog becomes the current screen.
	 */
	private synchronized void fill(boolean update, boolean show)
	{
		mLockUI = false;
		if(update)
		{
			deleteAll();
			addMaps(mGpsMaps);
	
			if(size() > 2)
				setSelectedIndex(0, false);
		}
		if (show)
			GuiMaster.getDefaultDisplay().setCurrent(this);
	}
	
	// @methodVisibility: private
	private static Hashtable<String, String> removeOldFixGroupsFromHash(
			Hashtable<String, String> groupsHash, String[] groupsToRemove) {
		// Builds a new table holding only entries whose group is not in groupsToRemove and leaves
		// the input unchanged, e.g. {A=Open Maps, B=G} gives {B=G}.
		Hashtable<String, String> ret = new Hashtable<String, String>();
		for (Enumeration<String> en = groupsHash.keys(); en.hasMoreElements();) {
			String k = en.nextElement();
			String g = groupsHash.get(k);
			if (!CollectionHelper.isInArray(groupsToRemove, g))
				ret.put(k, g);
		}
		return ret;
	}
	
	/**
	 * Starts the progress ticker; the task then force-reloads the descriptors, clearing FileDB and
	 * including online maps only when online is true and the vendor check passes. It then merges
	 * the group string from NetContentLoader into mMapGroups. Old default groups are dropped
	 * before the merge, and because merging keeps existing keys, assignments already stored win
	 * over fetched ones.
	 */
	public void realoadAsync(final boolean online, final boolean fill_dialog)
	{
		
		GuiMaster.startProgressAnimationTicker(true, StringTable.mCmdLoadMaps);
		Executor.exec(new UITask()
		{
			public void init() throws Exception
			{
				StringBuffer error_string = new StringBuffer();
				if(online && !PhoneInfo.isVendor(PhoneInfo.VENDOR_NOKIA_S40))
				{
					FileDB.clear();
					mGpsMaps = MapAtlas.getMaps(MapAtlas.INCLUDE_ATLANTEN | MapAtlas.INCLUDE_MAPS | MapAtlas.FORCE_RELOAD | MapAtlas.INCLUDE_ONLINE, error_string);
				}
				else
				{
					mGpsMaps = MapAtlas.getMaps(MapAtlas.INCLUDE_ATLANTEN | MapAtlas.INCLUDE_MAPS | MapAtlas.FORCE_RELOAD, error_string);
				}
				String mapGroupsStr = NetContentLoader.getInstance().getMapGroups(online);
				// remove old default groups: 'Open Maps; Inseln Balearen; Inseln Kanaren'
				mMapGroups = removeOldFixGroupsFromHash(mMapGroups, OldDefaultGroups);
				getMapGroups(mapGroupsStr);
				enforeDescriptionOfAtlasLoaded(mGpsMaps);
				initRelatedMaps(mGpsMaps);
				if(error_string.length() > 0) mErr = new Exception(StringTable.mMapInvalidDescriptors + " " + error_string.toString());
			}
			// The ticker stops in every case; on success with fill_dialog the list is rebuilt and
			// its icons refreshed, on error the dialog hides and the message is logged, and a
			// cancelled progress is logged as well.
			public void show()
			{
				mCanceled = GuiMaster.isProgressAnimationCanceled();
				GuiMaster.startProgressAnimationTicker(false, null);
				if(mErr == null)
				{
					if(fill_dialog)
					{
						mThis.fill(true, false);
						// the rows filled anew are marked as the opened map and as covering the place again
						checkValidItems();
					}
				}
				else
				{
					hide();
					Log.logError(mErr.toString());
				}
				if(mCanceled)
					Log.logError("Karten konnte nicht geladen werden, abgebrochen!", mErr);
				}
		});
	}
	
	/**
	 * Consumes ForceReload once: the reload path fills the list when done but does not make it
	 * current, while the other path refills and shows it only when show is true.
	 */
	public void showDisplayable(boolean show)
	{
		if(ForceReload)
		{
			ForceReload = false;
			realoadAsync(false, true);
		}
		else
		{
			fill(true, show);
		}
	}
	
	/** The list row of the map whose index in mGpsMaps is id, or -1. */
	private int rowOf(int id)
	{
		for(int r = 0; r < size(); r++)
			if(getItem(r).mId == id)
				return r;
		return -1;
	}

	/**
	 * In a task, sets each map row's icon from whether mCoor lies in the map and whether it is the
	 * opened map, and records the row of the opened map for focusing; a map counts as invalid
	 * while mCoor is null.
	 */
	public void checkValidItems()
	{
		final boolean use_multiline = mThis instanceof IListEx;
		
		Executor.exec(new UITask()
		{
			Hashtable groups = null;
			int s = -1;
			public void init() throws Exception
			{
				if(mGpsMaps != null)
				{
					int i;
					groups = new Hashtable();
					for(i = 0; i < mGpsMaps.length; i++)
					{
						MapDescriptorBase map = mGpsMaps[i];
						boolean is_valid = false;
						boolean is_opened = map.equals(getOpenedMap());
						if(mCoor != null)
						{
							is_valid = map.containsLocation(mCoor);
						}
						String name = map.getMapName();
						// rowOf maps the array index back to its row, because group rows shift the
						// map rows.
						int row = rowOf(i);
						if(row >= 0)
							set(row, name, Icons.getMapDialogIcon(false, is_valid, is_opened));
						if(is_opened && s == -1) s = row;
						// Keyed by the group of the map name, so each group keeps the validity of
						// the last map processed in mGpsMaps order.
						if(groups != null)
						{
							String gr = getMapGroupsStr(name);
							if(gr != null)
							{
								groups.put(gr, new Boolean(is_valid));
							}
						}
					}
					// Group row icons are updated only when the list is an IListEx, which finds
					// each group row by name.
					if(use_multiline)
				    {
						for(Enumeration<Object> e = groups.keys(); e.hasMoreElements(); )
					    {
					    	String name = (String)e.nextElement();
					    	Boolean valid = (Boolean)groups.get(name);
					    	i = mThis.getItemIdByItemNameExt(name);
					    	if(i >= 0)
					    	{
					    		set(i, name, Icons.getMapDialogIcon(true, valid.booleanValue(), false));
					    		Log.println("group-valid: " + name + " " + valid);
					    	}
					    }
				    }
				}
			}
			public void show()
			{
				if(mErr == null)
				{
					// Focus moves to the opened map only on the first successful run that found
					// its row.
					if(mJumpToLastOpenedMap && s != -1)
					{
						mJumpToLastOpenedMap = false;
						setFocus(s, true);
					}
				}
			}
		});
	}

	/**
	 * Concatenates the two arrays, adding the second only on Android; either may be null, and both
	 * null yield an empty array.
	 */
	private static Command[] composeCommands(Command[] cmdForAll, Command[] cmdAndroidOnly)
	{
		VectorNS<Command> allCommands = new VectorNS<Command>();
		if(cmdForAll != null)
			allCommands.addArray(cmdForAll);
		if (Platform.Instance.isAndroid() && cmdAndroidOnly != null)
			allCommands.addArray(cmdAndroidOnly);
		return allCommands.toArray(new Command[allCommands.size()]);
	}
		
	/**
	 * Subclass hooks: openMap gets a map that canOpen accepted, lastMap runs before closing or
	 * rescaling, prepareDeleteMap and afterDeleteMap bracket removal of a map's directory, and
	 * getOpenedMap marks the opened row.
	 */
	public abstract void afterDeleteMap(MapDescriptorBase m);
	public abstract void hide();
	public abstract void openMap(MapDescriptorBase m) throws Exception;
	public abstract void prepareDeleteMap(MapDescriptorBase m);
	public abstract void download();
	public abstract void lastMap();
	public abstract MapDescriptorBase getOpenedMap();
	public abstract boolean isClosed();
		
}
