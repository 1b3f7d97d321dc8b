/*
 * Hosts a native 3D map renderer on an OpenGL surface and bridges it to Java map data. The static
 * block loads the native library. The GL thread then calls onSurfaceCreated, which sets up the
 * native GL, map and atlas state, and after that onDrawFrame on each frame. Native code calls back
 * into the public methods whose names are passed at surface creation, and subclasses supply tiles
 * and coordinate conversion through the abstract methods. The flags mRun, mCreated and mDestroyed,
 * together with myLock, order shutdown so that native teardown runs once, on the GL thread, and
 * never overlaps tile notifications.
 */
package fendelor.map;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

import javax.microedition.io.file.FileConnection;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import onyx.microedition.lcdui.ImageEx;
import onyx.util.LibMain;

import shared.onyx.io.FileIo;
import shared.onyx.io.FileList;
import shared.onyx.lang.StringTable;
import shared.onyx.mapobject.importer.OsmCategories;
import shared.onyx.microedition.lcdui.ILayerPos;
import shared.onyx.util.Log;

import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.location.ReferencePoint;
import fendelor.util.Icons;

public abstract class GLMap extends GLSurfaceView implements GLSurfaceView.Renderer,
                ILayerPos
{
  public int                   mRot;

  /**
   * Library load failure is only logged, so the class still loads and any failure shows up later
   * at the first native call.
   */
  static
  {
		String str_libname = "map3d";
		try
		{
			System.loadLibrary(str_libname);
		}
		catch (UnsatisfiedLinkError ule)
		{
			Log.logErrorNoUi("Loading lib" + str_libname + " failed: ", ule);
		}
	}
	private boolean       mResuming;

	private int[]         mTextures = new int[1];
	private MapAtlas      mAtlas;

	private Object myLock = new Object();

	int frame;

  private boolean          mSurfChanged     = false;
  private boolean          mRun             = true;
  public boolean           mDestroyed       = false;
  public boolean           mCreated         = false;

  private IMapLayer mMap;
  public double mAccelX = 0;
  public double mAccelY = 0;
  public double mAccelZ = 0;
  public int mAzimuth = 0;

  public int mBestDescLevel = 0;
  public int mZoom = 1;

	public int mAngleCompass = 0;
  
  /**
   * Starts continuous rendering at once. On SDK 10 and below, uploads start at mipmap level 1 of
   * each image, so the largest bitmap is skipped.
   */
  public GLMap(IMapLayer mapLayer, int zoom_level)
  {
      super(MIDlet.getContext());
  		this.mCreated=false;
  		this.mZoom=zoom_level;
      mMap = mapLayer; 
  		setRenderer(this);
  		setFocusableInTouchMode(true);
  		setRenderMode(RENDERMODE_CONTINUOUSLY);
  		
			boolean withoutMipmap = Build.VERSION.SDK_INT<=10;
			mTexStartLevel = withoutMipmap ? 1 : 0;
  }
  
  public int getLayerZPosition()
  {
  	return 0;
  }

  public boolean isClosed()
  {
    return mDestroyed;
  }
  
  /**
   * Scales sensor values by one fifth and flips the X and Y signs; for example an X reading of 9.8
   * is stored as -1.96.
   */
  public void setAcceleration(float accx, float accy, float accz)
  {
	  this.mAccelX = -accx/5;
	  this.mAccelY = -accy/5;
	  this.mAccelZ = accz/5;
  }
  
  public void setAzimuth(float aAzimuth)
  {
  	this.mAzimuth = (int)aAzimuth;
  }
  
  public abstract void enableLoadingTicker(boolean enableTicker, boolean enableProgress);

  public abstract void breakTexTile(int x, int y, int z);
  public abstract void breakTexTileAll();
  public abstract void requestTexTile(int x, int y, int z);
  public void dbgLog(String strlog) {}
  
  /**
   * Deletes cache files named "ch*.dat" and reports whether any were found, even if their deletion
   * failed. A directory that cannot be listed counts as nothing found.
   */
  private boolean cleanCacheVersion_0(String strCacheDir)
  {
    boolean blnOldfilesfound = false;
    
    FileList flCacheDir = null;
    try { flCacheDir = new FileList(FileList.FILES, new String[]{strCacheDir} , 0);} catch (Exception exc) {}
    if (flCacheDir == null)
    {
      return false;
    }
    for (int i = 0; i < flCacheDir.getFileCount(); i++)
    {
      FileList.FileListEntry fleTempEntry = flCacheDir.getFile(i);
      String strFilename = fleTempEntry.getFileName();
      if (strFilename.startsWith("ch") && strFilename.endsWith(".dat"))
      {
        blnOldfilesfound = true;
        try { FileIo.delete(fleTempEntry.mFullFileName); } catch (Exception exc) {};
      }
    }
    
    return blnOldfilesfound;
  }

  /**
   * Returns early when an atlas with the same map nickname is already set at the same zoom, so
   * repeated calls do not reinitialise the native atlas.
   */
  public void initAtlas(MapAtlas atlas, int zoom_level)
  {
  	if (!(this.mAtlas == null || !this.mAtlas.mMapNickName.equalsIgnoreCase(atlas.mMapNickName) || zoom_level != this.mZoom)) return;

  	this.mAtlas=atlas;
  	this.mZoom=zoom_level;
  	int ind2d = 0;
  	int ind3d = 1;
  	int proj_type = ind3d;
  	String map_name = atlas.getName();

  	if (map_name.equalsIgnoreCase("OpenCycleMap") || map_name.equalsIgnoreCase("OpenStreetMap")) {
  		proj_type = ind2d;
  	}

  	if (atlas != null)
  	{		
			int[] adiv = atlas.getMapDivider();

			// calculate best level = (int) pixels / degr
			float best_pixels_ocm = 2097152f;
			float best_degr_ocm = 359f;
			float best_factor = best_pixels_ocm / best_degr_ocm;
			for (int i = 0; i < adiv.length; i++)
			{
				MapDescriptor mdi = atlas.getMapDescriptor(i);

				// calulate pixel factor
				ReferencePoint tl = mdi.getDetail()
						.mMapProjection.mRefsection.mRefPoints[0];
				ReferencePoint br = mdi.getDetail()
						.mMapProjection.mRefsection.mRefPoints[2];

				double tlLon = tl.mWorldCoordinate.getLongitude();
				double brLon = br.mWorldCoordinate.getLongitude();
				float degr = (float) (brLon - tlLon);
				float mdi_factor = mdi.mMapWidth / degr;

				if (mdi_factor <= best_factor)
				{
					mBestDescLevel = i;
					break;
				}
			}

			// For example, if the match is index 4 at zoom 2 with a 3D projection, the level
			// becomes 4-2-1=1. Values below zero are clamped to 0, and when nothing matches the
			// previous value is kept.
			if (zoom_level > 1)
			{
				mBestDescLevel -= 2;
			}
			if (proj_type > ind2d) {
				mBestDescLevel--;
			}
			if (mBestDescLevel < 0) mBestDescLevel = 0;

			MapDescriptor tex = atlas.getMapDescriptor(mBestDescLevel);
			ReferencePoint tl = tex.getDetail()
					.mMapProjection.mRefsection.mRefPoints[0];
			ReferencePoint br = tex.getDetail()
					.mMapProjection.mRefsection.mRefPoints[2];

			
			double dbltllat = tl.mWorldCoordinate.getLatitude();
			double dbltllon = tl.mWorldCoordinate.getLongitude();
			double dblbrlat = br.mWorldCoordinate.getLatitude();
			double dblbrlon = br.mWorldCoordinate.getLongitude();
			boolean blnusecaching = false;
			try
			{
			  blnusecaching = LibMain.getContext().getPropertyManager().getPropertyBool("prop_3d_usecache");
			}
			catch(Exception e) { }
			String strcachepath="";
			
			// The cache directory sits beside the map file, so "a/b/map.dat" gives "a/b/cache". If
			// the path has no slash or the directory cannot be created, caching is turned off.
			try
			{
				String strbasemappath = atlas.getMapPath(false);
				strcachepath = strbasemappath.substring(0, strbasemappath.lastIndexOf("/")) + "/cache";
				
				FileConnection fc = new FileConnection(strcachepath, true);
				fc.mkdir();
			}
			catch(Exception e) { blnusecaching = false; }
			
			// The 3D projection exaggerates height by 1.4 times the percentage property; with the
			// default of 100 the factor sent to native code is 1.4, and for 2D it is 1.0.
			float ifaktor = 1;
			if (proj_type == ind2d) {
				ifaktor = 1.0f;
			} else {
				ifaktor = 1.0f*1.4f;
			}
			int ipropheightfactor = 100;
			try
			{
				ipropheightfactor = LibMain.getContext().getPropertyManager().getPropertyInt("prop_3d_heightfactor");
			}
			catch (Exception e){  }

			if (cleanCacheVersion_0(strcachepath)) 
			{
			  AlertBox.showInfo(StringTable.mInformation, StringTable.mNewHeightDataAvailable);
			}

			// Zoom levels of 1 or below get detail 1; higher zooms get 3.
			int i_detail = 3;
			if (zoom_level <= 1)
			{
				i_detail = 1;
			}

			nativeInitAtlas(""
					, tex.mMapWidth,
					tex.mMapHeight, tex.getDetail().mTiledWidth,
					tex.getDetail().mTiledHeight, ifaktor * ipropheightfactor / 100.0d,
					dbltllat,
					dbltllon, dblbrlat, dblbrlon, i_detail, proj_type, blnusecaching, strcachepath);
			setFrameRate();
			mRun = true;
		}
  }

  private void setFrameRate() {
		int i_fps_normal = 20; 		//Standard 20
		int i_fps_navigation = 10;	//Standard 10
		
		try
		{
			i_fps_normal = LibMain.getContext().getPropertyManager().getPropertyInt("prop_3d_fps_normal");
			i_fps_navigation = LibMain.getContext().getPropertyManager().getPropertyInt("prop_3d_fps_navigation");
		}
		catch (Exception e)
		{
		}
		
		nativeSetFrameRates(i_fps_normal, i_fps_navigation);
	}
  
  /**
   * Holds the GL context only while onSurfaceCreated runs, so that native callbacks made during
   * setup can create textures through getPoiIconTexture.
   */
  private GL10 mContextDuringSurfaceCreation=null;
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig arg1)
	{ 
	  mContextDuringSurfaceCreation=gl;
		if (mCreated)
		{
			int renderMode = getRenderMode();
			destroy();
			mDestroyed = false;
			mAtlas = null;
			setRenderMode(renderMode);
		}
		
		MapDescriptorBase[] m = mMap.getOpenedMaps();
		// Expects element 0 of the opened maps to be a MapDescriptor and element 1 to be a
		// MapAtlas.
		MapDescriptor map = (MapDescriptor) m[0];
		if (map != null)
		{
			// Passes native code the names of the callback methods, looked up by reflection. A
			// failed lookup leaves that entry and all later entries null.
			String[] aFunc=new String[12];
			try
			{
				aFunc[0] = GLMap.class.getMethod("dbgLog", new Class[] { String.class }).getName();
				aFunc[1] = GLMap.class.getMethod("callRequestTile", new Class[] { Integer.TYPE,Integer.TYPE,Long.TYPE }).getName();
				aFunc[2] = GLMap.class.getMethod("getIcon", new Class[] { String.class }).getName();
				aFunc[3] = GLMap.class.getMethod("callSetAltitudeTxt", new Class[] { Integer.TYPE }).getName();
				aFunc[4] = GLMap.class.getMethod("callHL", new Class[] { Integer.TYPE, Float.TYPE, Float.TYPE }).getName();
				aFunc[5] = GLMap.class.getMethod("callToCoordinate", new Class[] { Integer.TYPE,Integer.TYPE,Integer.TYPE }).getName();
				aFunc[6] = GLMap.class.getMethod("callRequestTexTile", new Class[] { Integer.TYPE,Integer.TYPE,Integer.TYPE }).getName();
				aFunc[7] = GLMap.class.getMethod("callToPixel", new Class[] { Float.TYPE,Float.TYPE,Integer.TYPE }).getName();
				aFunc[8] = GLMap.class.getMethod("callBreakTexTile", new Class[] { Integer.TYPE,Integer.TYPE,Integer.TYPE }).getName();
				aFunc[9] = GLMap.class.getMethod("callBreakTexTileAll", new Class[] {  }).getName();
				aFunc[10] = GLMap.class.getMethod("callSendClickedPoi", new Class[] {  String.class, Float.TYPE, Float.TYPE, Integer.TYPE }).getName();
				aFunc[11] = GLMap.class.getMethod("getPoiIconTexture", new Class[] {  Integer.TYPE, Boolean.TYPE }).getName();
			}
			catch (SecurityException e) {}
			catch (NoSuchMethodException e) {}
			nativeInitGL(mMap.getWidth(),mMap.getHeight(),mMap.getOffset(),aFunc);
			
			nativeInit3D();
			
			nativeInitMap(map.getDetail().mMapName, 1296000, 648000, 500, 500,
					0.0, 90.0, 0.0, -90.0, 360.0);
			MapAtlas atlas = (MapAtlas) m[1];
			
			// If atlas setup throws, mCreated stays false, and onSurfaceChanged then skips its
			// viewport and resize work.
			try
			{
  			initAtlas(atlas, mZoom);
  			mCreated = true;
			}
			catch (Exception e)
			{
			  mCreated = false;
			}
			mContextDuringSurfaceCreation=null;
		}
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// Ignores size changes until setup has succeeded and while shutdown is pending or done.
		if (mCreated && mRun && !mDestroyed)
		{
			gl.glViewport(0,0,width,height);
			nativeResize(width, height);
			mSurfChanged = true;
			
		}
	}

  /**
   * Uploads the tile's mipmaps to the currently bound texture, then releases the tile's image data
   * through cleanUp.
   */
  public void generateMipmapsForBoundTexture(TextureMap.MapTile tile)
  {
    if (tile != null)
    {
      generateMipmapsForBoundTexture(tile.mImg);
      tile.cleanUp();
    }
  }

  private int mTexStartLevel = 0;
  
  /**
   * Uploads image level i as GL level i - mTexStartLevel; for example, with a start level of 1 and
   * four image levels, image levels 1 to 3 become GL levels 0 to 2.
   */
  private void generateMipmapsForBoundTexture(Image img)
  {
    if (img!=null)
    {
      for (int i = mTexStartLevel; i < img.mImgMipMapLevelsCount; i++)
      {
        Bitmap curBitmap = (Bitmap) img.mImgMipMapLevels[i];
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, i - mTexStartLevel, curBitmap, 0);
      }
    }
  }
  
  /**
   * Takes at most one pending tile per frame. A tile without an image bitmap is dropped, and null
   * is returned, so that frame draws without a new texture.
   */
  private TextureMap.MapTile getNewTexture(final GL10 gl)
  {
    TextureMap.MapTile t=null;
    t = removeLastTile();
    if (t!=null && t.mImg!=null && t.mImg.mBitmap!=null)
    {
      if (t!=null)
      {
        t.mTextureID = ImageEx.createTexture(gl);
        // Uploads while holding the tile's map lock so the bitmap is not changed during the
        // upload.
        synchronized (t.mMap)
        {
          generateMipmapsForBoundTexture(t);
        }
      }
    }
    else
    {
      t=null;
    }
    return t;
  }

	@Override
	public void onDrawFrame(final GL10 gl)
	{
  	// Shutdown runs here, on the GL thread: close() clears mRun and requests a render, and this
  	// frame calls destroy.
  	if (mDestroyed) return;
  	
		if (!mRun)
		{
      destroy();
      return;
		}
		
		TextureMap.MapTile t=getNewTexture(gl);
		if (t!=null)
		{
			// The zoom sent to native code is relative to the best descriptor level; for example,
			// tile z 5 with a best level of 2 gives 3.
			nativeDrawIteration(mAccelX, mAccelY, mAccelZ, mAzimuth, t.mTextureID, t.x, t.y, t.z-mBestDescLevel);
		}
		else
		{
			nativeDrawIteration(mAccelX,mAccelY, mAccelZ, mAzimuth, -1, -1, -1, -1);
		}
		// nativeOnResume runs on the GL thread at the first frame after resume() sets the flag.
		if (mResuming)
		{
			nativeOnResume();
			mResuming = false;
		}
		// Pushes the camera angle to the GUI after every frame so the compass matches the view.
		mAngleCompass = nativeGetCameraAngle();
		((MapLayer3D) mMap).mGui.setRotation(mAngleCompass);
	}
	
	public abstract String requestTile(int col, int row, long newPos);

	/**
	 * Runs on the UI thread. Switching to RENDERMODE_WHEN_DIRTY stops continuous frames and also
	 * makes isVisible return false.
	 */
	public void pause()
	{
	  ((MIDlet)MIDlet.mContext).runOnUiThread(new Runnable()
    {
      public void run ()
      {
        setVisibility(View.INVISIBLE);
        nativeOnPause();
        setRenderMode(RENDERMODE_WHEN_DIRTY);
      }
    });
	}
	
	/**
	 * The UI work is queued, while the frame rates and the resume flag are set at once on the
	 * calling thread; the flag is read by the next onDrawFrame.
	 */
	public void resume()
	{
    ((MIDlet)MIDlet.mContext).runOnUiThread(new Runnable()
    {
      public void run ()
      {
        setVisibility(View.VISIBLE);
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        setFocusableInTouchMode(true);
        requestRender();
      }
    });
    setFrameRate();
		mResuming = true;
	}
  
	public void close()
	{
      GuiMaster.callSerially(new Runnable()
      {
        public void run ()
        {
          setVisibility(View.VISIBLE);
          mRun=false;
          setRenderMode(RENDERMODE_CONTINUOUSLY);
          requestRender();
        }
      });
	}
	
	/**
	 * Guarded by myLock, which is shared with callNativeNotifyTileByteArray, and by mDestroyed, so
	 * native teardown happens once and never during a tile notification. Continuous mode and a
	 * render request are set before teardown so that a pending frame can still run.
	 */
	public void destroy()
	{
		synchronized (myLock)
		{
			if (!mDestroyed)
			{
				mRun=false;
				setRenderMode(RENDERMODE_CONTINUOUSLY);
				requestRender();
				nativeOnDestroy();
				setRenderMode(RENDERMODE_WHEN_DIRTY);
				mCreated=false;
				mDestroyed=true;
			}
		}
	}
	
	public void removeLayer()
  {
	  GuiMaster.getInstance().mLayerCanvas.removeLayer(this);
  }
	
	public native void nativeCloseTrack();
	
	public native int nativeGetCameraAngle();
	public native int nativeGetCameraHeight();
	public native float nativeGetLocationLat();
	public native float nativeGetLocationLon();
	public native int nativeGetShadowPercent();
	public native int nativeGetXLocation();
	public native int nativeGetYLocation();
	public native void nativeInit3D();
	public native void nativeInitAtlas(String aProjPath, int aImageWidth,
	  int aImageHeight, int aTiledWidth, int aTiledHeight, double aHeightFactor,
	  double aTLLatitude, double aTLLongitude, double aBRLatitude,
	  double aBRLongitude, int aDetail, int aProjType, boolean bUseCache, String strCacheDir);
	public native void nativeInitGL(int aOverlayWidth, int aOverlayHeight, int aSkyHeight, String[] aFunc);
	public native void nativeInitMap(String aMapName, int aW, int aH, int aTW, int aTH,
	  double aTLX, double aTLY, double aBRX, double aBRY, double rotcorrection);
	public native boolean nativeIsShadowPossible();
	public native void nativeNotifyImageTile(ShortBuffer aPixels);
	public native void nativeNotifyTile(String aMap, String aSkyDome);
	public native void nativeOnCreate();
	public native void nativeOnDestroy();
	public native void nativeOnPause();
	public native void nativeOnResume();
	public native void nativeResize(int aWidth, int aHeight);
	public native void nativeScale(int aDiv);
	public native void nativeSetAcceleration(double x, double y, double z, int azimuth);
	public native void nativeSetDateTimeUTC(int aYear, int aMonth, int aDay, int aHour, int aMin);
	public native void nativeSetFrameRates(int aFPSNormal, int aFPSNavigation);
	public native void nativeSetJNIEnv();
	public native void nativeSetLocation(int x, int y);
	public native void nativeSetLocationLatLon(float x, float y, int node, int left, int right, int next_right);
	public native void nativeSetMode(int aMode, int aValue);
	public native void nativeSetMultiTouch(int aAction, int aId, int aX, int aY, int aIsFull);
	public native void nativeSetTouch(int aX1, int aY1, int aX2, int aY2, float aSpeedX, float aSpeedY, int aAction);
	public native void nativeSetTrack(float[] lat, float[] lon, String[] co, int size, int amount);
	public native void nativeNotifyTileByteArray(byte[] bytes_map, byte[] bytes_poi, String filename);
	public native void nativeDrawIteration(double x, double y, double z, int angle, int textureId, int gridX, int gridY, int zoom);
	
	/**
	 * Returns null if the icon cannot be loaded; the error is logged.
	 */
	public byte[] getIcon(String name)
	{
		byte[] val = null;
		
		try
		{
			val = Icons.getIconBytes(name, true);
		}
		catch (Exception exc)
		{
			Log.logErrorNoUi("load byte icon faild", exc);
		}
		
		return val;
	}
  /**
   * Returns -1 outside surface creation, for unknown categories or missing icons, and on any
   * exception; otherwise returns the new texture id with its mipmaps uploaded.
   */
  public int getPoiIconTexture(int categoryNumeric, boolean bgcircle)
  {
    int result = -1;
    try
    {
      GL10 cgl = mContextDuringSurfaceCreation;
      if (cgl!=null)
      {
        OsmCategories.OsmCategory cat = OsmCategories.getInstance().getCategoryByNumeric(categoryNumeric);
        if (cat!=null)
        {
          String icon = cat.getIconName();
          Image img = Icons.getPoiIcon(icon, bgcircle);
          if (img!=null)
          {
            // erst die MipMaps vorberechnen...
            img.createMipMapBitmaps();
          
            result = ImageEx.createTexture(cgl);
  
            // ...dann die Texturen damit raushauen
            generateMipmapsForBoundTexture(img);
          }
        }
      }
    }
    catch (Exception exc)
    {
      Log.logErrorNoUi("load byte icon faild", exc);
    }
    
    return result;
  }

  public abstract boolean hL(int aHL, float aLat, float aLong);

