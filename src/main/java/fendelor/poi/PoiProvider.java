package fendelor.poi;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import shared.onyx.io.FileIo;
import shared.onyx.lang.StringTable;
import shared.onyx.location.BoundingBox;
import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.MapObject;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCollection;
import shared.onyx.mapobject.clustering.ClusterStrategyGreedy;
import shared.onyx.mapobject.importer.OsmCategories;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoi;
import shared.onyx.util.CollectionHelper;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.Log;
import shared.onyx.util.MathUtil;
import shared.onyx.util.TriStateBoolean;
import shared.onyx.util.UITask;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.apps.common.IApplication;
import fendelor.apps.common.IMap;
import fendelor.apps.common.IPoi;
import fendelor.apps.common.ITrackManagement;
import fendelor.gui.GuiMaster;
import fendelor.map.MapDescriptor;
import fendelor.map.PoiDrawingPane;
import fendelor.track.TrackClipping;
import fendelor.track.TrackManagementDialog;
import fendelor.util.PropertyManagerMe;
import fendelor.util.Runnable2RunnableWithParams;
import fendelor.util.RunnableWithParams;

/**
 * Manage the local Storage
 * 
 */
public class PoiProvider implements IPoi, RunnableWithParams {

	// Property keys
	private static final String EnabledPoiCategoriesProperty = "enabled.poi.categories"; //$NON-NLS-1$
	private static final String EnabledPoiProperty = "enabled.poi"; //$NON-NLS-1$

	// Async Actions
	private static final int ACTION_NO = 0;
	private static final int ACTION_REMOVE_POI = 1;
	private static final int ACTION_STORE_POI = 2;
	private static final int ACTION_REPAINT = 4;

	// Singleton
	private static PoiProvider mInstance;

	// Delegates
	private Runnable2RunnableWithParams mParamsRepaint = new Runnable2RunnableWithParams(
			this, new Object[] { new Integer(ACTION_REPAINT), });

	// Opened-/recording-Tracks
	private Track mLastOpenedTrack;
	private Track mLastRecordingTrack;
	private MapDescriptor mLastOpenedMap;
	private int mLastOpenedTrackWaypointCount;
	private int mLastRecordingTrackWaypointCount;
	private double mLastPixel2MeterFactor;
	private TrackClipping mClipOpenedTrack = new TrackClipping();

	// Poi-Store-Configuration
	private boolean mDirty;
	private boolean mDirtyLocalOnly;
	private VectorNS<Integer> mCategories;
	private PoiCollection mResultTrack = new PoiCollection();
	/** Counts the loads (getPoisInternal); a network result of an older load than the last is not merged, the last is made again. */
	private int mLoadCount;
	private int[] mResultRange;
	private int mWaypointCount = 0;
	private IMap mMap;

	// Listener
	private Hashtable<String, IPoiProviderListener> mPoiProviderListenerHash = new Hashtable<String, IPoiProviderListener>();
	
	
	// Poi-Cluster
	private ClusterStrategyGreedy mPoiClusterer;
	
	// Poi-Storage
	private PoiStorage mGlobalPoiStorage;
	private PoiStorageNet mOnlinePoiStorage;

	// Parameter
	private TriStateBoolean mPoisEnabled = TriStateBoolean.NotSet;

	private PoiCollection mEmptyPois= new PoiCollection();

	private int mPoiSearchDistance = 10000;

	private VectorNS<PoiStorage> mPoiStorages;

	private VectorNS<Integer> mCamCategorie;

	public PoiProvider() {
		try {
			mGlobalPoiStorage = new PoiStorage(Application.getInstance()
					.getDirectory("pois"));
			mOnlinePoiStorage = new PoiStorageNet();
			// The schema update is queued on the provider executor, so it runs before provider
			// tasks queued later on it.
			Executor.exec(new Runnable() {
				public void run() {
					// create Poi storage and schema
					mGlobalPoiStorage.requestUpdateSchema();
				}
			}, ExecutorId.POI_PROVIDER_TASK_ID);
			
			mCamCategorie = new VectorNS<Integer>();
			mCamCategorie.add(OsmCategories.getInstance().GENERAL_CAMERA.getCategory());
		} catch (RuntimeException e) {
			e.printStackTrace();
			Log.logErrorNoUi("ERR: Creating Global Poi Storage! " + e);
		} catch (Exception e) {
			Log.logErrorNoUi("ERROR: Creating Global Poi Storage! " + e);
		}
		// The clusterer is created outside the try, so it exists even if storage creation failed.
		// The storage fields may then be null, which other methods check.
		mPoiClusterer = new ClusterStrategyGreedy();
	}

