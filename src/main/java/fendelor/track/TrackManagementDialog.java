/*
 * Holds the shared menu logic for track handling, while subclasses supply map, recording and
 * editing work through the abstract methods at the end. A selected menu index is routed to
 * creating, opening, appending, closing or editing a track, adding a waypoint or showing track
 * properties. The simulate methods store a one-shot override index and push the select command
 * through commandAction, which reads that index via getSelectedIndex. Slow work runs as Executor
 * UITasks: init loads or writes in the background, then show reacts to the error stored in mErr.
 * The static helpers build a WaypointView for adding or editing points, and initProperties
 * registers the track settings once until initStatic resets it.
 */
package fendelor.track;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import shared.onyx.io.FileIo;
import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.GeoPoint;
import shared.onyx.mapobject.Poi;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.track.TrackUtil;
import shared.onyx.track.importexport.TrackExporterGpx;
import shared.onyx.util.Executor;
import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.PropertyValidatorChoice;
import shared.onyx.util.PropertyValidatorInteger;
import shared.onyx.util.UITask;

import fendelor.apps.common.Application;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.IMap;
import fendelor.apps.common.MenuItems;
import fendelor.apps.common.SetLocationReason;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.gui.MyGetValueDialog;
import fendelor.gui.PropertyViewerMe;
import fendelor.map.MapAtlas;
import fendelor.map.MapDescriptorBase;
import fendelor.map.MapList;
import fendelor.util.DirectoryManager;
import fendelor.util.PropertyManagerMe;

public abstract class TrackManagementDialog
{
	private static final Command mBackCommand = GuiMaster.BACK_CMD;
	/**
	 * The select command; commandAction compares commands by identity, so the simulate methods
	 * must pass this exact instance.
	 */
	private static final Command mSelCommand = new Command(StringTable.mSelect,
		   Command.OK, 2);
	/**
	 * These four commands are attached to the track selection dialog and are handled per
	 * highlighted file in its onCommandAction.
	 */
	private static final Command CMD_ADJUST_ALT = new Command(StringTable.mTrackDlg_SRTMAdjust,
		Command.ITEM, 10);
	private static final Command CMD_SAVE_GPX = new Command(StringTable.mTrackDlg_StoreAsGPX,
		Command.ITEM, 11);
	private static final Command CMD_MIRROR_TRACK = new Command(StringTable.mTrackDlg_MirrorTrack,
		Command.ITEM, 12);
	private static final Command CMD_APPEND_TRACK = new Command(StringTable.mTrackDlg_AppendTrack,
		Command.ITEM, 13);
	/**
	 * Menu positions that commandAction compares with getSelectedIndex; with no override pending
	 * the index is -1, which matches none of them.
	 */
	private int mStartTrackIdx = 1;
	private int mStopTrackIdx = 2;
	private int mOpenTrackIdx = 3;
	private int mCloseTrackIdx = 4;
	private int mAppendTrackIdx = 5;
	private int mAddPointIdx = 6;
	private int mPropertiesIdx = 7;
	private int mNewTrackIdx = 8;
	private int mEditTrackIdx = 9;
	private boolean mHideToplevel;
	/**
	 * While true, the select command is ignored entirely; every simulate method clears it first.
	 */
	private boolean mLockUI = false;
	public ITrackDrawingSettingsHost mTrackDrawingSettingsHost;
	/**
	 * One-shot selection index, where -1 means no override is pending; getSelectedIndex resets it
	 * after a single read.
	 */
	private int mManualOverrideIndex = -1;
	/**
	 * Static counter shared by all instances and advanced only by getNextWaypointNr.
	 */
	private static int mPointCount = 0;
	/**
	 * The simulate methods call fillItems only while this is false.
	 */
	private boolean mItemsFilled;
	/**
	 * Guards initProperties so the settings are registered once; initStatic clears it.
	 */
	private static boolean mPropertiesInitialized = false;
	private MenuItems mMenuItems;
	/**
	 * Alias for this, used inside the anonymous classes, where this would refer to the inner
	 * object.
	 */
	private final TrackManagementDialog This;
	private IApplication mApp;

	public void hideInternal()
	{
		GuiMaster.setLayerCanvasDisplay();
	}