/**
 * Each call* method is a public entry point whose name is handed to native code in
 * onSurfaceCreated, and each forwards to the matching subclass method.
 */
public String callRequestTile(int col, int row, long newPos) {
	return requestTile(col,row,newPos);
}
public  boolean callHL(int aHL, float aLat, float aLong) {
	return hL(aHL, aLat, aLong);
}
public  void callSetAltitudeTxt(int texRequAltitude) {
	setAltitudeTxt(texRequAltitude);
}
public  float[] callToCoordinate(int aXPixel, int aYPixel, int aCircle) {
	return toCoordinate(aXPixel, aYPixel, aCircle);
}
public  void callRequestTexTile(int col, int row, int newPos) {
	requestTexTile(col, row, newPos);
}
public  int[] callToPixel(float aLatitude, float aLongitude, int aCircle) {
	return toPixel(aLatitude, aLongitude, aCircle);
}
public  void callBreakTexTile(int col, int row, int newPos) {
	breakTexTile(col, row, newPos);
}
public  void callBreakTexTileAll() {
	breakTexTileAll();	
}
public void callSendClickedPoi(String id, float latitude, float longitude, int category){
	sendClickedPoi(id, latitude, longitude, category);	
}
/**
 * Shares myLock with destroy so a tile is never passed to native code while it is being torn down.
 */
public  void callNativeNotifyTileByteArray(byte[] bytes_map, byte[] bytes_poi,String filename) {
	synchronized (myLock)
	{
		nativeNotifyTileByteArray(bytes_map, bytes_poi, filename);		
	}
}
public abstract int[] toPixel(float lat, float lon, int zoom);
public abstract float[] toCoordinate(int pixel_x, int pixel_y, int zoom);
public abstract void setAltitudeTxt(int alt);
public abstract TextureMap.MapTile removeLastTile();
public abstract void sendClickedPoi(String id, float latitude, float longitude, int category);

public abstract void breakTile(String filename);

/**
 * The direct buffer holds two bytes per pixel; for example, a 256x256 image needs 131072 bytes.
 */
public  void notifyImageTile(Image img) {
	ShortBuffer aPixels =  ByteBuffer.allocateDirect(img.getWidth() * img.getHeight() * 2).asShortBuffer();
	img.mBitmap.copyPixelsToBuffer(aPixels);
	nativeNotifyImageTile(aPixels);	
}
@Override
public boolean isVisible() {
	return getRenderMode()==GLSurfaceView.RENDERMODE_CONTINUOUSLY;
}
@Override
public String toString() {
	return "GLMap";
}
}
