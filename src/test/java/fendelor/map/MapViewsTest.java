package fendelor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;


import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;

import fendelor.apps.common.Application;
import fendelor.apps.common.Permissions;
import fendelor.gui.GuiMaster;
import fendelor.test.AppTestRunner;
import fendelor.test.StartedApp;
import fendelor.util.PropertyManagerMe;
import standin.GlSurfaceHost;

/**
 * On the started app with the small test map (and a 3D height atlas over it): M7/M8/M9 the switch
 * to the 3D and the vector view opens that layer with the map and its location; M19 a map part
 * without a licence shows the blocked window once the trial has run out.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapViewsTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private StartedApp mApp;
  private MapAtlas mAtlas;
  private Coordinate mCorner;
  private String mTrial;
  private File mRelief;

  @Before
  public void start() throws Exception
  {
    File maps = new File(Environment.getExternalStorageDirectory(), "navbr/maps");
    // the height atlas the 3D view needs, over the same maps
    mRelief = new File(maps, "relief");
    mRelief.mkdirs();
    Files.write(new File(mRelief, "atlas.mf").toPath(), new String(Files.readAllBytes(new File("src/test/resources/testmap/atlas.mf").toPath()), "UTF-8")
        .replace("Testkarte\n", "Relief\n").concat("MapInfo=3d\n").getBytes("UTF-8"));
    mApp = new StartedApp();
    mTrial = PropertyManagerMe.getInstance().getProperty(Permissions.PROPERTY_PERMISSION_TIME);
    mAtlas = (MapAtlas) MapAtlas.getMapByNickName("Testkarte");
    mCorner = mAtlas.getMapDescriptor(0).toCoordinate(4355 * 256, 2873 * 256);
  }

  @After
  public void stop() throws Exception
  {
    GuiLayer.updateMapBlockedWindowState(null, null);
    if (mTrial != null)
      PropertyManagerMe.getInstance().setProperty(Permissions.PROPERTY_PERMISSION_TIME, mTrial);
    mApp.stop();
    new File(mRelief, "atlas.mf").delete();
    mRelief.delete();
  }

  /** A frame of the window (the splash goes on once painted), then 250 ms of the main looper. */

  private MapLayerState at(Coordinate c)
  {
    MapLayerState state = new MapLayerState();
    state.mMapLocation = c;
    return state;
  }

  /** Two fingers on the map screen's canvas, level about its centre, spread from 60 to 260 px apart. */
  private void pinchOut() throws Exception
  {
    int cx = MapComponentAdapter.mXCenter, cy = MapComponentAdapter.mYCenter;
    long down = SystemClock.uptimeMillis();
    touch(down, MotionEvent.ACTION_DOWN, cx - 30, cy);
    touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 30, cy, cx + 30, cy);
    for (int d = 80; d <= 260; d += 50)
      touch(down, MotionEvent.ACTION_MOVE, cx - d / 2, cy, cx + d / 2, cy);
    touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 130, cy, cx + 130, cy);
    touch(down, MotionEvent.ACTION_UP, cx - 130, cy);
    mApp.frame();
  }

  /** A touch of one or two pointers (x, y pairs), as the device's screen gives it. */
  private void touch(long down, int action, int... xy)
  {
    MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[xy.length / 2];
    MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[xy.length / 2];
    for (int i = 0; i < p.length; i++)
    {
      p[i] = new MotionEvent.PointerProperties();
      p[i].id = i;
      p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      c[i] = new MotionEvent.PointerCoords();
      c[i].x = xy[2 * i];
      c[i].y = xy[2 * i + 1];
    }
    MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p.length, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    GuiMaster.getInstance().mLayerCanvas.dispatchTouchEvent(e);
    e.recycle();
  }

  @Test
  public void switchTo3DOpensTheLayerAtTheLocation() throws Exception
  {
    Application app = Application.getInstance();
    assertTrue(app.openMap(mAtlas, at(mCorner), IMapLayer.EMapType.MAP_TYPE_3D));
    MapLayer3D layer = (MapLayer3D) app.getMapLayer();
    for (int i = 0; i < 60 && layer.getNativeLayer() == null; i++)
      mApp.frame();
    GLMap gl = (GLMap) layer.getNativeLayer();
    assertNotNull("the GL view was made", gl);
    // the surface the device would make: the renderer's callbacks
    GlSurfaceHost.create(gl, 240, 320);
    for (int i = 0; i < 60 && Math.abs(layer.getLocation().getLatitude() - mCorner.getLatitude()) > 1e-3; i++)
      mApp.frame();
    assertTrue(gl.mCreated);
    assertSame(mAtlas, layer.getOpenedMaps()[1]);
    assertEquals(mCorner.getLatitude(), layer.getLocation().getLatitude(), 1e-3);
    assertEquals(mCorner.getLongitude(), layer.getLocation().getLongitude(), 1e-3);
    // M8: two fingers spread apart zoom in: the camera comes down
    int height = gl.nativeGetCameraHeight();
    pinchOut();
    assertTrue(gl.nativeGetCameraHeight() < height);
    // the GL context lost (the app back from the background): the surface made anew renders again
    GlSurfaceHost.create(gl, 240, 320);
    GlSurfaceHost.frames(gl, 3);
    assertFalse("the view is not left destroyed", gl.isClosed());
    assertTrue(layer.isOpen());
    height = gl.nativeGetCameraHeight();
    pinchOut();
    assertTrue(gl.nativeGetCameraHeight() < height);
  }

  @Test
  public void switchToVectorOpensTheLayerAtTheLocation() throws Exception
  {
    Application app = Application.getInstance();
    assertTrue(app.openMap(mAtlas, at(mCorner), IMapLayer.EMapType.MAP_TYPE_VECTOR));
    IMapLayer layer = app.getMapLayer();
    assertTrue(layer instanceof MapLayerVTM);
    assertTrue(((MapLayerVTM) layer).isOpen());
    assertNotNull(((MapLayerVTM) layer).getNativeLayer());
    assertSame(mAtlas, layer.getOpenedMap());
    assertEquals(mCorner.getLatitude(), layer.getLocation().getLatitude(), 1e-6);
    assertEquals(mCorner.getLongitude(), layer.getLocation().getLongitude(), 1e-6);
    // M9: two fingers spread apart zoom in
    int zoom = (Integer) ((MapLayerVTM) layer).getProjectionState();
    pinchOut();
    assertTrue((Integer) ((MapLayerVTM) layer).getProjectionState() > zoom);
  }

  @Test
  public void blockedMapShowsTheBlockedWindowWithoutALicence() throws Exception
  {
    // a map sold under a content id, of which no licence is installed
    File dir = tmp.newFolder("sold");
    Files.write(new File(dir, "map.mf").toPath(), (new String(Files.readAllBytes(new File("src/test/resources/testmap/z13/map.mf").toPath()), "UTF-8")
        + "ContentId=0A0B0C0D0E0F10111213141516171819\n").getBytes("UTF-8"));
    MapDescriptor sold = new MapDescriptor("file://" + dir.getAbsolutePath() + "/map.mf", false);
    // the trial ends as its timer ends it
    new Permissions().run();
    int[] xy = sold.toXyPoint(mCorner, null);

    MapBase.doMapBlockedCheck(sold, 0, xy[0], xy[1]);

    assertFalse(Permissions.getPERMISSION_isMapAnchorBlocked(sold, 0, xy[0], xy[1]).getGranted());
    Field f = GuiLayer.class.getDeclaredField("mMapBlockedWindow");
    f.setAccessible(true);
    MapBlockedWindow window = (MapBlockedWindow) f.get(Application.getInstance().getGui());
    assertNotNull("the blocked window is shown", window);
    assertEquals(StringTable.mMissingMapLicense, window.getTxt());
    assertNotNull("its button asks for a licence not held", window.getRequestedContent());
  }
}
