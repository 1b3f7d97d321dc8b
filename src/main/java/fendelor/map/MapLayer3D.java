/*
 * Drives a native 3D terrain view (GLMap) as a canvas layer. It builds the view on a UI task and
 * feeds it elevation tiles with nearby peak and hut POIs, texture tiles from a map atlas, tracks,
 * positions, touch gestures and compass and accelerometer readings, then turns the view's
 * callbacks back into app actions. Most entry points copy mGLMap into a local and check isOpen(),
 * because close() can run on a timer thread and null the field. The usual order is open(), which
 * shows the layer and so reaches init3D and createNewView, then a waiting task that pushes track
 * and location once the view reports it is created. hideDisplayable pauses the view and schedules
 * close() after 600000 ms (ten minutes), except on iPhone, where it closes at once.
 */
package fendelor.map;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;

import onyx.gui.GraphicsEx;
import onyx.platform.Platform;
import onyx.util.AccelerometerManager;
import onyx.util.SensorManagerEx;

import shared.onyx.elevation.ElevationTile;
import shared.onyx.elevation.Elevations;
import shared.onyx.elevation.IElevationTileListener;
import shared.onyx.lang.StringTable;
import shared.onyx.location.BoundingBox;
import shared.onyx.location.Coordinate;
import shared.onyx.location.ILocation;
import shared.onyx.location.ILocationProvider;
import shared.onyx.map.IMapDescriptor;
import shared.onyx.map.MapUtil;
import shared.onyx.mapobject.GeoPoint;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCollection;
import shared.onyx.mapobject.importer.OsmCategories;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.util.AccelerometerListener;
import shared.onyx.util.ContentId;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.Log;
import shared.onyx.util.SensorEventListenerEx;
import shared.onyx.util.StringHelper;
import shared.onyx.util.UITask;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;
import fendelor.apps.common.IGui;
import fendelor.apps.common.IMap;
import fendelor.apps.common.PermissionState;
import fendelor.apps.common.Permissions;
import fendelor.apps.common.SetLocationReason;
import fendelor.gui.AlertBox;
import fendelor.gui.CanvasLayer;
import fendelor.gui.GuiMaster;
import fendelor.gui.LayerCanvas;
import fendelor.license.ILicenseManager;
import fendelor.location.Compass;
import fendelor.location.GpsTimer;
import fendelor.location.IMinimalMapProjection;
import fendelor.location.LocationProvider;
import fendelor.poi.IPoiProviderListener;
import fendelor.poi.PoiProvider;
import fendelor.track.ITrackDrawingSettingsHost;
import fendelor.util.Icons;
import fendelor.util.PropertyManagerMe;
import fendelor.util.WaitEvent;