	/**
	 * Resolves the tracks directory through the application singleton; callers either log the
	 * exception or abort the action.
	 */
	public static String getTracksDir() throws Exception
	{
		return Application.getInstance().getDirectory("tracks");
	}

	public static void initStatic()
	{
		// Clearing the flag makes the next initProperties call register the track settings again.
		mPropertiesInitialized = false;
	}

	public TrackManagementDialog(MenuItems menu_items, IApplication app)
	{
		mMenuItems = menu_items;
		This = this;
		mApp = app;
	}

	public void showProgress()
	{
	}

	/**
	 * Drives the open-track path as if the user had picked it. The override must be set before
	 * commandAction runs, because commandAction consumes it through getSelectedIndex.
	 */
	public void simulateOpenTrack()
	{
		mHideToplevel = true;
		mLockUI = false;
		if (!mItemsFilled)
		{
			fillItems();
		}
		mManualOverrideIndex = mOpenTrackIdx;
		commandAction(mSelCommand, This);
	}

	/**
	 * Same as simulateOpenTrack, but uses the append index, so recording continues into the chosen
	 * track file instead of a map being selected.
	 */
	public void simulateReOpenTrack()
	{
		mHideToplevel = true;
		mLockUI = false;
		if (!mItemsFilled)
		{
			fillItems();
		}
		mManualOverrideIndex = mAppendTrackIdx;
		commandAction(mSelCommand, This);
	}

	public void simulateDrawTrack()
	{
		mLockUI = false;
		if (!mItemsFilled)
		{
			fillItems();
		}
		mManualOverrideIndex = mNewTrackIdx;
		commandAction(mSelCommand, This);
	}

	public void simulateStartTrack()
	{
		mLockUI = false;
		if (!mItemsFilled)
		{
			fillItems();
		}
		mManualOverrideIndex = mStartTrackIdx;
		commandAction(mSelCommand, This);
	}

	/* Returns the manually set index once, -1 otherwise */
	public int getSelectedIndex()
	{
		int ret = -1;
		if (mManualOverrideIndex >= 0)
		{
			ret = mManualOverrideIndex;
			mManualOverrideIndex = -1;
		}
		return ret;
	}

