package fendelor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.util.MultiInputTrigger;

import fendelor.apps.common.Application;
import fendelor.apps.common.Permissions;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.gui.AlertBox;
import fendelor.gui.StartMenu;
import fendelor.test.AppTestRunner;
import fendelor.util.PropertyManagerMe;
import standin.ContentServer;
import standin.GlSurfaceHost;
import standin.LicenseServer;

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

  private ContentServer mContent;
  private LicenseServer mLicence;
  private String mOldRedirect;
  private ActivityController<NavBrowser> mController;
  private MapAtlas mAtlas;
  private Coordinate mCorner;
  private String mTrial;
  private File mRelief;

  @Before
  public void start() throws Exception
  {
    File maps = new File(Environment.getExternalStorageDirectory(), "navbr/maps");
    copy(new File("src/test/resources/testmap"), new File(maps, "testmap"));
    // the height atlas the 3D view needs, over the same maps
    mRelief = new File(maps, "relief");
    mRelief.mkdirs();
    Files.write(new File(mRelief, "atlas.mf").toPath(), new String(Files.readAllBytes(new File("src/test/resources/testmap/atlas.mf").toPath()), "UTF-8")
        .replace("Testkarte\n", "Relief\n").concat("MapInfo=3d\n").getBytes("UTF-8"));
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
    mContent = new ContentServer(new File("src/test/resources/content"), 0);
    mLicence = new LicenseServer(0);
    StringBuilder redirect = new StringBuilder("lic.mapvendor.example=" + mLicence.getUrl());
    for (String host : "downloads.example,maps.example,poi-server.example,stats.example,maps.googleapis.com,lic.location-service.example,tours.mapvendor.example".split(","))
      redirect.append(',').append(host).append('=').append(mContent.getUrl());
    mOldRedirect = System.getProperty(Connector.REDIRECT_PROPERTY);
    System.setProperty(Connector.REDIRECT_PROPERTY, redirect.toString());

    mController = Robolectric.buildActivity(NavBrowser.class).setup();
    final boolean[] ready = { false };
    Application.getInstance().whenReady(() -> ready[0] = true, MultiInputTrigger.CALLING_THREAD);
    for (int i = 0; i < 60 && !ready[0]; i++)
      frame();
    assertTrue("the start ran to the map screen", ready[0]);
    Object first = Display.getDisplay(null).getCurrent();
    if (first instanceof StartMenu)
      ((StartMenu) first).commandAction(AlertBox.CONTINUING, (StartMenu) first);
    frame();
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
    mController.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idle();
    // the next start reads its own store, not the record ids of this one
    Field f = PropertyManagerMe.class.getDeclaredField("mInstance");
    f.setAccessible(true);
    f.set(null, null);
    new File(mRelief, "atlas.mf").delete();
    mRelief.delete();
    mContent.stop();
    mLicence.stop();
    if (mOldRedirect == null)
      System.clearProperty(Connector.REDIRECT_PROPERTY);
    else
      System.setProperty(Connector.REDIRECT_PROPERTY, mOldRedirect);
  }

  /** A frame of the window (the splash goes on once painted), then 250 ms of the main looper. */
  private void frame() throws Exception
  {
    View root = mController.get().getWindow().getDecorView();
    root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
    Thread.sleep(20);
  }

  private MapLayerState at(Coordinate c)
  {
    MapLayerState state = new MapLayerState();
    state.mMapLocation = c;
    return state;
  }

  @Test
  public void switchTo3DOpensTheLayerAtTheLocation() throws Exception
  {
    Application app = Application.getInstance();
    assertTrue(app.openMap(mAtlas, at(mCorner), IMapLayer.EMapType.MAP_TYPE_3D));
    MapLayer3D layer = (MapLayer3D) app.getMapLayer();
    for (int i = 0; i < 20 && layer.getNativeLayer() == null; i++)
      frame();
    GLMap gl = (GLMap) layer.getNativeLayer();
    assertNotNull("the GL view was made", gl);
    // the surface the device would make: the renderer's callbacks
    GlSurfaceHost.create(gl, 240, 320);
    for (int i = 0; i < 20 && Math.abs(layer.getLocation().getLatitude() - mCorner.getLatitude()) > 1e-3; i++)
      frame();
    assertTrue(gl.mCreated);
    assertSame(mAtlas, layer.getOpenedMaps()[1]);
    assertEquals(mCorner.getLatitude(), layer.getLocation().getLatitude(), 1e-3);
    assertEquals(mCorner.getLongitude(), layer.getLocation().getLongitude(), 1e-3);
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

  private static void copy(File from, File to) throws Exception
  {
    if (from.isDirectory())
    {
      to.mkdirs();
      for (File f : from.listFiles())
        copy(f, new File(to, f.getName()));
    }
    else
      Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
  }
}
