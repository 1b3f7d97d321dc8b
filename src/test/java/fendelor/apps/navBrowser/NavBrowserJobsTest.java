package fendelor.apps.navBrowser;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.MultiInputTrigger;

import fendelor.apps.common.Application;
import fendelor.gps.NavBrowserGpsManagementDialog;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.gui.PropertyViewerMe;
import fendelor.gui.StartMenu;
import fendelor.location.LocationSearchDialogCrossPlatform;
import fendelor.mainmenu.MainMenuOwnerdraw;
import fendelor.mainmenu.WmImageItem;
import fendelor.mainmenu.WmMenuList;
import fendelor.map.GuiLayer;
import fendelor.test.AppTestRunner;
import fendelor.util.PropertyManagerMe;
import standin.ContentServer;
import standin.LicenseServer;

/** S11, S3, S2: the started app (as fendelor.test.Start starts it) through its main menu, exit and a received track. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavBrowserJobsTest
{
	private ContentServer mContent;
	private LicenseServer mLicence;
	private String mOldRedirect;
	private ActivityController<NavBrowser> mController;
	private View mRoot;
	private Bitmap mBitmap;

	@Before
	public void start() throws Exception
	{
		resetProperties();
		copy(new File("src/test/resources/testmap"), new File(Environment.getExternalStorageDirectory(), "navbr/maps/testmap"));
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
		mContent = new ContentServer(new File("src/test/resources/content"), 0);
		mLicence = new LicenseServer(0);
		StringBuilder redirect = new StringBuilder("lic.mapvendor.example=" + mLicence.getUrl());
		for (String host : "downloads.example,maps.example,poi-server.example,stats.example,maps.googleapis.com,lic.location-service.example,tours.mapvendor.example".split(","))
			redirect.append(',').append(host).append('=').append(mContent.getUrl());
		mOldRedirect = System.getProperty(Connector.REDIRECT_PROPERTY);
		System.setProperty(Connector.REDIRECT_PROPERTY, redirect.toString());

		mController = Robolectric.buildActivity(NavBrowser.class).setup();
		mRoot = mController.get().getWindow().getDecorView();
		mBitmap = Bitmap.createBitmap(Math.max(1, mRoot.getWidth()), Math.max(1, mRoot.getHeight()), Bitmap.Config.ARGB_8888);
		final boolean[] ready = { false };
		Application.getInstance().whenReady(new Runnable()
		{
			public void run()
			{
				ready[0] = true;
			}
		}, MultiInputTrigger.CALLING_THREAD);
		for (int i = 0; i < 60 && !ready[0]; i++)
			frame();
		assertTrue("the start ran to the map screen", ready[0]);
		Object first = Display.getDisplay(null).getCurrent();
		if (first instanceof StartMenu)
			((StartMenu) first).commandAction(AlertBox.CONTINUING, (StartMenu) first);
		frame();
	}

	@After
	public void stop() throws Exception
	{
		// what the app posted runs before the Activity goes, as on a device
		shadowOf(Looper.getMainLooper()).idle();
		if (mController != null)
			mController.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		resetProperties();
		if (mContent != null)
			mContent.stop();
		if (mLicence != null)
			mLicence.stop();
		if (mOldRedirect == null)
			System.clearProperty(Connector.REDIRECT_PROPERTY);
		else
			System.setProperty(Connector.REDIRECT_PROPERTY, mOldRedirect);
	}

	/** The settings object keeps record ids of the store in this test's data folder, which the next test doesn't have. */
	private static void resetProperties() throws Exception
	{
		Field f = PropertyManagerMe.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** A frame of the window, then 250 ms of the main looper. */
	private void frame() throws Exception
	{
		mBitmap.eraseColor(0);
		mRoot.draw(new Canvas(mBitmap));
		ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
		Thread.sleep(20);
	}

	/** Taps the entry of the main menu's submenu at bar position bar whose help info is entry; waits for screen. */
	private void select(int bar, HelpInfo entry, Class<?> screen) throws Exception
	{
		GuiMaster.setLayerCanvasDisplay();
		MainMenuOwnerdraw menu = (MainMenuOwnerdraw) ((GuiLayer) Application.getInstance().getGui()).getMainMenu();
		WmMenuList list = (WmMenuList) menu.getItem(bar).mSubMenu;
		Field f = WmMenuList.class.getDeclaredField("mItems");
		f.setAccessible(true);
		Vector<?> rows = (Vector<?>) f.get(list);
		WmImageItem row = null;
		for (Object r : rows)
		{
			Object def = ((WmImageItem) r).mContext;
			if (def instanceof MenuItemDef && ((MenuItemDef) def).getHelpInfo() != null && ((MenuItemDef) def).getHelpInfo().getId() == entry.getId())
				row = (WmImageItem) r;
		}
		assertNotNull(entry.getName() + " in the menu", row);
		list.onItemSelected(true, row, rows.indexOf(row));
		for (int i = 0; i < 20 && !screen.isInstance(Display.getDisplay(null).getCurrent()); i++)
			frame();
		Object current = Display.getDisplay(null).getCurrent();
		assertTrue(entry.getName() + " shows " + screen.getSimpleName() + ", not " + current, screen.isInstance(current));
	}

	@Test
	public void mainMenuEntriesReachTheirScreens() throws Exception
	{
		select(0, HelpInfo.HelpDefault_Properties, PropertyViewerMe.class);
		select(0, HelpInfo.HelpDefault_Help, StartMenu.class);
		select(0, HelpInfo.HelpDefault_Gps, NavBrowserGpsManagementDialog.class);
		select(1, HelpInfo.HelpSearch_Location, LocationSearchDialogCrossPlatform.class);
		GuiMaster.setLayerCanvasDisplay();
	}

	@Test
	public void exitFinishesTheActivity()
	{
		Application.getInstance().exitApplication(true);
		assertTrue(mController.get().isFinishing());
	}

	@Test
	public void viewIntentOpensGpxAsTrack() throws Exception
	{
		File gpx = new File("src/test/resources/track/walk.gpx").getAbsoluteFile();
		mController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(gpx)));
		for (int i = 0; i < 20 && Application.getInstance().getTrack().getOpenedTrackApp() == null; i++)
			frame();
		assertNotNull(Application.getInstance().getTrack().getOpenedTrackApp());
		String dir = Application.getInstance().getDirectory(NavBrowserDirectoryManager.DIR_TRACKS);
		assertTrue(new File(dir.replaceFirst("^file://", ""), "walk.gpx").isFile());
		Application.getInstance().getTrack().closeTrackApp();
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
			java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}
}