	/**
	 * Dispatches on the one-shot index. For example, after simulateDrawTrack the index equals
	 * mNewTrackIdx (8), so editTrack gets a new default path; a second select with no new override
	 * yields -1 and does nothing.
	 */
	public void commandAction(Command c, Object d)
	{
		if (c == mSelCommand)
		{
			if (!mLockUI)
			{
				final int idx = getSelectedIndex();
				// MenuItems gets the first chance at the index; when it returns true, the rest of
				// the branch chain is skipped.
				if (mMenuItems != null && mMenuItems.processItem(idx) == true)
				{
				}
				else if (idx == mNewTrackIdx)
				{
					try
					{
						// The new track path is the tracks directory combined with the default
						// track name plus ".trk".
						This.editTrack(FileIo.combinePath(getTracksDir(), TrackUtil.getDefaultTrackName() + ".trk"));
					}
					catch (Exception e)
					{
						Log.logError(StringTable.mError_0094, e);
					}
				}
				else if (idx == mStartTrackIdx || idx == mStopTrackIdx)
				{
				}
				else if (idx == mOpenTrackIdx || idx == mAppendTrackIdx)
				{
					String trackDir;
					try
					{
						trackDir = TrackManagementDialog.getTracksDir();
					}
					catch (Exception ex)
					{
						Log.logError("#getTracksDir failed! " + ex);
						return;
					}
					// The selection dialog lists the tracks directory and offers the four per-file
					// commands in addition to plain selection.
					TrackSelectDialog dlg = new TrackSelectDialog(trackDir,
						new Command[] { CMD_ADJUST_ALT, CMD_SAVE_GPX,
						CMD_MIRROR_TRACK, CMD_APPEND_TRACK })
					{
						public void onFileSelected(final String file_name)
						{
							// A plain selection loads the file without mirroring.
							onFileSelected(file_name, false);
						}

						public void onFileSelected(final String file_name, final boolean
							mirror)
						{
							// The captured menu index decides how the file is loaded: the append
							// index builds the Track with (true, fn, false), the open index with
							// (false, fn, true).
							final boolean dynamic = idx == mAppendTrackIdx;
							Executor.exec(new UITask()
							{
								Track track;

								public void init() throws Exception
								{
									boolean pk = false;
									String fn = file_name;
									// A name ending in ".pk" is read through the tour.trk inside
									// it, so "alps.pk" becomes "alps.pk/tour.trk", and the loaded
									// track gets mNeedLic set.
									if (fn.endsWith(".pk"))
									{
										fn += "/tour.trk";
										pk = true;
									}
									track = dynamic ? new Track(dynamic, fn, false) : new
										Track(false, fn, true);
									track.mNeedLic = pk;
									track.forceMirrorRead(mirror);
								}

								public void show()
								{
									if (mErr == null)
									{
										// Map selection follows only for the open index. For
										// append, recording continues into the loaded track.
										if (idx == mAppendTrackIdx)
										{
											// Append starts a new segment before handing the track
											// to startTrack with no path, then returns to the map
											// canvas.
											track.startSegment(false);
											This.startTrack(null, track);
											This.hideInternal();
										}
										else if (idx == mOpenTrackIdx)
										{
											// For open, the dialog is hidden first; the map list
											// built below then decides where the track is shown.
											This.hideInternal();
											MapList list = new MapList()
											{
												public void selected(int idx, MapDescriptorBase map)
												{
													try
													{
														// A null map means no map was chosen, so the list
														// just returns to the canvas.
														if (map != null)
														{
															This.showProgress();
															Executor.exec(new UITask()
															{
																public void init() throws Exception
																{
																	GuiMaster.startProgressAnimationTicker(true,
																		StringTable.mLoadTrack);
																	Coordinate trackPoint;
																	// The view starts at the map's matched position when
																	// it has one, otherwise at the first track point.
																	if (map.mMatchedPosition == null)
																		trackPoint = track.getTrackPoint(0);
																	else
																		trackPoint = map.mMatchedPosition;
																	// Only a TrackPoint can become the current view
																	// point; a plain Coordinate leaves
																	// mCurrentViewTrackPoint unchanged.
																	if (trackPoint instanceof TrackPoint)
																		track.mCurrentViewTrackPoint = (TrackPoint)trackPoint;
																	if (map instanceof MapAtlas)
																		((MapAtlas)map).setMapIndex(trackPoint);
																	// The map is opened only when it differs from the
																	// one already open, so the current map is not
																	// reloaded.
																	if (This.getOpenedMap() != map)
																	{
																		This.
																			openMap(map, trackPoint);
																	}
																	This.openTrack(track);
																	TrackUtil.renameTrackWithDetail(track, false);
																}

																public void show()
																{
																	// The ticker started in init is stopped whether or
																	// not loading failed.
																	GuiMaster.startProgressAnimationTicker(false,
																		StringTable.mLoadTrack);
																	if (mErr != null)
																	{
																		mErr.printStackTrace();
																		Log.logError(StringTable.mError_0096, mErr);
																	}
																}
															});
														}
														else
															hide();
													}
													catch (Exception e)
													{
														Log.logError(StringTable.mError_0096, e);
													}
												}

												public void hide()
												{
													GuiMaster.setLayerCanvasDisplay();
												}
											};
											// The candidate maps are computed in the background
											// from the track points and the open map, and the list
											// is shown only when that succeeded.
											Executor.exec(new UITask()
											{
												public void init() throws Exception
												{
													list.initMaps(track.getTrackPoints().toType(),
																  This.getOpenedMap());
												}

												public void show()
												{
													if (mErr == null)
														list.showDisplayable();
													else
													{
														mErr.printStackTrace();
														Log.logError(StringTable.mError_0096, mErr);
													}
												}
											});
										}
									}
									else
										Log.logError(StringTable.mError_0094, mErr);
								}
							});
						}

						// The extra commands act on the highlighted file; the GPX, altitude and
						// append commands only act on names ending in ".trk" and do nothing for
						// others.
						public void onCommandAction(Command c, final String file_name)
						{
							if (c == CMD_SAVE_GPX)
							{
								final TrackSelectDialog o = this;
								String fn = file_name;
								if (fn.endsWith(".trk")) /* fn heisst hier wirklich
														* FileName! */
								{
									showProgress(StringTable.mTrackDlg_StoreAsGPXProg);
									// Loads the track and writes it as GPX; show returns to the
									// selection dialog afterwards.
									Executor.exec(new UITask()
									{
										public void init() throws Exception
										{
											Track track = new Track(fn, true);
											TrackExporterGpx export_gpx = new TrackExporterGpx();
											export_gpx.saveGPX(track);
										}

										public void show()
										{
											o.showDisplayable();
										}
									});
								}
							}
							else if (c == CMD_ADJUST_ALT)
							{
								final TrackSelectDialog o = this;
								String fn = file_name;
								if (fn.endsWith(".trk")) /* fn heisst hier wirklich
														* FileName! */
								{
									showProgress(StringTable.mTrackDlg_ProcessProg);
									Executor.exec(new UITask()
									{
										public void init() throws Exception
										{
											// The subclass fills in altitudes through
											// setMapAltitude, then the whole track is written back
											// with SAVE_FULL.
											Track t = new Track(fn, true);
											TrackManagementDialog.this.setMapAltitude(t);
											t.save(Track.SAVE_FULL);
										}

										public void show()
										{
											o.showDisplayable();
										}
									});
								}
							}
							else if (c == CMD_APPEND_TRACK)
							{
								final String fn = file_name;
								if (fn.endsWith(".trk"))
								{
									showProgress(StringTable.mTrackDlg_ProcessProg);
									// Same effect as the append menu entry, applied directly to
									// the highlighted file; the dialog hides whether or not
									// loading failed.
									Executor.exec(new UITask()
									{
										Track track = null;

										public void init() throws Exception
										{
											track = new Track(true, fn, false);
											track.startSegment(false);
										}

										public void show()
										{
											if (mErr == null)
											{
												TrackManagementDialog.this.startTrack(null, track);
											}
											else
											{
												Log.logError(StringTable.mError_0096, mErr);
											}
											This.hideInternal();
										}
									});
								}
							}
							else if (c == CMD_MIRROR_TRACK)
							{
								String fn = file_name;
								// Mirroring reuses onFileSelected with mirror set, so it follows
								// the open or append branch of the index that opened this dialog.
								onFileSelected(fn, true);
							}
						}

						public void hide()
						{
							GuiMaster.setLayerCanvasDisplay();
						}
					};
					dlg.showDisplayable();
				}
				else if (idx == mCloseTrackIdx)
				{
					This.closeTrack();
					This.hideInternal();
				}
				else if (idx == mAddPointIdx)
				{
					// Passing this makes the waypoint view close through hideInternal instead of
					// restoring a previous screen.
					addTrackPoint(This, null);
				}
				else if (idx == mPropertiesIdx)
				{
					// The property viewer is prepared in the background; the first argument 2 to
					// show is the same value initProperties passes to each PropertyTypeInfo.
					Executor.exec(new UITask()
					{
						PropertyViewerMe dlg = new PropertyViewerMe();

						public void init() throws Exception
						{
							dlg.initPropertyManager();
						}

						public void show()
						{
							if (mErr == null)
								dlg.show(2, false, StringTable.
									mPropertiesTrack);
							else
								Log.logError(StringTable.mError_0099, mErr);
						}
					});
				}
				else if (idx == mEditTrackIdx)
				{
					// Unlike the new-track branch, editTrack gets no path here.
					This.editTrack(null);
					This.hideInternal();
				}
			}
		}
		else if (c == mBackCommand)
			hideInternal();
	}