	public VectorNS<Integer> getCategories() {
		if (mCategories == null) {
			try {
				// Restore Categories from property-store
				String categoriesStr = PropertyManagerMe.getInstance()
						.getProperty(EnabledPoiCategoriesProperty);
				// The stored format is '@'-separated category ids, e.g. "3@7@12". A blank or
				// missing value falls through to the defaults.
				if (categoriesStr != null && categoriesStr.trim().length() > 0)
					mCategories = CollectionHelper.splitTyped(categoriesStr, '@',
							Integer.class);
			} catch (Exception e) {
				Log.logErrorNoUi("getCategories", e);
			}
		}

		if (mCategories == null)
			mCategories = getCategoriesDefault();

		return mCategories;
	}

	public void setPoisEnabled(boolean enabled) {
		try {
			PropertyManagerMe.getInstance().setProperty(
					EnabledPoiProperty, enabled ? "true" : "false"); //$NON-NLS-1$ //$NON-NLS-2$
			mPoisEnabled = TriStateBoolean.fromBool(enabled);
			enforceReloadPois();
		} catch (Exception e) {
			Log.logErrorNoUi("setCategories", e); //$NON-NLS-1$
		}
	}

	private void requestCategoryVisible(int category) {
		// enable Poi if disabled
		if (mPoisEnabled!=TriStateBoolean.NotSet) {
			// check if Categories-Object init'ed
			if(mCategories==null)
				mCategories = getCategories();
				
			// Nothing happens while the enabled state has not been read yet (NotSet).
			if (!mPoisEnabled.isEnabled())
				setPoisEnabled(true);
			if(!mCategories.contains(category)){
				//add the category
				mCategories.addElement(category);
				setCategories(mCategories);
			}
		}
	}

	public boolean getPoisEnabled() {
		if (mPoisEnabled == TriStateBoolean.NotSet) {
			try {
				String value = PropertyManagerMe.getInstance().getProperty(
						EnabledPoiProperty);
				// A missing property, or any value other than "false", means enabled.
				mPoisEnabled = TriStateBoolean.fromBool(
						value ==null || !value.equals("false"));
			} catch (Exception e) {
				Log.logErrorNoUi("getPoisEnabled", e); //$NON-NLS-1$
			}
			// This is a fallback for when reading the property threw.
			if (mPoisEnabled == TriStateBoolean.NotSet)
				mPoisEnabled = TriStateBoolean.Enabled;
		}
		return mPoisEnabled.isEnabled();
	}

	/**
	 * Store given Categories
	 * @param categories
	 */
	public void setCategories(VectorNS<Integer> categories) {
		// Check for Defaults
		boolean isDefault = CollectionHelper.areEquals(categories, getCategoriesDefault());
		// Store categories
		try {
			// Defaults are stored as an empty string. getCategories treats a blank value as "use
			// defaults".
			if (isDefault)
				PropertyManagerMe.getInstance().setProperty(
						EnabledPoiCategoriesProperty, "");
			else {
				String values = CollectionHelper.concatValues(categories, "@");
				PropertyManagerMe.getInstance().setProperty(
						EnabledPoiCategoriesProperty, values);
			}
		} catch (Exception e) {
			Log.logErrorNoUi("setCategories", e); //$NON-NLS-1$;
		}

		// The new categories take effect even if persisting them failed.
		mCategories = categories;
		enforceReloadPois();
	}

