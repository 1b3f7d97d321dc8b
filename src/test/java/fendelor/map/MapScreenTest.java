/*
 * Robolectric tests of the 2D map layer on a small two-level tile map, checked by painting the
 * layer into a screen-sized image and reading single pixels. setUp resets the statics the map code
 * reads, points the app folders into a temporary folder through a proxy context, copies the test
 * map there, and saves its two level descriptors and the atlas to record stores before loading the
 * atlas back. Each test opens a layer at the tile corner through openAt, which idles the main
 * looper until the tiles are in. Only then do painting, zooming, pointer input and reticle changes
 * give stable results.
 */
package fendelor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.AndroidRecordStoreManager;

import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import onyx.util.LibMain;

import shared.onyx.location.Coordinate;
import shared.onyx.util.ILibInitContext;

import fendelor.apps.common.IGui;
import fendelor.test.AppTestRunner;
import fendelor.location.Compass;
import fendelor.util.PropertyManagerMe;
import platform.map.MapLayer2D;

/**
 * M1: the 2D layer shows the tiles of the small test map (red, green / blue, yellow around the
 * corner of tiles 4355/2873 at zoom 13; grey at zoom 12) at the place and zoom asked, and a drag
 * moves the map's location. M2: the direction pointer of the reticle turns with the heading.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreenTest
{
  /**
   * Screen size in pixels, given to MapComponentAdapter.init and used for every painted image, so
   * the view centre is (120, 160).
   */
  private static final int W = 240, H = 320;

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private MapAtlas mAtlas;
  private Coordinate mCorner;

  @Before
  public void setUp() throws Exception
  {
    // statics other test classes leave: a plain Application as MIDlet, their app folders
    MIDlet.mContext = null;
    // Created on the Robolectric application before any descriptors are saved to record stores
    // further down.
    new AndroidRecordStoreManager(RuntimeEnvironment.getApplication());
    final String app = tmp.newFolder("navbr").getAbsolutePath();
    // The proxy answers by method name only: the app folder, its "net/" subfolder and the build
    // "test"; every other call returns null.
    LibMain.setContext((ILibInitContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ILibInitContext.class },
        (proxy, m, args) -> m.getName().equals("getApplicationDir") ? app : m.getName().equals("getNetDir") ? app + "/net/"
            : m.getName().equals("getBuildVersion") ? "test" : null));
    MapComponentAdapter.init(W, H);
    Compass.initStatic();
    File dir = tmp.newFolder("maps", "testmap");
    // The source root is the folder holding atlas.mf, so the whole test map tree, both levels and
    // their tiles, is copied.
    Path src = new File(getClass().getResource("/testmap/atlas.mf").toURI()).getParentFile().toPath();
    try (Stream<Path> files = Files.walk(src))
    {
      // Files.walk visits a folder before its contents, so each target directory exists before
      // files are copied into it.
      for (Path p : (Iterable<Path>) files::iterator)
      {
        // Resolving the relative part as a string avoids mixing Path objects from the resource's
        // file system and the temporary folder's.
        Path to = dir.toPath().resolve(src.relativize(p).toString());
        if (Files.isDirectory(p))
          Files.createDirectories(to);
        else
          Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    // Trailing slash, so the level and atlas file names below can simply be appended.
    String url = "file://" + dir.getAbsolutePath() + "/";
    // Store 1 keeps the order z13 then z12, which the tests see as map index 0 (zoom 13) and index
    // 1 (zoom 12).
    MapDescriptorBase.saveRS(1, new MapDescriptorBase[] { new MapDescriptor(url + "z13/map.mf", false),
        new MapDescriptor(url + "z12/map.mf", false) });
    MapDescriptorBase.saveRS(2, new MapDescriptorBase[] { new MapAtlas(url + "atlas.mf") });
    mAtlas = (MapAtlas) MapAtlas.getMaps(MapAtlas.INCLUDE_ATLANTEN)[0];
    // Map pixel position of the top-left corner of tile 4355/2873 at zoom 13: x = 4355 * 256 =
    // 1114880, y = 2873 * 256 = 735488.
    mCorner = mAtlas.getMapDescriptor(0).toCoordinate(4355 * 256, 2873 * 256);
  }

  /**
   * Stub GUI: boolean methods answer false, all others null.
   */
  private static IGui gui()
  {
    return (IGui) Proxy.newProxyInstance(IGui.class.getClassLoader(), new Class<?>[] { IGui.class },
        (proxy, m, args) -> m.getReturnType() == boolean.class ? Boolean.FALSE : null);
  }

  private MapLayer2D openAt(Coordinate c) throws Exception
  {
    MapLayer2D layer = new MapLayer2D(gui());
    MapLayerState state = new MapLayerState();
    state.mMapLocation = c;
    assertTrue(layer.open(mAtlas, state));
    waitForTiles(layer);
    return layer;
  }

  private static void waitForTiles(MapLayer2D layer) throws Exception
  {
    // At most 100 rounds of looper idle plus 50 ms, about 5 s, ending once a map view exists and
    // nothing is loading.
    for (int i = 0; i < 100 && (!layer.mMap.hasMapView() || layer.mMap.isMapLoading()); i++)
    {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    // One more idle runs whatever the last finished load posted.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static Image paint(MapLayer2D layer)
  {
    Image img = Image.createImage(W, H);
    layer.onPaint(img.getGraphics());
    return img;
  }

  private static int pixel(Image img, int x, int y)
  {
    int[] rgb = new int[1];
    img.getRGB(rgb, 0, 1, x, y, 1, 1);
    // Alpha is masked off so results compare with plain 0xRRGGBB values.
    return rgb[0] & 0xffffff;
  }

  @Test
  public void drawsTilesOfTheMapAtThePlaceAndZoomAsked() throws Exception
  {
    MapLayer2D layer = openAt(mCorner);
    // The centre lies on the tile corner, so 30 px up or down and left or right falls into each of
    // the four tiles around it.
    int cx = W / 2, cy = H / 2;
    Image img = paint(layer);
    assertEquals(0xFF0000, pixel(img, cx - 30, cy - 30));
    assertEquals(0x00FF00, pixel(img, cx + 30, cy - 30));
    assertEquals(0x0000FF, pixel(img, cx - 30, cy + 30));
    assertEquals(0xFFFF00, pixel(img, cx + 30, cy + 30));
    assertEquals(0, layer.getCurrentMapIdx());

    // one level out: the grey overview tile, same place
    layer.zoomOut();
    waitForTiles(layer);
    assertEquals(1, layer.getCurrentMapIdx());
    assertEquals(0x808080, pixel(paint(layer), cx + 5, cy + 5));
    assertEquals(mCorner.getLatitude(), layer.getLocation().getLatitude(), 0.01);

    // past the last level the map zooms digitally: twice the scale, then back
    layer.zoomIn();
    assertEquals(0, layer.getCurrentMapIdx());
    layer.zoomIn();
    assertEquals(2, layer.getScale());
    layer.zoomOut();
    assertEquals(1, layer.getScale());
  }

  @Test
  public void dragMovesTheMapLocation() throws Exception
  {
    MapLayer2D layer = openAt(mCorner);
    Coordinate before = layer.getLocation();
    // the first drag event only marks the start; the next one (30 px) and the release (20 px)
    // move the view 50 map pixels north
    layer.pointerPressed(120, 100);
    layer.pointerDragged(120, 110);
    layer.pointerDragged(120, 140);
    layer.pointerReleased(120, 160);
    Coordinate after = layer.getLocation();
    // 50 map pixels less in y lies north of the corner; longitude must stay unchanged.
    Coordinate expected = mAtlas.getMapDescriptor(0).toCoordinate(4355 * 256, 2873 * 256 - 50);
    assertEquals(expected.getLatitude(), after.getLatitude(), 1e-4);
    assertEquals(before.getLongitude(), after.getLongitude(), 1e-4);

    // a tap does not move it
    layer.pointerPressed(50, 50);
    layer.pointerReleased(50, 50);
    assertEquals(after.getLatitude(), layer.getLocation().getLatitude(), 1e-9);
  }

  @Test
  public void reticlePointerFollowsTheHeading() throws Exception
  {
    MapLayer2D layer = openAt(mCorner);
    // compass rose off: crosshair and direction pointer only
    PropertyManagerMe.getInstance().setProperty("compass", "0");
    layer.mReticle.propertyChanged("compass");
    layer.enableReticle(true);
    assertTrue(layer.isReticleEnabled());
    // a is the pointer's length offset (12 dp) and b its side offset (2 dp), both in pixels.
    int cx = W / 2, cy = H / 2, a = MIDlet.dpToPx(12), b = MIDlet.dpToPx(2);

    // Heading 90: the blue pointer appears a px right of the centre; heading 0: a px above it.
    Compass.setCourse(90, 90);
    Image east = paint(layer);
    Compass.setCourse(0, 0);
    Image north = paint(layer);

    int blue = MapSymbols.COLOR_BLUE & 0xffffff;
    assertEquals(blue, pixel(east, cx + a, cy + b));
    assertNotEquals(blue, pixel(east, cx + b, cy - a));
    assertEquals(blue, pixel(north, cx + b, cy - a));
    assertNotEquals(blue, pixel(north, cx + a, cy + b));

    // a drag of the map turns the reticle off
    layer.pointerPressed(120, 100);
    layer.pointerDragged(120, 140);
    assertTrue(!layer.isReticleEnabled());
  }
}