	/**
	 * Without a dialog instance, back and OK in the waypoint view restore whatever screen was
	 * current.
	 */
	public static void addTrackPoint()
	{
		addTrackPoint(null, null);
	}

	public static void addTrackPoint(final TrackManagementDialog my_this, final
									 Runnable afterFinished)
	{
		// The new point is placed at the map's current location, with an empty name and 0 as its
		// second argument.
		Coordinate pos = Application.getInstance().getMap().getLocation();
		// The current screen is captured before the view replaces it, so it can be restored later.
		final Displayable curDisp = GuiMaster.getDefaultDisplay().getCurrent();
		String userinfo = "";
		createWaypointView(StringTable.mTrackDlg_AddPoint, new Poi(userinfo,
			0, new GeoPoint(pos)), my_this, afterFinished,
						   curDisp);
	}

	public static void editTrackPoint(final TrackManagementDialog my_this,
									  final Runnable afterFinished, Poi existingPoi)
	{
		final Displayable curDisp = GuiMaster.getDefaultDisplay().getCurrent();
		// A read-only POI gets the show title; otherwise the same view is opened as an editor.
		createWaypointView(existingPoi.getReadOnly() ? StringTable.mTrackDlg_ShowPoint : StringTable.mTrackDlg_EditPoint,
						   existingPoi, my_this,
						   afterFinished, curDisp);
	}

