package fendelor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.AndroidRecordStoreManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import onyx.util.LibMain;

import shared.onyx.io.FileDB;
import shared.onyx.location.Coordinate;
import shared.onyx.util.ILibInitContext;

import standin.ContentServer;

/**
 * M1/M6/M14: the small test map (src/test/resources/testmap, OSM zoom 13 and 12 around Innsbruck)
 * is found through the map cache, its tiles are read and decoded; M11: an area's tiles are
 * downloaded from the content server stand-in into the map folder and deleted again.
 */
@RunWith(fendelor.test.AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class TileMapTest
{
	private static final Coordinate INNSBRUCK = new Coordinate(47.26, 11.39, 0);

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ContentServer mServer;

	@Before
	public void setUp() throws Exception
	{
		// no live MIDlet (another test class may have left a plain Application there): no net
		MIDlet.mContext = null;
		new AndroidRecordStoreManager(RuntimeEnvironment.getApplication());
		final String app = tmp.newFolder("navbr").getAbsolutePath();
		// the app's environment: its folders and build
		LibMain.setContext((ILibInitContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ILibInitContext.class },
				new InvocationHandler()
				{
					public Object invoke(Object proxy, Method m, Object[] args)
					{
						String n = m.getName();
						return n.equals("getApplicationDir") ? app : n.equals("getNetDir") ? app + "/net/"
								: n.equals("getBuildVersion") ? "test" : null;
					}
				}));
	}

	@After
	public void tearDown()
	{
		if (mServer != null)
			mServer.stop();
		System.clearProperty("connector.redirect");
		FileDB.clear();
	}

	/** Copies the test map to dir; without tiles, only its descriptors. */
	private static File copyTestMap(File dir, boolean tiles) throws Exception
	{
		Path src = new File(TileMapTest.class.getResource("/testmap/atlas.mf").toURI()).getParentFile().toPath();
		try (Stream<Path> files = Files.walk(src))
		{
			for (Path p : (Iterable<Path>) files::iterator)
			{
				Path to = dir.toPath().resolve(src.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(to);
				else if (tiles || p.toString().endsWith(".mf"))
					Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return dir;
	}

	/** The atlas as the app finds it: descriptors cached in the record stores, then resolved. */
	private static MapAtlas openAtlas(File dir) throws Exception
	{
		String url = "file://" + dir.getAbsolutePath() + "/";
		MapDescriptorBase.saveRS(1, new MapDescriptorBase[] { new MapDescriptor(url + "z13/map.mf", false),
				new MapDescriptor(url + "z12/map.mf", false) });
		MapDescriptorBase.saveRS(2, new MapDescriptorBase[] { new MapAtlas(url + "atlas.mf") });
		MapDescriptorBase[] atlases = MapAtlas.getMaps(MapAtlas.INCLUDE_ATLANTEN);
		assertEquals(1, atlases.length);
		return (MapAtlas) atlases[0];
	}

	private static int pixel(Image img, int x, int y)
	{
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	@Test
	public void openMapAndDecodeTiles() throws Exception
	{
		MapAtlas atlas = openAtlas(copyTestMap(tmp.newFolder("maps", "testmap"), true));
		assertEquals(2, atlas.size());
		assertEquals(0, atlas.containsLocationIdx(INNSBRUCK));
		MapDescriptor md = atlas.getMapDescriptor(0);
		assertEquals(13, md.getOsmZoomLevel());

		// a 512x512 view whose corner is the corner of tile 4354/2872: 2x2 tiles of the map
		TiledMap map = new TiledMap(512, 512, true, false, md);
		TiledView[] views = map.getViews(4354 * 256, 2872 * 256, null, false);
		assertEquals(4, views.length);
		assertEquals(0xFF0000, pixel(views[0].mImage, 128, 128));
		assertEquals(0x00FF00, pixel(views[1].mImage, 128, 128));
		assertEquals(0x0000FF, pixel(views[2].mImage, 128, 128));
		assertEquals(256, views[3].mXPosition);
		assertFalse(map.hasToLoad(4354 * 256, 2872 * 256, false));

		// shifted by half a tile: 3x3 views, those outside the map's tile box stay empty
		views = map.getViews(4354 * 256 - 128, 2872 * 256 - 128, null, false);
		assertEquals(9, views.length);
		assertNull(views[0].mImage);
		assertEquals(-128, views[0].mXPosition);
		assertEquals(0xFF0000, pixel(views[4].mImage, 0, 0));

		// overview level: one tile
		TiledMap overview = new TiledMap(256, 256, true, false, atlas.getMapDescriptor(1));
		assertEquals(0x808080, pixel(overview.getViews(2177 * 256, 1436 * 256, null, false)[0].mImage, 5, 5));
	}

	@Test
	public void nonBlockingLoadNotifiesListener() throws Exception
	{
		MapAtlas atlas = openAtlas(copyTestMap(tmp.newFolder("maps", "testmap"), true));
		TiledMap map = new TiledMap(256, 256, true, true, atlas.getMapDescriptor(0));
		final int[] told = new int[1];
		map.setTiledListener(new TileListener()
		{
			public void notifyTiled()
			{
				told[0]++;
			}
		});
		assertTrue(map.hasToLoad(4355 * 256, 2873 * 256, false));
		TiledView[] views = map.getViews(4355 * 256, 2873 * 256, null, false);
		map.waitForAll();
		assertEquals(1, told[0]);
		assertEquals(0xFFFF00, pixel(views[0].mImage, 1, 1));
	}

	@Test
	public void downloadAndDeleteAreaTiles() throws Exception
	{
		// the server holds the tiles as the tile server's URLs name them: /13/4354/2872.png
		File served = tmp.newFolder("server");
		for (String t : new String[] { "13/4354/2872", "13/4355/2872", "13/4354/2873", "13/4355/2873", "12/2177/1436" })
		{
			File f = new File(served, t + ".png");
			f.getParentFile().mkdirs();
			String z = t.substring(0, 2);
			Files.copy(new File(TileMapTest.class.getResource("/testmap/z" + z + "/" + t + ".npg").toURI()).toPath(), f.toPath());
		}
		mServer = new ContentServer(served, 0);
		System.setProperty("connector.redirect", "tile.example=" + mServer.getUrl() + ",downloads.example=" + mServer.getUrl());

		// a net map (its folder below ".../net/") without tiles
		File dir = copyTestMap(tmp.newFolder("net", "maps", "testmap"), false);
		MapAtlas atlas = openAtlas(dir);
		assertTrue((atlas.mType & 4) != 0);
		File tile = new File(dir, "z13/13/4355/2873.npg");
		assertFalse(tile.exists());

		// the area around Innsbruck covers 2x2 tiles at zoom 13 and one at zoom 12
		Coordinate[] area = { new Coordinate(47.2703, 11.3511, 0), new Coordinate(47.2285, 11.4126, 0) };
		TileMapPreloader load = new TileMapPreloader(area, atlas, true);
		load.load();
		assertEquals(5, load.mNumDownloadsOK);
		assertTrue(tile.exists());
		assertTrue(new File(dir, "z12/12/2177/1436.npg").exists());

		TileMapPreloader delete = new TileMapPreloader(area, atlas, false);
		delete.load();
		assertEquals(5, delete.mNumExist);
		assertFalse(tile.exists());
	}
}