	/**
	 * Get standard/default used categories
	 */
	private VectorNS<Integer> getCategoriesDefault() {
		VectorNS<Integer> categories = new VectorNS<Integer>();
		categories.add(OsmCategories.getInstance().GENERAL_WAYPOINT.getCategory());
		categories.add(OsmCategories.getInstance().GENERAL_CAMERA.getCategory());
		categories.add(OsmCategories.getInstance().GENERAL_NAVPOINT.getCategory());
		categories.add(OsmCategories.getInstance().NATURAL_PEAK.getCategory());
		categories.add(OsmCategories.getInstance().TOURISM_ALPINE_HUT.getCategory());
		categories.add(OsmCategories.getInstance().PLACE_CAPITAL.getCategory());
		
		return categories;
		
	}

	public VectorNS<PoiStorageBase> getPoiStorages() {
		VectorNS<PoiStorageBase> ret = new VectorNS<PoiStorageBase>();
		
		// The order is online storage, global storage, then additional storages.
		if (mOnlinePoiStorage != null)
			ret.addElement(mOnlinePoiStorage);
		
		if (mGlobalPoiStorage != null)
			ret.addElement(mGlobalPoiStorage);
		
		if (mPoiStorages != null)
			for (PoiStorage cur:mPoiStorages)
				ret.addElement(cur);
		return ret;
	}