	/**
	 * Back and OK both leave the view, either through the dialog's hideInternal or by restoring
	 * curDisp. OK with no POI logs an error and stays on the view; otherwise the POI is stored
	 * with afterFinished as its callback.
	 */
	private static void createWaypointView(String formTitle, Poi poi, final
										   TrackManagementDialog my_this, final Runnable afterFinished, final
										   Displayable curDisp)
	{
		WaypointView view = new WaypointView(formTitle, poi)
		{
			public void commandAction(Command c, Displayable d)
			{
				if (c == CMD_BACK)
				{
					if (my_this != null)
						my_this.hideInternal();
					else
						GuiMaster.getDefaultDisplay().setCurrent(curDisp);
				}
				else if (c == CMD_OK)
				{
					final Poi poi = getPoi();
					if (poi == null)
					{
						Log.logError(StringTable.mError_0180);
					}
					else
					{
						if (my_this != null)
						{
							my_this.hideInternal();
						}
						else
						{
							GuiMaster.getDefaultDisplay().setCurrent(curDisp);
						}
						Application.getInstance().getPois().storePoi(poi, afterFinished);
						IMap map = Application.getInstance().getMap();
						// The map is moved to the stored point only when the reticle is off.
						if (map != null && !map.isReticleEnabled())
						{
							map.setLocationWithReason(SetLocationReason.GotoWaypoint, poi.getPosition()
								.getCoordinate());
						}
					}
				}
			}
		};
		view.showDisplayable();
	}

	public void fillItems()
	{
	}

	private void show(boolean update)
	{
	}

	/**
	 * Delegates to show with update set to true.
	 */
	public void showDisplayable()
	{
		show(true);
	}

	/**
	 * Registers five track settings with their defaults. The flag is set only after every
	 * registration succeeds, so an exception leaves it false and the next call tries again.
	 */
	public static void initProperties()
	{
		if (!mPropertiesInitialized)
		{
			try
			{
				// One validator with bounds 10 to 100000 is shared by the record interval and the
				// auto track length settings.
				PropertyValidatorInteger validator = new PropertyValidatorInteger(10, 100000,
					false);
				PropertyManagerMe.getInstance().setPropertyTypeInfo("use filter", "false",
					new PropertyTypeInfo(2, PropertyTypeInfo.TYPE_BOOL, 10,
										StringTable.mPropTrackFilter, StringTable.mPropTrackFilterInfo));
				PropertyManagerMe.getInstance().setPropertyTypeInfo("new track at start", "false",
					new PropertyTypeInfo(2, PropertyTypeInfo.TYPE_BOOL, 2,
										StringTable.mPropTrackStart, StringTable.mPropTrackStartInfo));
				PropertyManagerMe.getInstance().setPropertyTypeInfo("record intervall meters", "20",
					new PropertyTypeInfo(2, PropertyTypeInfo.TYPE_NUMBER, 2,
										StringTable.mPropTrackRecordIntervallMeters,
										StringTable.mPropTrackRecordIntervallMetersInfo, validator));
				PropertyManagerMe.getInstance().setPropertyTypeInfo("auto track length", "50",
					new PropertyTypeInfo(2, PropertyTypeInfo.TYPE_NUMBER, 10,
										StringTable.mPropAutoTrackLength,
										StringTable.mPropAutoTrackLengthInfo, validator));
				// The auto track mode number is checked against the choice list in
				// StringTable.mPropAutoTrackMode_Modes.
				PropertyManagerMe.getInstance().setPropertyTypeInfo("auto track mode", "1",
					new PropertyTypeInfo(2, PropertyTypeInfo.TYPE_NUMBER, 10,
										StringTable.mPropAutoTrackMode,
										StringTable.mPropAutoTrackModeInfo,
										new PropertyValidatorChoice(
					StringTable.mPropAutoTrackMode_Modes)));
				mPropertiesInitialized = true;
			}
			catch (Exception e)
			{
				Log.logError(StringTable.mError_0100 + e);
			}
		}
	}