public class MapLayer3D extends CanvasLayer implements IMapLayer, IMap, AccelerometerListener,
		SensorEventListenerEx, IMinimalMapProjection, IElevationTileListener {

	private static final float TOUCH_SCALE_FACTOR = 0.5625f;

	/**
	 * Action codes passed as the last argument of nativeSetTouch; the one-finger and two-finger
	 * handlers share them.
	 */
	private static final int ACTION_DOWN = 0;
	private static final int ACTION_UP = 1;
	private static final int ACTION_MOVE = 2;

	/**
	 * Descriptor of the height map returned by MapAtlas.getHeightMap() in open(); locationUpdated
	 * uses it to accept only positions inside the map, and setLocation uses it to compute pixel
	 * coordinates.
	 */
	protected MapDescriptor mDesc;
	protected MapDescriptorBase mDescBase;
	protected Coordinate mFirstPoint;
	/**
	 * Atlas that supplies textures; open() compares a new atlas with it to decide between a plain
	 * resume and a full texture reinitialisation.
	 */
	protected MapDescriptorBase mTexDescBase;

	protected GLMap mGLMap;
	protected int mHeight;
	protected int mWidth;

	/**
	 * Both timers are created in init3D only while no GL map exists, and close() cancels and nulls
	 * them. Until init3D runs again, hideDisplayable cannot schedule a cleanup and open() cannot
	 * schedule the ticker timeout.
	 */
	private TimerTask mCleanUpTask;
	private Timer mCleanUpTimer;
	private Timer mShowLoadingTimer;

	/**
	 * Created once by open() and then reused: a different atlas is loaded with init(atlas) after
	 * all pending tiles are broken.
	 */
	private TextureMap mTex;
	private int mPreOrientationMode;
	/**
	 * Provider state from the previous locationUpdated call; with a network fix it suppresses the
	 * network-position status text when the previous state was 1.
	 */
	private int mLastProviderState;
	private boolean mAccelZNeg;
	private float mPreviousX;
	private float mPreviousY;
	protected boolean mValidDataExists;

	protected int mYHeaderOffset;
	protected Track mTrack;
	private boolean mHasReticle;
	/**
	 * Set by two-finger gestures and by showing the reticle, and cleared by a one-finger press.
	 * While set, a one-finger release does not switch the reticle off.
	 */
	private boolean mIngnorReleased;

	protected Coordinate mCurrentPoint = null;
	/**
	 * Created only on iPhone in createNewView; setCompass skips it when null.
	 */
	private SensorManagerEx mSensorManager = null;
	private int mAccelMode = 0;
	private boolean mCompassMode = false;
	private boolean mCompassModeFirst = true;
	/**
	 * Reused buffer returned by getLocationPixel, so every caller receives the same array and
	 * later calls overwrite it.
	 */
	private int[] mXYPos = new int[2];

	protected int mLocationX;
	protected int mLocationY;
	public boolean mHasView;
	/**
	 * While true, notifyTile drops incoming tiles and closeAndHide does nothing.
	 */
	private boolean mPaused = false;
	/**
	 * POI backoff counters used by getPois. The first timeout only sets mBadPoisLast, and each
	 * further timeout while it is set adds one to mBadPois. After four timeouts in a row mBadPois
	 * reaches 3 and queries stop. On the 11th skipped call all three reset, and the next call
	 * queries again; a success clears only mBadPoisLast.
	 */
	private int mBadPois = 0;
	private int mSkipBadPois = 0;
	private boolean mBadPoisLast = false;
	private VectorNS<Poi> mClickedPois = null;

	public float mAccelX = 0f;
	public float mAccelY = 0f;
	public float mAccelZ = 0f;
	public int mAzimuth = 0;
	public float mRotation = 0f; // in degree
	/**
	 * Last altitude forwarded to the GUI, so the native callback only updates the display when the
	 * value changes.
	 */
	private int mAlt;

	/**
	 * Offset between native POI type numbers and Poi categories: sendClickedPoi adds it, getPois
	 * subtracts it. For example, native type 3 becomes category 10003, and category 10003 is sent
	 * back as 3.
	 */
	private final int TRANS_POI_IDS = 10000;

	/**
	 * Filled in the constructor with the peak and alpine-hut categories; getPois always queries
	 * with this list.
	 */
	private VectorNS<Integer> mCategories = new VectorNS<Integer>();

	private MapLayer3D_Options mOptions = new MapLayer3D_Options(this);

	/**
	 * Trace being recorded; setLocation redraws it on each position update while no track is
	 * loaded.
	 */
	private Track mCurrentlyRecordingTrack = null;
	/**
	 * Rotation computed on the previous location update and passed back to
	 * Compass.getRotationAngle on the next one.
	 */
	private int mCurRotation = 0;
	public IGui mGui;
	private LayerCanvas mCanvas;
	protected ReticlePaneStateController mReticleController;
    private int[] mLastReleasedLocation = new int[2];
	private IrrlichtEvent mLastEvent = new IrrlichtEvent();

	/**
	 * Takes the shared canvas from GuiMaster at construction time, so the GuiMaster instance must
	 * already have its layer canvas.
	 */
	public MapLayer3D(IGui gui) {
		super();
		mGui = gui;
		mCanvas = GuiMaster.getInstance().mLayerCanvas;
		mReticleController = createReticlePaneStateController();
		mCategories.addElement(OsmCategories.getInstance().NATURAL_PEAK.getCategory());
		mCategories.addElement(OsmCategories.getInstance().TOURISM_ALPINE_HUT.getCategory());
	}

	@Override
	public void refreshApp() {
	}

	/**
	 * The task's init only creates the timers when no GL map exists. show then builds the view and
	 * registers this layer; if init threw, show logs mErr instead.
	 */
	public void init3D() {
		Executor.exec(new UITask() {
			@Override
			public void init() throws Exception {
				if (mGLMap == null) {
					mCleanUpTimer = new Timer();
					mShowLoadingTimer = new Timer();
				}
			}

			@Override
			public void show() {
				if (mErr == null) {
					try {
						createNewView(getWidth(), getHeight());
						addThisLayer();
						mPaused = false;

					} catch (Exception ex) {
						Log.logErrorNoUi("createNewView", ex);
					}
				} else {
					Log.logError("Error!", mErr);
				}
			}
		}, ExecutorId.INIT_3D);
	}

	@Override
	public Object getNativeLayer() {
		return mGLMap;
	}

	/**
	 * Marks the view gone before closing the GL map but keeps the reference, so isOpen() turns
	 * false while mGLMap stays non-null.
	 */
	public void cleanGL() {
		mHasView = false;
		mGLMap.close();
	}

	/**
	 * Routed through setMode, so nothing is sent when no GL map exists.
	 */
	@Override
	public void setNorth() {
		setMode(1003, 0);
	}

	/**
	 * Resumes a view that is open, or builds one when none exists. Cancelling the pending cleanup
	 * keeps a view that is shown again within ten minutes of being hidden. The elevation listener
	 * added here is removed in hideDisplayable.
	 */
	@Override
	public void showDisplayable() {
		if (isOpen()) {
			resume();

		} else if (!mHasView) {
			init3D();
		}

		if (mCleanUpTask != null) {
			mCleanUpTask.cancel();
		}
		
	    Elevations.getDefaultModel().addElevationTileListener(this); 
	}

	/**
	 * Returns 0 when the elevation model throws, so 0 cannot tell sea level apart from a failed
	 * lookup.
	 */
	public int getAltitude(Coordinate c) {
		int elevation = 0;
		try {
			elevation = Elevations.getDefaultModel().getElevation(c);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return elevation;
	}
	
	public int[] getAltitudeAndHeightDiff(Coordinate c) {
		return null;
	}
	
	@Override
	public void hideDisplayable() {
		// On iPhone the view is closed right away; elsewhere it is paused and close() runs later
		// on the cleanup timer thread.
		if (Platform.Instance.isIphone()) {
			if (mHasView) {
				close();
			}
		} else {
			pause();
			if (mCleanUpTask != null) {
				mCleanUpTask.cancel();
			}
			// A new task is needed each time because a cancelled TimerTask cannot be scheduled
			// again.
			mCleanUpTask = new TimerTask() {
				@Override
				public void run() {
					close();
				}
			};
			if (mCleanUpTimer != null) {
				mCleanUpTimer.schedule(mCleanUpTask, 600000);
			}
		}
		Elevations.getDefaultModel().removeElevationTileListener(this);
	}

	/**
	 * Reads the "prop_3d_zoom" property, which defaults to "1". "1" gives zoom 1 and any other
	 * value gives 2; if reading throws, the result stays 1. Callers turn it into a menu index with
	 * zoom-1.
	 */
	private int getZoom() {

		int zoom=1;
		try {
			if (PropertyManagerMe.getInstance().getProperty("prop_3d_zoom", "1").equals("1")){
				zoom=1;
			}
			else{
				zoom=2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return zoom;
	}

	/**
	 * If an open GL map exists it is only resumed. A new one is built only when no view is
	 * present; when mHasView is true but the map is not open, the call changes nothing except the
	 * stored size.
	 */
	public void createNewView(int w, int h) {

		mWidth = w;
		mHeight = h;

		if (mGLMap != null && isOpen()) {
			mGLMap.resume();
			int zoom = getZoom();
			mGui.setMenuZoomIdx(zoom-1);
		} else if (!mHasView) {

			int zoom = getZoom();
			mGui.setMenuZoomIdx(zoom-1);

			// Anonymous GLMap whose callbacks, invoked by the native side, route to the elevation
			// model, the texture map, the license check and the GUI.
			mGLMap = new GLMap(this, zoom) {

                // Time the loading ticker was started, or 0 while it is off.
                private long mRequestData3DTime = 0;

				@Override
				public void breakTile(String fn) {
					MapLayer3D.this.breakTile(fn);
				}

				// Turns the loading ticker on before each elevation request; the data arrives
				// later through notifyTile.
				public String requestTile(int x, int y, long context) {

					enableLoadingTicker(true, false);
					String strTile = Elevations.getDefaultModel().requestElevationTile(x, y);

					return strTile;

				}

				// Texture level is the GL map's best descriptor level plus the relative z; nothing
				// is cancelled while the view is closed.
				public void breakTexTile(int x, int y, int z) {
					if (mTex != null) {
						GLMap gl = mGLMap;
						if (gl != null && MapLayer3D.this.isOpen()) {
							mTex.breakTile(x, y, gl.mBestDescLevel + z);
						}
					}
				}

				@Override
				public void breakTexTileAll() {
					if (mTex != null) {
						mTex.breakAll();
					}
				}

				public void requestTexTile(int x, int y, int z) {
					if (mTex != null) {
						GLMap gl = mGLMap;
						if (gl != null && MapLayer3D.this.isOpen()) {
							mTex.requestTile(x, y, gl.mBestDescLevel + z);
							enableLoadingTicker(false, false);
						}
					}
				}

				// Returns null when no texture map exists yet.
				public TextureMap.MapTile removeLastTile() {
					return (mTex != null ? mTex.removeLastTile() : null);
				}

				@Override
				public float[] toCoordinate(int x, int y, int z) {

					if (mTex != null) {
						try {
							GLMap gl = mGLMap;
							if (gl != null && MapLayer3D.this.isOpen()) {

								Coordinate c = mTex.toCoordinate(x, y, gl.mBestDescLevel);
								if (c != null) {
									float lat = (float) c.getLatitude();
									float lon = (float) c.getLongitude();

									return new float[] { lat, lon };
								}

							}

						} catch (Exception e) {
						}

					}

					return null;
				}

				@Override
				public int[] toPixel(float lat, float lon, int z) {

					if (mTex != null) {
						GLMap gl = mGLMap;
						if (gl != null && MapLayer3D.this.isOpen()) {
							return mTex.toPixel(lat, lon, gl.mBestDescLevel);
						}
					}

					return null;
				}

				@Override
				public boolean hL(int license_id, float lat, float lon) {
					MapLayer3D.this.hL(license_id, lat, lon);
					return true;
				}

				@Override
				public void setAltitudeTxt(final int alt) {
					// mAlt is the outer field, so the change test survives a rebuild of the GL
					// map.
					if (mAlt != alt) {
						setAlt(alt);
						mAlt = alt;
					}
				}

				@Override
				public byte[] getIcon(String name) {
					byte[] iconBytes = null;
					try {
						iconBytes = Icons.getIconBytes(name, true);
					} catch (Exception ex) {
						Log.logErrorNoUi("load byte icon faild", ex);
					}
					return iconBytes;
				}

				@Override
				public void dbgLog(String strlog)
                {

				}

                @Override
                public void enableLoadingTicker(boolean enable, boolean immediate) {
                    if (enable){
                        if (mRequestData3DTime == 0) {
                            mRequestData3DTime = System.currentTimeMillis();
                            GuiMaster.startProgressAnimationTicker(true, StringTable.mLoading3DData);
                        }
                    } else {
                        if (immediate || System.currentTimeMillis() > mRequestData3DTime + 3000) {
                            GuiMaster.startProgressAnimationTicker(false, StringTable.mLoading3DData);
                            mRequestData3DTime = 0;
                        }
                    }
                }

				@Override
				public void sendClickedPoi(String name, float lat, float lon, int type) {

					final VectorNS<Poi> pois = new VectorNS<Poi>();
					final Poi poi = new Poi(name, TRANS_POI_IDS + type, new GeoPoint(lat, lon, 0.0f));
					pois.add(poi);

					GuiMaster.callSerially(new Runnable() {

						@Override
						public void run() {
							Application.getInstance().getGui().showPoiInfo(pois, false);
						}
					});
				}
			};

			// The compass sensor manager exists only on iPhone; other platforms get headings
			// through the accelerometer manager.
			if (Platform.Instance.isIphone() && mSensorManager == null) {
				mSensorManager = SensorManagerEx.create();

			}

			// Set only after the GL map object exists; isOpen() still stays false until the native
			// side reports mCreated.
			mHasView = true;
		}
	}
	
	/**
	 * The controller calls back into updateReticleDependentStates. When switching on with a known
	 * point, the view is recentred, using the GL compass angle when orientation mode is not 0.
	 * When switching off, or when no point is known, only the position flags 2 and 64 are cleared.
	 */
	public void enableReticle(boolean f) {
		
		mReticleController.setEnabledAndUpdateExternalStates(f);
				
		if (f && mCurrentPoint != null) {
			Compass.enableCompass(f);

			if (Compass.mOrientationMode != 0) {
				int i = (mGLMap != null ? mGLMap.mAngleCompass : 0);
				setLocation(mCurrentPoint, i, 0);
				
			} else {
				setLocation(mCurrentPoint);
			}

		} else {
			GuiLayer.mPos.clearFlag(2);
			GuiLayer.mPos.clearFlag(64);
		}

	}

	@Override
	public boolean isReticleEnabled() {
		return (mReticleController != null ? mReticleController.isReticleEnabled() : false);
	}

	@Override
	public boolean hasValidLocation() {
		return mValidDataExists;
	}

	@Override
	public boolean hasRect() {
		return false;
	}

	@Override
	public void enableRectDownload(boolean f) {
		AlertBox.showInfoExit(StringTable.mInformation, StringTable.mFunctionNotAvailableForMap);
	}
	
	@Override
	public void enableRectDelete(boolean f) {
		AlertBox.showInfoExit(StringTable.mInformation, StringTable.mFunctionNotAvailableForMap);
	}

	/**
	 * Height-map descriptor and texture atlas; either entry may be null before open().
	 */
	@Override
	public MapDescriptorBase[] getOpenedMaps() {
		return new MapDescriptorBase[] { mDesc, mTexDescBase };
	}

	@Override
	public Coordinate[] getRectLocation()
    {
	    return null;
	}

	@Override
	public Coordinate getLocation() {

		if (mDesc != null) {
			GLMap gl = mGLMap;
			if (gl != null) {
				Coordinate c = new Coordinate(gl.nativeGetLocationLat(), gl.nativeGetLocationLon(), 0.0f);
				if (c != null && c.isValid()) {
					return c;
				}
			}
		}

		return mCurrentPoint;
	}

    @Override
	public void setUpdateAutoPos(boolean updateAutoPos) {
	}

    @Override
	public void setLocationWithReason(SetLocationReason reason, Coordinate point) {

		mReticleController.onSetLocationWithReason(reason);

		if (reason == SetLocationReason.OpenTrack){

			if (mTrack != null) {
				mCurrentPoint = getTrackCenterOffset(mTrack,-0.02,0);
				setLocation(mCurrentPoint);
			}
		} else {
			setLocation(point);
		}
	}	

	/**
	 * Uses the GL map's compass angle, or 0 without a map, as alpha and the compass course as
	 * arrow.
	 */
	@Override
	public int[] setLocation(Coordinate point) {
		int arrow = Compass.getDirectCourseNoOffset();
		return setLocation(point, (mGLMap != null ? mGLMap.mAngleCompass : 0), arrow);
	}

	/**
	 * Stores the point and forwards it to the native view when it is open. Returns the height-map
	 * pixel position from mDesc, or null when mDesc is unset, the point is invalid or anything
	 * throws.
	 */
	public int[] setLocation(Coordinate point, int alpha, int arrow) {

		try {

			if (point != null && point.isValid()) {
				
				// mFirstPoint keeps the first valid point until setTrack overwrites it.
				if (mFirstPoint == null) {
					mFirstPoint = point;
				}
				
				mCurrentPoint = point;

				GLMap gl = mGLMap;
				if (gl != null && isOpen()) {
					boolean en = GuiLayer.mPos.getFlag(2);
					boolean en2 = GuiLayer.mPos.getFlag(64);

					// With flag 2 or 64 set, the view follows the position with the given rotation
					// and arrow; otherwise -1 values are passed for the angle arguments.
					if (en || en2) {
						gl.nativeSetLocationLatLon((float) point.getLatitude(), (float) point.getLongitude(),
								alpha, 30, arrow, 0);

						// The recording trace is drawn only when no track is loaded. The full
						// float array is rebuilt on each update, so cost grows with trace length.
						if (mCurrentlyRecordingTrack != null && mTrack ==null) {
							VectorNS<TrackPoint> points = mCurrentlyRecordingTrack.getTrackPoints();
							int j = 0;
							int size = points.size();
							float[] latLonTrack = new float[size * 2];
							for (int i = 0; i < size; i++) {
								TrackPoint tp = points.elementAt(i);
								latLonTrack[j++] = (float) tp.getLatitude();
								latLonTrack[j++] = (float) tp.getLongitude();
							}
							
							float[] latLonWp = new float[0];
							String[] txtWp = new String[0];
							gl.nativeSetTrack(latLonTrack, latLonWp, txtWp,1, MapSymbols.TRACE_COLOR_REFERENCE[0]);
						}

					} else {
						gl.nativeSetLocationLatLon((float) point.getLatitude(), (float) point.getLongitude(), -1, -1,
								0, 0);
					}
				}

				// Runs even while the GL view is closed, so mLocationX and mLocationY follow the
				// position regardless of the view.
				if (mDesc != null) {
					int[] is = mDesc.toXyPoint(point);
					mLocationX = is[0];
					mLocationY = is[1];
					return is;
				}
			}else
			{
			    // A null or invalid point re-applies the current location instead; that call's
			    // result is discarded and null is returned.
			    Coordinate l = getLocation();
                if(l!=null){
                    setLocation(l);
                }
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	public boolean setLocation(int locationX, int locationY) throws Exception {
		return true;
	}

	/**
	 * gibt die Aktuelle Koordinate in Pixel zurück.
	 */
	@Override
	public int[] getLocationPixel() {

		// Screen position reported by the native view, {0, 0} while it is not open.
		mXYPos[0] = getXLocation();
		mXYPos[1] = getYLocation();
		return mXYPos;
	}

	@Override
	public float getPixe2MeterFactor() {
		return MapComponentAdapter.mDistProPx;
	}

	public int getXLocation() {
		GLMap gl = mGLMap;
		return (gl != null && isOpen() ? gl.nativeGetXLocation() : 0);
	}

	public int getYLocation() {
		GLMap gl = mGLMap;
		return (gl != null && isOpen() ? gl.nativeGetYLocation() : 0);
	}

	@Override
	public void setAirway(TrackPoint tp, boolean a) {
	}

	@Override
	public MapLayerState getMapLayerState() {
		MapLayerState ret = new MapLayerState();
		GLMap gl = mGLMap;
		if (gl != null && isOpen()) {
			ret.mReticleEnabled = mReticleController.isReticleEnabled();
			ret.mMapIsRotating = Compass.shouldRotateMap();
			ret.mMapRotationDegrees = gl.nativeGetCameraAngle();
			ret.mMapLocation = getLocation();
		}
		return ret;
	}

	@Override
	public void applyMapLayerState(MapLayerState state) {

	}

	@Override
	public void setScale(int scale) {
	}

	/**
	 * The altitude is shown in the GUI's scale field.
	 */
	public void setAlt(int alt) {
		mGui.setScale(alt);
	}

	@Override
	public int getScale() {
		GLMap gl = mGLMap;
		// Camera height of the open view, 1 while closed.
		return (gl != null && isOpen() ? gl.nativeGetCameraHeight() : 1);
	}

	@Override
	public int getScaleBase() {
		return 1;
	}

	@Override
	public int getPreScale() {
		return 0;
	}

	@Override
	public IMapLayerOptions getOptions() {
		return mOptions;
	}

	/**
	 * Does nothing without a GL map. For index 1, values 0 and 1 are stored as the accelerometer
	 * mode and 2 turns compass mode on, showing a one-time info alert. For example, setMode(1, 2)
	 * keeps the previous mAccelMode, so getMode(1) still returns 0 or 1. Every call is then
	 * forwarded to nativeSetMode.
	 */
	@Override
	public void setMode(int idx, int value) {
		GLMap gl = mGLMap;
		if (gl != null) {
			
			if (idx == 1) {
				if (value == 0 || value == 1) {
					mAccelMode = value;
				}
				mCompassMode = (value == 2);
				setCompass(mCompassMode);
				if (mCompassMode && mCompassModeFirst) {
					AlertBox.showInfo2(StringTable.mPeakfinder, StringTable.mPeakfinderDetail);
					mCompassModeFirst = false;
				}
			}
			
			gl.nativeSetMode(idx, value);
			
			// Mode 1000 set to 2 also reapplies the stored shadow-distance preference as mode
			// 1001.
			if (idx == 1000 && value == 2) {
				setShadowDist();
			}
		} 
		
	}

	@Override
	public int getMode(int idx) {
		if (idx == 1) {
			return mAccelMode;
		}
		return -1;
	}

	/**
	 * Hands the time to the native view and shows a ticker, then polls the shadow percentage every
	 * 500 ms on a background task. Polling ends at 100 percent, when the GL map disappears, on an
	 * exception, or after 40 polls (about 20 s); the ticker is then cleared.
	 */
	@Override
	public void setDateTimeUTC(int year, int month, int day, int hour, int minute) {
		GLMap gl = mGLMap;
		if (gl != null && mCanvas != null) {
			gl.nativeSetDateTimeUTC(year, month, day, hour, minute);
			mCanvas.setTicker(new Ticker(StringTable.mShadowCalc));

			Executor.exec(new Runnable() {

				public void run() {
					int i = 0;
					int perc = 0;
					for (i = 0; i < 40; i++) {
						try {
							Thread.sleep(500);
							GLMap gl = mGLMap;
							if (gl != null) {
								perc = gl.nativeGetShadowPercent();
								if (perc >= 100) {
									break;
								}
							} else {
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
							break;
						}
					}
					mCanvas.setTicker(null);
				}
			});

		}

	}

	/**
	 * Nur im MapCanvas editierbar
	 */
	@Override
	public void setTrackEditable(boolean e) {
	}

	@Override
	public Track getTrack() {
		return mTrack;
	}

	/**
	 * Nur im MapCanvas editierbar
	 */
	@Override
	public boolean isTrackEditable() {
		return false;
	}

	@Override
	public int getCurrentTrackPointIdx() {
		return 1;
	}

	/**
	 * Throws when no height map is installed. A saved state restores position and rotation before
	 * the view exists.
	 */
	@Override
	public boolean open(MapDescriptorBase texDesc, MapLayerState state) throws Exception {
		Coordinate point = null;
		if (state != null) {
			point = state.mMapLocation;
			mRotation = state.mMapRotationDegrees;
		}

		final MapDescriptorBase descBase = MapAtlas.getHeightMap();
		if (descBase == null) {
			throw new Exception("#Heightmap not found!");
		}

		mDescBase = descBase;

		final MapDescriptor descArg = mDescBase.getMapDescriptor();

		if (point != null) {
			mCurrentPoint = point;
		}

		if (mDesc != descArg) {
			mDesc = descArg;
		}

		// Texture descriptors that are not a MapAtlas are ignored and keep the previous atlas. The
		// same atlas only resumes the GL map, and only on iPhone. A new atlas breaks all pending
		// texture and elevation requests, then resets modes 1 and 1000 to 0 before reloading the
		// GL atlas.
		if ((texDesc != null && texDesc instanceof MapAtlas)) {
			if (mTexDescBase != null && texDesc.equals(mTexDescBase)) {
				if (Platform.Instance.isIphone() && mGLMap != null) {
					mGLMap.resume();
				}

			} else {
				mTexDescBase = texDesc;
				MapAtlas atlas = (MapAtlas) mTexDescBase;

				if (mTex == null) {
					mTex = new TextureMap(atlas);
				} else {
					mTex.breakAll();
					Elevations.getDefaultModel().breakAllRequestedElevationTiles(false);
					mTex.init(atlas);

					int zoom = getZoom();
					if (mGLMap != null) {
						setMode(1, 0);
						setMode(1000, 0);
						mGLMap.initAtlas(atlas, zoom);
					}

				}

			}
		}

		// as the 2D and vector layers: opening shows the layer, which makes the GL view
		if (!isShown())
			showDisplayable();

		// init waits up to 100 x 100 ms (10 s) for the native view to be created. On timeout it
		// reopens the current atlas as a 2D map with the current state and shows a warning.
		Executor.exec(new UITask() {
			@Override
			public void init() throws Exception {

				int i = 0;
				while (i < 100 && (!mHasView || mGLMap == null || !mGLMap.mCreated)) {
					i++;
					Thread.sleep(100);
				}

				if (i >= 100) {
					Log.logErrorNoUi("Init 3D Timeout, reload 2D map!");
					Application.getInstance().openMap(mTexDescBase, getMapLayerState(), IMapLayer.EMapType.MAP_TYPE_2D);
					AlertBox.showInfoOk(StringTable.mInformation, StringTable.mWarn3DMapNotInOS);
				}
			}

			@Override
			public void show() {

				if (mErr == null) {

					// The ticker is forced off after 3 s even if no data was requested. Track,
					// position and compass angle (mode 1002) are pushed only now because the
					// native side cannot take them before creation.
					try {
						mGLMap.enableLoadingTicker(true, false);
						if (mShowLoadingTimer != null) {
							mShowLoadingTimer.schedule(new TimerTask() {

								@Override
								public void run() {
									if (mGLMap != null) {
										mGLMap.enableLoadingTicker(false, true);
									}
								}
							}, 3000);
						}

						Track track = getTrack();
						if (track != null) {
							setTrack(track);
						}

						if (mCurrentPoint != null) {
							mGLMap.nativeSetLocationLatLon((float) mCurrentPoint.getLatitude(),
									(float) mCurrentPoint.getLongitude(), -1, -1, 0, 0);

							int angle = (mGLMap != null ? mGLMap.mAngleCompass : 0);
							mGLMap.nativeSetMode(1002, angle);
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else {
					mErr.printStackTrace();
				}
			}
		});

		return true;
	}

	/**
	 * Turns the asynchronous POI provider into a blocking call that waits up to 2 s on a
	 * WaitEvent. The one-element array lets the anonymous listener hand its result back. While the
	 * backoff is active no query is made and the result is empty.
	 */
	private byte[] getPois(final BoundingBox bbox, final VectorNS<Integer> categories) {

		final PoiProvider poiProvider = PoiProvider.getInstance();
		final PoiCollection[] pDstWaypoints = new PoiCollection[1];
		final WaitEvent ev = new WaitEvent();

		IPoiProviderListener poisUpdated = new IPoiProviderListener() {

			@Override
			public void onPoisChanged(PoiCollection pois) {
				pDstWaypoints[0] = pois;
				ev.set();
			}
		};

		if (mBadPois < 3) {
			poiProvider.getPois(bbox, mCategories, poisUpdated);

			if (!ev.wait(2000)) {
				if (mBadPoisLast) {
					mBadPois++;
				} else {
					mBadPoisLast = true;
				}

			} else {
				mBadPoisLast = false;
			}
		} else {
			mSkipBadPois++;
			if (mSkipBadPois > 10) {
				mBadPois = 0;
				mSkipBadPois = 0;
				mBadPoisLast = false;
			}
		}

		// Serialises POIs as lines "name,lat,lon,category\n", with names cut to at most 32
		// characters. No POIs give an empty array. getBytes() with no argument uses the platform
		// default charset.
		StringBuilder sb = new StringBuilder("");

		PoiCollection dstWaypoints = pDstWaypoints[0];
		if (dstWaypoints != null) {
			for (Poi poi : dstWaypoints.getPois()) {
				GeoPoint geoPoint = poi.getPosition();
				String strName = poi.getResolvedName();
				if (strName.length() >= 32)
					strName = strName.substring(0, 32);
				int category = (poi.getCategory() - TRANS_POI_IDS);
				sb.append(strName);
				sb.append(",");
				sb.append((float) geoPoint.getCoordinate().getLatitude());
				sb.append(",");
				sb.append((float) geoPoint.getCoordinate().getLongitude());
				sb.append(",");
				sb.append(category);
				sb.append("\n");
			}
		}

		return sb.toString().getBytes();
	}

	/**
	 * Called by the elevation model for each delivered tile. POIs are looked up for the box
	 * between the tile's corner coordinates at (col, row) and (col+1, row+1), which can block this
	 * thread for up to 2 s. Then elevation bytes, POI text and tile path go to the native view.
	 */
	@Override
	public void notifyTile(ElevationTile tile) {

		try {
			if (tile != null && !mPaused) {

				int x = tile.mCol;
				int y = tile.mRow;
				Coordinate c = Elevations.getDefaultModel().getCoord(x, y);
				Coordinate c2 = Elevations.getDefaultModel().getCoord(x + 1, y + 1);

				byte[] locData = getPois(new BoundingBox(c.getLongitude(), c2.getLatitude(), c2.getLongitude(), c.getLatitude()), mCategories);

				GLMap gl = mGLMap;
				if (gl != null && isOpen()) {

					gl.callNativeNotifyTileByteArray(tile.mElevationData, locData, tile.mPath);

				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void notifyImageTile(Image img) {
		GLMap gl = mGLMap;
		if (gl != null && isOpen()) {
			gl.notifyImageTile(img);
		}

	}

	@Override
	public MapDescriptor getOpenedMapZoom() {
		return mDesc;
	}

	@Override
	public MapDescriptorBase getOpenedSkinMap() {
		return mTexDescBase;
	}

	@Override
	public MapDescriptorBase getOpenedMap() {
		return mDescBase;
	}

	/**
	 * Order matters: the view is marked gone and requests are broken before the GL map closes, so
	 * callbacks arriving during shutdown see isOpen() as false.
	 */
	@Override
	public void close() {
		mHasView = false;
		setCompass(false);

		if (mTex != null) {
			mTex.breakAll(true);
		}
		Elevations.getDefaultModel().breakAllRequestedElevationTiles(true);

		if (mCleanUpTimer != null) {
			mCleanUpTimer.cancel();
			mCleanUpTimer = null;
		}

		if (mShowLoadingTimer != null) {
			mShowLoadingTimer.cancel();
			mShowLoadingTimer = null;
		}

		if (mGLMap != null) {
			mGLMap.enableLoadingTicker(false, true);
			if (AccelerometerManager.isSupported()) {
				AccelerometerManager.stopListening();
			}

			mGLMap.close();

			// Waits up to about 3 s (30 x 100 ms) for the native side to set mDestroyed.
			int i = 0;
			while (true) {
				try {
					Thread.sleep(100);
					if (++i > 30) {
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (mGLMap.mDestroyed) {
					break;
				}
			}

		}

		// Marks the old GL map destroyed even if the native side did not report it in time, so any
		// thread still holding that object sees it as closed.
		if (mGLMap != null) {
			mGLMap.mDestroyed = true;
			removeThisLayer();
		}
		mGLMap = null;
	}

	/**
	 * Registers with or unregisters from both sources; the sensor manager exists only on iPhone
	 * and the accelerometer only where supported.
	 */
	public void setCompass(boolean en) {
		if (en) {
			if (mSensorManager != null) {
				mSensorManager.registerListener(this);
			}

			if (AccelerometerManager.isSupported()) {
				AccelerometerManager.startListening(this);
			}
		} else {
			if (mSensorManager != null) {
				mSensorManager.unregisterListener(this);
			}

			if (AccelerometerManager.isSupported()) {
				AccelerometerManager.stopListening();
			}
		}
	}

	public boolean isLoading() {
		return Elevations.getDefaultModel().hasRequestedElevationTile();
	}

	public void initSize(int width, int height) {
		this.mWidth = width;
		this.mHeight = height;
	}

	@Override
	public void zoomOut() throws Exception {
		GLMap gl = mGLMap;
		if (gl != null && isOpen()) {
			// nativeScale(1) zooms out and nativeScale(-1) zooms in; nothing happens while the
			// view is closed.
			gl.nativeScale(1);

			setScale(gl.nativeGetCameraHeight());

		}
	}

	@Override
	public void zoomIn() throws Exception {
		GLMap gl = mGLMap;
		if (gl != null && isOpen()) {
			gl.nativeScale(-1);

			setScale(gl.nativeGetCameraHeight());

		}
	}

	@Override
	public int getCurrentMapIdx() {
		return 1;
	}

	@Override
	public void close(boolean closeTrackE) {
	}

	@Override
	public boolean isClosed() {
		return !isOpen();
	}

	@Override
	public void finalizes() {
		if (mGLMap != null) {
			close();
		}
	}

	/**
	 * 
	 * @param idx - 0:1x ; 1:2x
	 */
	@Override
	public void openZoom(int idx) {
		// Any idx other than 0 selects 2x. Nothing changes when the stored zoom already matches.
		// Otherwise the method expects open() to have set an atlas and a GL map to exist.
		int zn = (idx == 0 ? 1 : 2);
		int zoom = getZoom();

		if (zoom != zn) {
			Coordinate current_loc = getLocation();
			MapAtlas atlas = (MapAtlas) mTexDescBase;

			// Same reset sequence as an atlas change in open(): pending tiles are broken and modes
			// 1 and 1000 set to 0 before the atlas reloads at the new zoom.
			mTex.breakAll();
			Elevations.getDefaultModel().breakAllRequestedElevationTiles(false);
			
			setMode(1, 0);
			setMode(1000, 0);
			mGLMap.initAtlas(atlas, zn);
			
			try {
				PropertyManagerMe.getInstance().setProperty("prop_3d_zoom", (zn == 1 ? "1" : "2"));
			} catch (Exception e) {
			}
			
			// The loaded track is removed from the view and mTrack is cleared, so it is not
			// redrawn after the zoom change.
			Track current_track = getTrack();
			if (current_track != null) {
				setTrack(null);
			}
			
			setLocation(current_loc);
		}
	}

	public void saveTrack(boolean save) {
	}

	public void editTrack(Track track) {
		AlertBox.showInfoExit(StringTable.mInformation, StringTable.mFunctionNotAvailableForMap);
	}
	
	/**
	 * Centre of the track's top-left and bottom-right corners, shifted by the given offsets.
	 */
	private TrackPoint getTrackCenterOffset(Track track, double offs_lat, double offs_lon ) {

		TrackPoint tp_tl = track.getTopLeft();
		TrackPoint tp_br = track.getBottomRight();
		
		double center_lat = (tp_tl.getLatitude() + tp_br.getLatitude()) * 0.5;
		double center_lon = (tp_tl.getLongitude() + tp_br.getLongitude()) * 0.5;
		
		TrackPoint tp_center = new TrackPoint();
		tp_center.setLatitude(center_lat + offs_lat);
		tp_center.setLongitude(center_lon + offs_lon);
		return tp_center;
		
	}
	
	@Override
	public void setTrack(Track track) {
		// The descriptor is attached first. While closed the track is only stored, and open()'s
		// show task draws it later.
		if (track != null) {
			track.setMapDescriptor(mDesc);
			if (!isOpen()) {
				mTrack = track;
			} else {
				try {
					mTrack = track;
					openTrack(track);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			mFirstPoint = mCurrentPoint;

		} else {
			// Null removes the native track only if the view is open, but always forgets mTrack.
			GLMap gl = mGLMap;
			if (gl != null && isOpen()) {
				gl.nativeCloseTrack();
			}
			mTrack = null;
		}

	}

	/**
	 * True only after the native view reports creation and before it is destroyed; every native
	 * call in this class is guarded by it.
	 */
	@Override
	public boolean isOpen() {
		return mHasView && mGLMap != null && mGLMap.mCreated && !mGLMap.mDestroyed;
	}

	/**
	 * The descriptor is attached only when the height map is already known.
	 */
	public void setTrackRecording(Track track) {
		this.mCurrentlyRecordingTrack = track;
		if (mDesc != null && track != null) {
			track.setMapDescriptor(mDesc);
		}
	}

	/**
	 * Flattens points into [lat0, lon0, lat1, lon1, ...], so 3 points give 6 floats. Waypoints add
	 * their own float array plus one label each.
	 */
	protected void openTrack(Track track) {
		GLMap gl = mGLMap;
		if (gl != null && isOpen() && track != null) {
			VectorNS<TrackPoint> points = track.getTrackPoints();
			int size = points.size();
			int j = 0;
			float[] latLonTrack = new float[size * 2];
			for (int i = 0; i < size; i++) {
				TrackPoint tp = points.elementAt(i);
				latLonTrack[j++] = (float) tp.getLatitude();
				latLonTrack[j++] = (float) tp.getLongitude();
			}

			points = track.getWayPoints();
			size = points.size();
			j = 0;
			float[] latLonWp = new float[size * 2];
			String[] txtWp = new String[size];
			for (int i = 0; i < size; i++) {
				TrackPoint tp = points.elementAt(i);
				latLonWp[j++] = (float) tp.getLatitude();
				latLonWp[j++] = (float) tp.getLongitude();
				txtWp[i] = tp.getMetaInfoText();
			}

			gl.nativeSetTrack(latLonTrack, latLonWp, txtWp,0, MapSymbols.TRACK_COLOR_REFERENCE[0]);
		}
	}

	public void breakTile(String fn) {
		
		Elevations.getDefaultModel().breakRequestedElevationTile(fn);
	}

	/**
	 * Suche MapDescriptor in der gewünschten Zoomstufe NULL wenn nicht gefunden
	 */
	private IMapDescriptor getZoomMapDescriptor(int zoomIdx) {

		IMapDescriptor descTemp = null;
		if (mTexDescBase != null) {
			try {
				if (mTexDescBase instanceof MapAtlas) {
					MapAtlas atlas = (MapAtlas) mTexDescBase;
					descTemp = atlas.getMapDescriptor(zoomIdx);
				} else {
					Log.logErrorNoUi("hl() - mDesc kein MapAtlas \"" + mDesc.getClass().getName());
				}
			} catch (Exception e) {
				Log.logErrorNoUi("hl()", e);
			}

		} else {
			Log.logErrorNoUi("hl() - mDescBase==null?");
		}

		return descTemp;
	}

	/**
	 * Needs mGLMap to be non-null, since it reads its best descriptor level first. Converts the
	 * coordinate to atlas pixels at that level and asks Permissions whether the map is blocked
	 * there.
	 */
	public boolean hL(int license_id, float lat, float lon) {
		int zoomIdx = mGLMap.mBestDescLevel;

		IMapDescriptor currentZoomMapDescriptor = null;
		int x = 0;
		int y = 0;
		try {

			currentZoomMapDescriptor = getZoomMapDescriptor(zoomIdx);
			if (currentZoomMapDescriptor != null) {
				int[] pixelCoordinate = currentZoomMapDescriptor.toXyPoint(new Coordinate(lat, lon, 0.0f), null);
				x = pixelCoordinate[0];
				y = pixelCoordinate[1];
			}

		} catch (Exception e) {
			Log.logErrorNoUi("hl()", e);
		}

		PermissionState mapAnchorBlocked;

		// With no descriptor the position counts as granted; without the 3D permission the result
		// is always NotGranted.
		if (currentZoomMapDescriptor == null) {
			mapAnchorBlocked = PermissionState.Granted;
		} else {
			mapAnchorBlocked = Permissions.getPERMISSION_isMapAnchorBlocked(currentZoomMapDescriptor, zoomIdx, x, y);
		}

		boolean isApemapPro = Permissions.getPERMISSION_MAP_3D();
		if (!isApemapPro) {
			mapAnchorBlocked = PermissionState.NotGranted;
		}

		// When GuiLayer.updateMapBlockedWindowState returns true, the window lists a content ID
		// for each missing license, null for each granted one, with the matching messages joined
		// by a blank line. For example, with the 3D license present and the map blocked it gets
		// {null, mapId} and only the map-license text.
		if (GuiLayer.updateMapBlockedWindowState(this, mapAnchorBlocked)) {
			ContentId id = (currentZoomMapDescriptor != null ? currentZoomMapDescriptor.getContentId() : null);
			mGui.displayMapBlockedWindow(new ContentId[] { (isApemapPro ? null : ILicenseManager.ContentIdApemap),
					(mapAnchorBlocked.getGranted() ? null : id) }, StringHelper.concatStrings2((isApemapPro ? ""
					: StringTable.m3D_ApemapProRequired), (mapAnchorBlocked.getGranted() ? "" : StringTable.m3D_MapLicenseRequired), "\n\n"), mapAnchorBlocked);

		}

		return mapAnchorBlocked.getGranted();
	}

	/**
	 * Compass sensors are switched off even when no view exists.
	 */
	@Override
	public void pause() {
		if (mHasView && mGLMap != null) {
			mGLMap.enableLoadingTicker(false, true);
			if (AccelerometerManager.isSupported()) {
				AccelerometerManager.stopListening();
			}
			mPaused = true;
			mGLMap.pause();
			// Pending texture and elevation requests are dropped so nothing loads while paused.
			mTex.breakAll();
			Elevations.getDefaultModel().breakAllRequestedElevationTiles(false);
		}

		setCompass(false);
	}

	/**
	 * Works only once per pause: mPaused is set after hideDisplayable, so a second call does
	 * nothing until resume() clears it.
	 */
	public void closeAndHide() {

		if (!mPaused) {
			if (mGLMap != null) {
				mGLMap.enableLoadingTicker(false, true);
			}
			hideDisplayable();
			mPaused = true;
		}

	}

	@Override
	public EMapType getMapType() {
		return EMapType.MAP_TYPE_3D;
	}

	@Override
	public void resume() {
		// The compass follows the stored compass mode even when no view exists; the rest needs a
		// GL map.
		setCompass(this.mCompassMode);
		if (mHasView && mGLMap != null) {
			mGLMap.resume();

			int zoom = getZoom();
			mGui.setMenuZoomIdx(zoom-1);

			if (AccelerometerManager.isSupported()) {
				AccelerometerManager.startListening(this);
			}

			mPaused = false;
		}
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public void locationUpdated(final ILocationProvider provider, ILocation gps_information) {
		if (provider != null && isOpen()) {

			provider.ShowLocationProviderStatusAltertsChecked();

			Coordinate point = null;
			int[] xy = null;

			int providerState = provider.getState();

			if (gps_information != null) {
				point = gps_information.getLocation();
			}

			if (mDesc != null && point != null) {
				xy = mDesc.containsPosition(point);
			}

			boolean validData = (xy != null);

			if (validData) {
				mCurrentPoint = point;
			}

			mReticleController.onLocationUpdated(providerState,validData,gps_information);
			
			switch (providerState) {

				// States 1 and 4 update the status line and, with the reticle on, recentre the
				// view; states 2 and 3 only invalidate the position and reset the compass
				// orientation.
				case 1:
				case 4:
		
					if (mCurrentPoint != null) {
		
						if (gps_information != null) {
		
							mValidDataExists = validData;
		
							boolean sat_enabled = mGui.isSatelliteEnabled();
							boolean net = (gps_information.getLocationMethod() == ILocation.LOCATION_METHOD_NETWORK);
		
							// Anzeige der Statuszeile
							if (mValidDataExists && sat_enabled) {
								String[] info = mGui.getInfoPaneText(1);
		
								if (net) {
									if (mLastProviderState == 1) {
										// Leaves the switch early, skipping the recentring below,
										// for a network fix that follows state 1;
										// mLastProviderState is still updated.
										break;
									}
									mGui.setInfoPaneText(StringTable.mMapCanvas_NetPos, 1);
		
								} else {
									// == compares String identity, so the pane is cleared only
									// while it still holds the same network-position text object
									// set above.
									if (info != null && info[0] == StringTable.mMapCanvas_NetPos) {
										mGui.setInfoPaneText(null, 1);
									}
								}
							}
		
							if (!mValidDataExists) {
								Compass.setOrientation(0);
							}
		
							if (xy != null) {
		
								if (mReticleController.isReticleEnabled()) {
		
									// The new rotation is derived from the previous one and stored
									// for the next update.
									int alpha = Compass.getRotationAngle(15, mCurRotation, -1);
		
									int arrow = Compass.getDirectCourseNoOffset();
									mCurRotation = alpha;
		
									if (Compass.mOrientationMode != 0) {
										setLocation(mCurrentPoint, alpha, arrow);
									} else {
										setLocation(mCurrentPoint);
									}
		
									boolean en = GuiLayer.mPos.getFlag(2);
									boolean en2 = GuiLayer.mPos.getFlag(64);
		
									// Makes sure one of the position flags is set after
									// recentring, choosing flag 2 when neither was set.
									if (!en && !en2) {
										GuiLayer.mPos.setFlag(2);
									}
								}
							}
						}
					}
					break;
		
				case 2:
						mValidDataExists = false;
					Compass.setOrientation(0);
					break;
		
				case 3:
						mValidDataExists = false;
					Compass.setOrientation(0);
					break;
		
			default:
				break;
			}

			mLastProviderState = providerState;

		}
	}

	@Override
	public void setAirway(int x, int y, boolean always) {
	}

	@Override
	public void setAirway(int x, int y, boolean always, boolean use_arrow) {
	}

	@Override
	public void repaintApp() {
	}

	@Override
	public boolean pointerPressed(int x, int y) {
		// A new one-finger press clears the two-finger marker so its release can toggle the
		// reticle again.
		mIngnorReleased = false;
		GLMap gl = mGLMap;
		if (gl != null && isOpen()) {
			gl.nativeSetTouch(x, y, -1, -1, pointerXSpeed(), pointerYSpeed(), ACTION_DOWN);
		}
		return true;
	}
	@Override
	public boolean pointerReleased(int x, int y) {
		GLMap gl = mGLMap;
		if (gl != null && isOpen()) {
			
			// The info pane shows the camera location after every release, even when the view is
			// closed.
			mGui.setInfoPaneLocation(getLocation());
			
			// When MapUtil.checkPointerDistance accepts the press and release positions with
			// threshold 40, the release is forwarded as a gesture end and the reticle is left
			// unchanged.
			if (MapUtil.checkPointerDistance(
		    		mCanvas.mLastPointerPressedLocationX,mCanvas.mLastPointerPressedLocationY,x,y, 40))
		    {
				gl.nativeSetTouch(x, y, -1, -1, pointerXSpeed(), pointerYSpeed(), ACTION_UP);
		    	return true;
		    }
			
            // Otherwise, a release with the reticle on that does not follow a two-finger gesture
            // remembers the orientation mode, switches the reticle off and recentres on
            // mCurrentPoint; no ACTION_UP reaches the native view on this path.
            if (mReticleController.isReticleEnabled()) {
                if (!mIngnorReleased) {
                    mPreOrientationMode = Compass.mOrientationMode;
                    enableReticle(false);
                    if (mCurrentPoint != null) {
                        gl.nativeSetLocationLatLon((float)mCurrentPoint.getLatitude(),(float)mCurrentPoint.getLongitude(), -1, -1, 0, 0);
                    }
                }
			}
			
		}
		GuiLayer.mPos.clearFlag(2);
		return true;
	}

	@Override
	public boolean pointerDragged(int x, int y) {
		GLMap gl = mGLMap;
		if (gl != null && isOpen()) {

			gl.nativeSetTouch(x, y, -1, -1, pointerXSpeed(), pointerYSpeed(), ACTION_MOVE);
		}
		return true;
	}
	

	@Override
	public boolean pointerPressed(int x1, int y1, int x2, int y2) {
		boolean result = false;
		GLMap gl = mGLMap;
		if (gl != null && isOpen()) {
			// Two-finger events set mIngnorReleased so the one-finger release that ends the
			// gesture does not switch the reticle off. They return false while the view is closed.
			gl.nativeSetTouch(x1, y1, x2, y2, pointerXSpeed(), pointerYSpeed(), ACTION_DOWN);
			mIngnorReleased = true;
		    result = true;
		}
		return result;
	}
	
	@Override
	public boolean pointerReleased(int x1, int y1, int x2, int y2) {
		boolean result = true;
		GLMap gl = mGLMap;
		if (gl != null && isOpen()) {
			gl.nativeSetTouch(x1, y1, x2, y2, pointerXSpeed(), pointerYSpeed(), ACTION_UP);
			mIngnorReleased = true;
		} else {
		    result = false;
		}
		return result;
	}
	
	@Override
	public boolean pointerDragged(int x1, int y1, int x2, int y2) {
		GLMap gl = mGLMap;
		boolean result;
		if (gl != null && isOpen()) {
			gl.nativeSetTouch(x1, y1, x2, y2, pointerXSpeed(), pointerYSpeed(), ACTION_MOVE);
			mIngnorReleased = true;
            result = true;
		} else {
		    result = false;
		}
		return result;
	}

	/**
	 * Adds the device rotation, in quarter turns, to the compass heading and wraps the result into
	 * 0..359. For example, heading 300 with rotation 1 off iPhone gives 390, then 30; on iPhone,
	 * heading 10 with mRot 1 gives -80, then 280.
	 */
	@Override
	public void onSensorChangedEx(float compassDirection) {

		GLMap gl = mGLMap;
		if (gl != null && isOpen()) {

			int rot_offset = 0;

			if (Platform.Instance.isIphone()) {
				rot_offset = -gl.mRot * 90;

			} else {
				rot_offset = ((AccelerometerManager.getRotation()) * 90);
			}

			int rot = (int) compassDirection + rot_offset;

			// One correction each way is enough while the sum stays within -360..719.
			if (rot >= 360) {
				rot -= 360;
			}

			if (rot < 0) {
				rot += 360;
			}

			if (mHasView && mGLMap != null) {
				mGLMap.mAzimuth = rot;
			}

		}

	}

	@Override
	public void onAccelerationChanged(float x, float y, float z, float azimuth) {

		GLMap gl = mGLMap;
		// Readings are dropped while the view is closed.
		if (gl != null && isOpen()) {
			gl.setAcceleration(x, y, z);
			gl.setAzimuth(azimuth);
		}

	}

	@Override
	public void onShake(float force) {
	}

	@Override
	public void paint(Graphics g) {
		// Draws a placeholder logo with a "3D" label while the view is not open; on iPhone only
		// while a view is being built. The caller's font is restored afterwards.
		if (!isOpen() && (!Platform.Instance.isIphone() || mHasView)) {

			int x = getWidth() / 2;
			int y = getHeight() / 2;
			int i = y + 16;
			Font f = g.getFont();

			Image logo = Icons.getIcon("l_logo.png");
			g.drawImage(logo, x, y, Graphics.HCENTER | Graphics.VCENTER);

			int h = y + logo.getHeight() / 2 + 16;
			g.setFont(GuiMaster.FONT_LARGE);
			g.setColor(0x0064CA);
			g.drawString("3D", x, h, Graphics.TOP | Graphics.HCENTER);

			g.setFont(f);

		}
	}

	@Override
	public boolean isShown() {
		// Delegates to the GL map, and is false without a view.
		return mHasView && mGLMap != null ? mGLMap.isShown() : false;
	}

	@Override
	public String toString() {
		return "Map3D";
	}

	@Override
	public boolean showWP() {
		return false;
	}

	@Override
	public int getLayerZPosition() {
		return 0;
	}

	@Override
	public void pointerPressedGuiLayer(int x, int y) {
	}

	/**
	 * A read error leaves the default true. The value goes through setMode, so nothing is sent
	 * without a GL map.
	 */
	public void setShadowDist() {
		
		if (mGLMap != null) {
			
			boolean shadow_dist = true;
			try {
				shadow_dist = PropertyManagerMe.getInstance().getPropertyBool("prop_3d_shadow_dist");
			} catch (Exception e) {
			}
			
			setMode(1001, shadow_dist ? 1 : 0);
		}
		
	}
	

	@Override
	public boolean isMinimizeable()
    {
		return false;
	}

	@Override
	public void refreshMaps() {
	}	

	@Override
	public boolean isDetailScale() {
		return false;
	}

    public void enableOffLineRoutingDemo(boolean b) {
       	
    }		
    
	/**
	 * Hiding clears both position flags, turns geomagnetic heading and satellite display off and
	 * recentres the view. Showing turns satellite display on and restores the orientation mode
	 * saved in pointerReleased: mode 1 switches to flag 64, otherwise flag 2 is set if neither
	 * flag is set. It then fires a location update.
	 */
	private void updateReticleDependentStates(boolean previousState, boolean newState) {

		if (isOpen()) {
			if (previousState && !newState) {
				GuiLayer.mPos.clearFlag(2);
				GuiLayer.mPos.clearFlag(64);
				Compass.setGeomagnetic(false);
				mGui.setSatelliteEnabled(false);

				if (mCurrentPoint != null) {
					
					mGLMap.nativeSetLocationLatLon((float) mCurrentPoint.getLatitude(), (float) mCurrentPoint.getLongitude(), -1, -1, 0, 0);
					
				}
				mGui.repaint();

			}

			// show
			if (!previousState) {
				mGui.setSatelliteEnabled(newState);
				
				if (newState) {

					boolean en = GuiLayer.mPos.getFlag(2);
					boolean en2 = GuiLayer.mPos.getFlag(64);

			        if (mPreOrientationMode == 1) {
			            Compass.setGeomagnetic(true);
			            Compass.mOrientationMode = mPreOrientationMode;
			            mPreOrientationMode = 0;
			            GuiLayer.mPos.clearFlag(2);
			            GuiLayer.mPos.setFlag(64);

			        } else {
			            if (!en && !en2) {
	    					GuiLayer.mPos.setFlag(2);
			            }
			        }

					LocationProvider.fireLocation();

					mGui.repaint();

				}
				
				// Set on every transition from hidden, which keeps the next one-finger release
				// from switching the reticle off again.
				mIngnorReleased = true;
			}

		}

	}
		
	private ReticlePaneStateController createReticlePaneStateController() {
		
		// Adapter that maps the controller's hooks onto this layer. mHasReticle holds the enabled
		// state and is written only after the dependent states have been updated with the previous
		// value.
		return new ReticlePaneStateController() {

			@Override
			protected boolean externalIsReticleEnabled() {
				return mHasReticle;
			}

			@Override
			protected void externalSetReticleEnabled(boolean newState) {
				
				boolean previousState = externalIsReticleEnabled();
				
				updateReticleDependentStates(previousState,newState);
				
				mHasReticle = newState;
			}

			@Override
			protected void externalSetReticleScale(int scale) {
			}

			@Override
			protected void externalSetReticleNavStyle(boolean f) {
			}

			@Override
			protected boolean externalIsTrackEditing() {
				return false;
			}

			@Override
			protected void externalSignalGspAvailable() {
				GraphicsEx.click();
			}

			@Override
			protected boolean externalIsMapRotating() {
				return Compass.shouldRotateMap();
			}

			// Turning rotation on also switches the position flag from 2 to 64; turning it off
			// leaves the flags as they are.
			@Override
			protected void externalSetMapRotating(boolean f) {
				Compass.setShouldRotateMap(f);
				
				if (f) {
					GuiLayer.mPos.clearFlag(2);
					GuiLayer.mPos.setFlag(64);
				}
				
			}

			@Override
			protected void externalAddCurrentPositionToHistory() {
			}
			
			@Override
			protected void externalAddGpsTimer(GpsTimer timer) {
				Application.getInstance().getProvider().addGpsTimer(timer);
			}

			@Override
			protected void externalRemoveGpsTimer(GpsTimer timer) {
				Application.getInstance().getProvider().removeGpsTimer(timer);
			}

			// Always reports a valid location, whatever mValidDataExists says.
			@Override
			protected boolean externalHasValidLocation() {
				return true;
			}
			
			@Override
			protected boolean externalIsMapLayerVisible() {
				return MapLayer3D.this.isVisible();
			}
			
		};
	}

	@Override
	public int[] toXyPoint(Coordinate coor) {
		return null;
	}

	@Override
	public Coordinate toCoordinate(int x, int y) {
		return null;
	}

	@Override
	public Object getProjectionState() {
		return null;
	}

	@Override
	public void refreshPois(boolean allowNet)
    {
		
	}

	@Override
	public boolean isCrossNeeded() {
		return false;
	}

	@Override
	public ITrackDrawingSettingsHost getTrackDrawingSettingsHost() {
		return null;
	}

}