	public void close() {
		try {
			if (mGlobalPoiStorage != null)
				mGlobalPoiStorage.close();
			if (mPoiStorages != null)
				for (PoiStorage cur:mPoiStorages)
					cur.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void run(Object param) {
		Object[] params = ((Object[]) param);
		int action = ACTION_NO;

		try {
			// params[0] is the action as an Integer, params[1] is the Poi, and an optional
			// params[2] is a Runnable posted to the GUI thread.
			action = ((Integer) params[0]).intValue();
			switch (action) {
				case ACTION_REMOVE_POI:
					// remove poi
					removePoiInternal((Poi)params[1]);
					// trigger re-paint
					enforceReloadPois(true);
					// call given Callback if defined
					if (params.length >= 3 && params[2] != null)
						GuiMaster.callSerially((Runnable) params[2]);
					break;
				case ACTION_STORE_POI:
					// store poi in local storage
					storePoiInternal((Poi)params[1]);
					// trigger re-paint
					enforceReloadPois(true);
					// call given Callback if defined
					if (params.length >= 3 && params[2] != null)
						GuiMaster.callSerially((Runnable) params[2]);
					break;
				case ACTION_REPAINT:
					if (mMap!=null)
						mMap.repaintApp();
					else
					{
						// The map is looked up lazily and cached once it is available.
						mMap = Application.getInstance().getMap();
						if (mMap!=null)
							mMap.repaintApp();
					}
					break;
			}
		} catch (Exception e) {
			Log.logErrorNoUi("ERROR: Action " + action + " " + e, e);
		}
	}

	public PoiCollection getLastPois() {
		return mResultTrack;
	}

	public void enforceReloadPois() {
		enforceReloadPois(false);
	}

	/**
	 * The flags are set before getPois reads them to decide whether the network may be queried.
	 */
	private void enforceReloadPois(boolean localOnly) {
		mDirty = true;
		mDirtyLocalOnly = localOnly;
		// request Reload Pois
		getPois();
	}

	public void removePoi(Poi poi, Runnable guiCallback) {
		Executor.exec(new Runnable2RunnableWithParams(this, new Object[] {
				new Integer(ACTION_REMOVE_POI), poi, guiCallback }),
				ExecutorId.POI_PROVIDER_TASK_ID);
	}

	public void deletePoiFile(final String localFileUrl, final Runnable guiCallback){
		Executor.exec(new UITask() {
			public void init() throws Exception {
				// Additional storages are closed before deletion and reopened lazily by the next
				// getAdditionalPoiStorages call, which the reload of the pois makes.
				closePoiStorages();
				FileIo.delete(localFileUrl);
				enforceReloadPois(true);			}
			public void show() {
				if (mErr != null) {
					Log.logErrorNoUi("Deleting file \"" + localFileUrl
							+ "\" failed!", mErr);
				}
				if (guiCallback != null)
					guiCallback.run();
			}
		}, ExecutorId.POI_PROVIDER_TASK_ID);
	}

	public void getPois(final BoundingBox bbox,final VectorNS<Integer> categories,
			final IPoiProviderListener poiCallback) {
		final PoiCollection dstWaypoints = new PoiCollection();
		try {
			VectorNS<PoiStorage> additionalStorages = getAdditionalPoiStorages();
			// With no additional storages, only the network is asked, on its own executor, and the
			// callback is posted to the GUI thread. Otherwise the storages are queried
			// synchronously on the calling thread.
			if (additionalStorages == null || additionalStorages.size() == 0) {
				/*
				 * if we have no Additional-Storage then query only Net
				 */
				Executor.getAndCreateById(ExecutorId.POI_PROVIDER_TASK_NET_ID);
				// This request is not cleared by removeAll on the network executor, so it can run
				// alongside queued getPoisInternal queries.
				Executor.exec(new Runnable() {
					public void run() {
						try {
							if (Application.hasNet()) {
								mOnlinePoiStorage.getPois(bbox,
										categories, 0, dstWaypoints);
							}
							if (poiCallback != null)
								GuiMaster.callSerially(new Runnable() {
									public void run() {
										poiCallback.onPoisChanged(dstWaypoints);
									}
								});
						} catch (Exception e1) {
							Log.logErrorNoUi("getPois (BBOX): ", e1);
							notifyCallback(poiCallback, dstWaypoints);
						}
					}
				}, ExecutorId.POI_PROVIDER_TASK_NET_ID);
			} else {
				// ask Poi-Storages for Pois in BBox
				for(PoiStorage storage:additionalStorages)
					storage.getPois(bbox, categories, 0,
							dstWaypoints);
				poiCallback.onPoisChanged(dstWaypoints);
			}
		} catch (Exception e) {
			Log.logErrorNoUi("getPois (BBOX): ", e);
		}
	}
	
	public PoiCollection getPois() {
		// check if Pois enabled, must be checked for GUI
		if (!getPoisEnabled())
			return mEmptyPois;
		else{
			// The reload is asynchronous, so the collection returned may still be the previous
			// result.
			getPois(true, null);
			return mResultTrack;
		}
	}

	public void getPois(final boolean allowNetExt, final IPoiProviderListener updatedCb) {
		// check if Pois enabled
		if (!getPoisEnabled()) {
			notifyCallback(updatedCb,mEmptyPois);
			return;
		}

		IApplication app = Application.getInstance();
		// check if Storage initialized
		if (mGlobalPoiStorage == null || app == null
				|| app.getMap() == null
				|| app.getTrack() == null) {
			// If the application is not ready, this returns without calling the callback.
			return;
		}

		// get Current position
		IMap map =app.getMap();
		ITrackManagement track =Application.getInstance()
				.getTrack();
		final Coordinate centerPos = map.getLocation();
		// get Current open Track
		final Track currentlyOpenedTrack = track.getOpenedTrackApp();
		final MapDescriptor currentlyOpenedMap = map
				.getOpenedMapZoom();
		final Track currentlyRecordingTrack = track
				.getRecordingTrackApp();
		
		final IMap mapLayer = Application.getInstance().getMap();
		double currentPixel2MeterFactor = 0;
		if (mapLayer != null)
			currentPixel2MeterFactor = mapLayer.getPixe2MeterFactor();
		final double pixelScale = currentPixel2MeterFactor;

		final boolean globalStorageNeedsReload = mGlobalPoiStorage
				.requiresReload(centerPos);
		boolean poiStoragesNeedReload = doPoiStoragesRequireReloard(centerPos);

		boolean openedTrackNeedsReload = doesTrackOrMapRequireReload("f4 ", currentlyOpenedTrack,
				mLastOpenedTrack, mLastOpenedTrackWaypointCount, currentlyOpenedMap);
		boolean recordingTrackNeedsReload = doesTrackOrMapRequireReload("f5 ", currentlyRecordingTrack,
			    mLastRecordingTrack, mLastRecordingTrackWaypointCount, currentlyOpenedMap);
		// A zoom change of more than about 10% in the pixel-to-meter factor forces a reload even
		// if nothing else changed.
		final boolean pixelScaleChanged = !MathUtil.equalsRelative(mLastPixel2MeterFactor, pixelScale, 0.1);
		if (!(mDirty || globalStorageNeedsReload
				|| poiStoragesNeedReload || openedTrackNeedsReload
				|| recordingTrackNeedsReload || pixelScaleChanged)) {
			 // Nothing changed, so the cached result is handed to the callback on the GUI thread.
			 notifyCallback(updatedCb,mResultTrack);
			 return;
		 }
		// store this states to check for changes
		mLastPixel2MeterFactor = pixelScale;
		mLastOpenedTrack = currentlyOpenedTrack;
		mLastOpenedTrackWaypointCount =
			(mLastOpenedTrack != null) ? mLastOpenedTrack.getWayPoints()
				.size() : 0;
		mLastOpenedMap = currentlyOpenedMap;
		mLastRecordingTrack = currentlyRecordingTrack;
		mLastRecordingTrackWaypointCount =
			(mLastRecordingTrack != null) ? mLastRecordingTrack
				.getWayPoints().size() : 0;
		// A network query is skipped only when a local-only reload was forced by a store or
		// remove. mDirty is still true here because it is cleared only after clustering succeeds.
		final boolean allowNet = allowNetExt && (!mDirty || !mDirtyLocalOnly);
		// 	 load Pois
		Runnable load = new Runnable() {
		 public void run() {
				getPoisInternal(pixelScale, updatedCb, allowNet);
			}
		 };
		// clean old loads; a queued schema update, import, store, remove or delete stays
		Executor.getAndCreateById(ExecutorId.POI_PROVIDER_TASK_ID)
			.removeAll(load.getClass());
		Executor.exec(load, ExecutorId.POI_PROVIDER_TASK_ID);
	}

	private void notifyCallback(final IPoiProviderListener callback, final PoiCollection pois) {
		// if Updated-CB, perform
		if (callback != null) {
		 GuiMaster.callSerially(new Runnable() {
				public void run() {
					callback.onPoisChanged(pois);
				}
			});
		}
	}

	/**
	 * Store given Poi in a Storage
	 * @param poi
	 * @param guiCallback
	 */
	public void storePoi(Poi poi, Runnable guiCallback) {
		 // Request the reload
		Executor.exec(new Runnable2RunnableWithParams(this, new Object[] {
				new Integer(ACTION_STORE_POI), poi, guiCallback }),
				ExecutorId.POI_PROVIDER_TASK_ID);
		// Request the category to be visible
		requestCategoryVisible(poi.getCategory());
		// Add the new Poi
		mResultTrack.addPoi(poi);
	}

	/**
	 * This stores on the caller's thread, with no reload and no repaint.
	 */
	public void storePoiSynch(Poi poi) throws Exception {
		storePoiInternal(poi);
	}

	private boolean doPoiStoragesRequireReloard(Coordinate centerPos) {
		// check if one of the storages requires reload
		if (mPoiStorages != null)
			for (PoiStorage cur:mPoiStorages)
				if (cur.requiresReload(centerPos))
					return true;
		return false;
	}
	
	public void addPoiGui(Runnable whenFinished) {
		TrackManagementDialog.addTrackPoint(null, whenFinished);
	}

	public boolean requestShowWaypoint(Poi poi) {
		return PoiDrawingPane.requestShowWaypoint(poi);
	}

	/**
	 * Remove given Poi from a Storage
	 * @param poi
	 * @throws Exception
	 */
	private boolean removePoiInternal(Poi poi) throws Exception {
		boolean ret = false;
		if (mGlobalPoiStorage != null) {
			// A track poi is deleted through its own track, not the global storage, and counts as
			// removed.
			if (poi instanceof TrackPoi){
				((TrackPoi)poi).delete();
				ret = true;
			}else
				ret = mGlobalPoiStorage.removePoi(poi);
		}
		return ret;
	}

	/**
	 * Store given Poi in a Storage
	 * @param poi
	 * @throws Exception
	 */
	private void storePoiInternal(Poi poi) throws Exception {

		// Create a automagical-name
		if ((poi.getName() == null || poi.getName().length() == 0)
				&& poi.getNavCommand() == null) {
			// An unnamed poi without a nav command gets the waypoint label plus a per-instance
			// counter starting at 1.
			mWaypointCount++;
			poi.setName(StringTable.mPoiCategory_Waypoint + mWaypointCount); 
		}
		// Store in the opened, the recording or the global storage
		Track openedTrack = Application.getInstance().getTrack()
				.getOpenedTrackApp();
		// A waypoint of the global storage is updated there. Otherwise precedence is the editable
		// opened track, then the recording track, then global storage.
		if (poi.isAlreadyStoredInDatabase() && mGlobalPoiStorage != null) {
			mGlobalPoiStorage.storePoi(poi);
		} else if (openedTrack != null && openedTrack.mEditable) {
			openedTrack.addOrUpdatePoi(poi);
		} else {
			Track currentlyRecordingTrack = Application.getInstance()
					.getTrack().getRecordingTrackApp();
			if (currentlyRecordingTrack != null) {
				currentlyRecordingTrack.addOrUpdatePoi(poi);
			} else if (mGlobalPoiStorage != null) {
				mGlobalPoiStorage.storePoi(poi);
			}
		}
	}

	/**
	 * check if the given Track was changed since the last poi reload
	 */
	public boolean doesTrackOrMapRequireReload(String dbgInfo, Track currentTrack,
			Track lastTrack, int last_track_waypoint_count, MapDescriptor map) {
		boolean ret;
		// With both tracks present, only a change in waypoint count counts. Otherwise a track
		// appearing, disappearing or being replaced counts.
		if (lastTrack != null && currentTrack != null) {
			// there is a opened/recording Track
			ret= 
					// Track was changed since last poi reload
					(last_track_waypoint_count != currentTrack
									.getWayPointCount());
		} else {
			// Compare Track itself
			ret=
					(lastTrack != currentTrack);
		}
		// A change of the opened map also counts.
		if (map != mLastOpenedMap && (map == null || !map.equals(mLastOpenedMap)))
			ret = true;
		return ret;
	}

	public void reloadAdditionalPoiStorages(){
		closePoiStorages();
		getAdditionalPoiStorages();
	}
	
	/**
	 * Get all Poi-Storage for optional Map-POI
	 */
	private VectorNS<PoiStorage> getAdditionalPoiStorages() {
		
		// On failure the field stays null and the folder is scanned again on the next call.
		if (mPoiStorages == null) {
			try {
				// determine all Pois in the Pois-Folder
				mPoiStorages = PoiStorage
						.getAdditionalPoisStorages(Application.getInstance()
								.getDirectory("pois"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mPoiStorages;
	}
	
	private void closePoiStorages() {
		if (mPoiStorages != null) {
			for (PoiStorage cur:mPoiStorages)
				try {
					cur.close();
				} catch (Exception e) {
					Log.logErrorNoUi("Deleting: \"" + cur + "\" failed!", e);
				}
			// Reset so that the next getAdditionalPoiStorages scans the folder again.
			mPoiStorages=null;
		}
	}
	
	/**
	 * get All POI contained in the Storages and add them to the Track
	 */
	private PoiCollection getPoisInternal(final double currentPixel2MeterFactor,final IPoiProviderListener poiCallback, boolean allowNet) {
		try {
			IApplication app = Application.getInstance();
			// check if Network GUI allowed
			if (allowNet && !Application.hasNet())
				allowNet = false;
			// check if Storage initialized
			if (app == null || mGlobalPoiStorage == null)
				return mResultTrack;

			// get Current position
			final IMap map =app.getMap();
			if (map == null)
				return mResultTrack;
			
			final Coordinate centerPos = map.getLocation();
			if (centerPos == null)
				return mResultTrack;

			// Get the current opened-Track
			Track openedTrack = Application.getInstance().getTrack()
					.getOpenedTrackApp();
			MapDescriptor openedMap = map
					.getOpenedMapZoom();
			Track recordingTrack = Application.getInstance().getTrack()
					.getRecordingTrackApp();

			final int load = ++mLoadCount;
			// start with empty result Track
			PoiCollection dstWaypoints = new PoiCollection();
			dstWaypoints.setMapDescriptor(openedMap);
			
			// add Track-Pois
			if (openedTrack != null) {
				openedTrack.getPois(dstWaypoints);
			}
			if (recordingTrack != null)
				recordingTrack.getPois(dstWaypoints);

			// load all Waypoints on storage and the Network
			VectorNS<PoiStorage> additionalStorages = getAdditionalPoiStorages();
			final boolean isDetailScale = map.isDetailScale();
			VectorNS<Integer> nc = null;
			// clone categories for storage
			VectorNS<Integer> loc_cat = (VectorNS<Integer>) getCategories().clone();
			// With no additional storages, every enabled category goes to the network as well.
			// Otherwise only the camera category goes there, and it is removed from the local
			// query. net_cat stays null when the camera is not enabled, so no network query is
			// made.
			if (additionalStorages != null && additionalStorages.size() == 0) {
				nc = loc_cat;
			} else {
				// remove cam if there exists the camera poi provider
				Integer camCat = OsmCategories.getInstance().GENERAL_CAMERA.getCategory();
				if (loc_cat.contains(camCat)){
					nc = mCamCategorie;
					loc_cat.remove(camCat);
				}
			}
			final VectorNS<Integer> net_cat = nc;
			PoiCollection dstWaypointsFromStorage = new PoiCollection();
			mGlobalPoiStorage.getPois(isDetailScale, centerPos, loc_cat,
					dstWaypoints);
			// add POIs from the additional Storages
			
			if (additionalStorages != null)
			for(PoiStorage cur:additionalStorages)
				cur.getPois(isDetailScale, centerPos,
						loc_cat, dstWaypointsFromStorage);

			if (net_cat != null) {
				if (!allowNet) {
					mOnlinePoiStorage.getLastPois(dstWaypointsFromStorage, net_cat);
				} else {
					// create copy because dstWaypoints and dstWaypointsFromStorage 
					// get change by different threads
					final PoiCollection copyOfWaypointStorage = 
						dstWaypointsFromStorage.clonePoiCollection();
					final PoiCollection copyOfDstWaypoints = dstWaypoints.clonePoiCollection();
					
					boolean pixelScaleChanged = !MathUtil.equalsRelative(
							currentPixel2MeterFactor,
							mOnlinePoiStorage.getLastPixel2MeterFactor(), 0.1);
					// Cached network results are reused only if the scale is within 10% of the
					// last network query. Otherwise this first result holds no network pois until
					// the fresh query returns.
					if (!pixelScaleChanged)
						mOnlinePoiStorage.getLastPois(dstWaypointsFromStorage, net_cat);

					final Coordinate finalCenterPos = centerPos;
					// Pending network queries are dropped so that only the latest position and
					// scale are fetched.
					Executor
							.getAndCreateById(
									ExecutorId.POI_PROVIDER_TASK_NET_ID)
							.removeAll();
					Executor.exec(new Runnable() {
						public void run() {
							try {
								
								mOnlinePoiStorage.getPois(
										isDetailScale, finalCenterPos, net_cat,
										copyOfWaypointStorage);
								// The merge is posted back to the provider executor. The
								// clustering method is also synchronized, so two merges never
								// overlap. A load made since (a places database deleted, say) has
								// newer local POIs than this copy: that load is made again locally,
								// with this answer's POIs, which the online storage keeps as its last.
								Executor.exec(new Runnable() {
									public void run() {
										if (load == mLoadCount)
											addPoisToInternalClusteringAndNotify(map, copyOfDstWaypoints, isDetailScale,
													copyOfWaypointStorage, poiCallback);
										else
											enforceReloadPois(true);
									}
								}, ExecutorId.POI_PROVIDER_TASK_ID);
							} catch (Exception e1) {
							}
						}
					}, ExecutorId.POI_PROVIDER_TASK_NET_ID);
				}
			}
			// The immediate result is built from local data and cached network data. A later
			// network result replaces mResultTrack again.
			addPoisToInternalClusteringAndNotify(map, dstWaypoints, isDetailScale, dstWaypointsFromStorage, poiCallback);
		
		} catch (Exception e) {
			Log.logErrorNoUi("ERROR: getPois(...) " + e);
			e.printStackTrace();
		}
		
		return mResultTrack;
	}

	private synchronized void addPoisToInternalClusteringAndNotify(
			IMap map, PoiCollection dstWaypoints, boolean isDetailScale,
			PoiCollection dstWaypointsFromStorage, IPoiProviderListener poiCallback) {
		// Clustering
		try {
			// A poi symbol is 30 dp wide. The clustering distance is derived from that size at the
			// current map scale.
			double poiSymbolSizeInPixel = MIDlet.dpToPx(30);
			double pixel2meterfactor = map.getPixe2MeterFactor();
			double poiSymbolSizeInMeters = poiSymbolSizeInPixel*pixel2meterfactor;
			// Worked example: 60 px at 2 m/px gives 120 m, so 0.009259259258 * 120 / 1000 ≈
			// 0.00111, and the clusterer gets half of that, ≈ 0.00056.
			double poiSymbolSizeDeltaDegrees = 0.009259259258 * poiSymbolSizeInMeters / 1000.0;
			double clusteringThresholdDeltaDegrees = poiSymbolSizeDeltaDegrees;
			mPoiClusterer.startClusteringWith(clusteringThresholdDeltaDegrees/2.0);
			PoiCollection clusterPois = new PoiCollection();
			int[] dontClusteredCategories = OsmCategories.getInstance().getCategoriesBlockedForDynamicClustering();
		
			// cluster the pois and add it to the storage structure		
			for (Poi cur:dstWaypointsFromStorage.getPois()) {
				// Clusters that already come from storage are kept as they are and merged after
				// dynamic clustering.
				if (cur.getType() == MapObject.MetaType.POICLUSTER){
					clusterPois.addPoi(cur);
				}else{
					// Dynamic clustering happens only outside detail scale, and never for blocked
					// categories.
					if(!isDetailScale && !CollectionHelper.isInArray(dontClusteredCategories, cur.getCategory())){
						// if not selected for Querying do clustering
						mPoiClusterer.addPoiWithClusterCheck(cur, false);
					}else{
						// add the poi directly because it is marked for no clustering
						dstWaypoints.addPoi(cur);
					}
				}
			} 
			
			PoiCollection dynamicallClusteredPois = new PoiCollection(mPoiClusterer.getAllClusteredPois());
			// add cluster where other cluster are 
			dynamicallClusteredPois.splitPoisAndClusters(dstWaypoints, clusterPois);
			// add static clustered cluster
			dstWaypoints.addCollection(clusterPois);
			// before adding, convert every Poi to hold the right 
			// pixel coordinate
			VectorNS<Poi> resultPois = dstWaypoints.getPois();
			for(int i=0; i<resultPois.size();i++)
			{
				Poi currentPoi = resultPois.elementAt(i);
				// Each poi gets its pixel position before the collection becomes the shared
				// result.
				dstWaypoints.fillPixelPos(currentPoi);
				
			}
			mResultTrack = dstWaypoints;
			// The dirty flag is cleared only when clustering succeeded. On failure the old result
			// stays and the next call reloads.
			mDirty = false;
		} catch (Exception e) {
			Log.logErrorNoUi("addPoisToInternalClustering ", e); 
		}
		
		// The callback runs on the executor thread here, not through GuiMaster as in
		// notifyCallback.
		if(poiCallback != null)
			poiCallback.onPoisChanged(mResultTrack);
		
		requestNotifyListeners(mResultTrack);
		
	}

	private void requestNotifyListeners(PoiCollection newPois) {
		if(mPoiProviderListenerHash!= null){
			for(IPoiProviderListener listener: mPoiProviderListenerHash.values())
				listener.onPoisChanged(newPois);
		}
	}

	/**
	 * Static Methods
	 */
	public static void initStatic() {
		// The old instance is closed, and the next getInstance builds a new one.
		if (mInstance != null)
			mInstance.close();
		mInstance = null;
	}

	public static PoiProvider getInstance() {
		if (mInstance == null)
			mInstance = new PoiProvider();
		return mInstance;
	}

	public void setPoiProviderListener(String context,
			IPoiProviderListener listener) {
		// A new listener immediately gets the current result on the caller's thread.
		if(listener!= null && mResultTrack != null)
			listener.onPoisChanged(mResultTrack);
		// A listener registered under an existing context replaces the previous one.
		if (listener == null)
			mPoiProviderListenerHash.remove(context);
		else
			mPoiProviderListenerHash.put(context, listener);
	}

	

}