	public String toString()
	{
		return "TrackManagementDialog(" + super.toString() + ")";
	}

	/**
	 * Subclass hooks that commandAction and the nested dialogs call for the actual map and track
	 * work.
	 */
	public abstract boolean openMap(final MapDescriptorBase map, final Coordinate position);
	public abstract void startTrack(final String trackPath, final Track track);
	public abstract void startTrack(final String trackPath, final Track track, final boolean dynamic);
	public abstract void openTrack(Track track) throws Exception;
	public abstract Track getRecordingTrack();
	public abstract void stopTrack();
	public abstract Coordinate getLocation();
	public abstract void hide();
	public abstract boolean isTrackOpened();
	public abstract void closeTrack();
	public abstract void editTrack(final String trackPath);
	public abstract void setMapAltitude(Track t);
	public abstract MapDescriptorBase getOpenedMap();

	/**
	 * Pre-increments the shared counter, so the first call returns 1 and each call after that
	 * returns the next number.
	 */
	private static int getNextWaypointNr()
	{
		mPointCount += 1;
		return mPointCount;
	}

	/**
	 * Asks for a track name, prefilled with the default name and limited to 128 characters. The
	 * path is the tracks directory string plus the name plus ".trk"; an existing file asks before
	 * starting, and the dialog's extra button continues a track instead.
	 */
	public void startRecordTrack()
	{
		final Displayable prevDisplayable = GuiMaster.getDefaultDisplay().getCurrent();
		MyGetValueDialog dlg = new MyGetValueDialog(StringTable.mTrackDlg_StartTrack,
			StringTable.mTrackDlg_StartTrackName, TrackUtil.getDefaultTrackName(),
			StringTable.mCmdContinueTrack,
			128, TextField.ANY)
		{
			String track_path;

			public void commandAction(Command c, Displayable d)
			{
				// The previous screen is restored first for every command, so back and OK both
				// leave the dialog.
				GuiMaster.getDefaultDisplay().setCurrent(prevDisplayable);
				if (c != GuiMaster.BACK_CMD)
				{
					try
					{
						String track_name = ((MyGetValueDialog)d).getResult();
						// A null or empty name does nothing beyond returning to the previous
						// screen.
						if (track_name != null && track_name.length() > 0)
						{
							track_path = Application.getInstance().getDirectory("tracks") + track_name + ".trk";
							if (DirectoryManager.doesFileExist(track_path))
							{
								AlertBox.showYesNo(StringTable.mTrackDlg_Overwrite, track_name,
									new CommandListener()
								{
									public void commandAction(Command c, Displayable d)
									{
										if (c != AlertBox.YES)
										{
											// Any answer other than YES keeps the existing file
											// and returns to the previous screen.
											GuiMaster.getDefaultDisplay().setCurrent(prevDisplayable);
										}
										else
										{
											fetchResult();
										}
									}
								});
							}
							else
							{
								fetchResult();
							}
						}
					}
					catch (Exception e)
					{
						Log.logError(StringTable.mError_0092, e);
					}
				}
			}

			public void fetchResult()
			{
				// Starts recording into the chosen path with no preloaded track; track_path stays
				// null until a non-empty name was entered.
				if (track_path != null)
				{
					TrackManagementDialog.this.startTrack(track_path, null);
				}
			}

			// The continue button hides the dialog and hands over to the application's
			// reopen-track flow.
			public void onButton()
			{
				This.hideInternal();
				Application.getInstance().getTrack()
					.reopenTrackGuiApp();
			}
		};
		dlg.showDisplayable();
	}
}
