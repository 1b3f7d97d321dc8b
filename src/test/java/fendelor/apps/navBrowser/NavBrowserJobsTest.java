package fendelor.apps.navBrowser;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Vector;

import android.content.Intent;
import android.net.Uri;

import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.util.HelpInfo;

import fendelor.apps.common.Application;
import fendelor.gps.NavBrowserGpsManagementDialog;
import fendelor.gui.GuiMaster;
import fendelor.gui.PropertyViewerMe;
import fendelor.gui.StartMenu;
import fendelor.location.LocationSearchDialogCrossPlatform;
import fendelor.mainmenu.MainMenuOwnerdraw;
import fendelor.mainmenu.WmImageItem;
import fendelor.mainmenu.WmMenuList;
import fendelor.map.GuiLayer;
import fendelor.test.AppTestRunner;
import fendelor.test.StartedApp;

/** S11, S3, S2: the started app (as fendelor.test.Start starts it) through its main menu, exit and a received track. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavBrowserJobsTest
{
	private StartedApp mApp;

	@Before
	public void start() throws Exception
	{
		mApp = new StartedApp();
	}

	@After
	public void stop() throws Exception
	{
		mApp.stop();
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
			mApp.frame();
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
		assertTrue(mApp.mController.get().isFinishing());
	}

	@Test
	public void viewIntentOpensGpxAsTrack() throws Exception
	{
		File gpx = new File("src/test/resources/track/walk.gpx").getAbsoluteFile();
		mApp.mController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(gpx)));
		for (int i = 0; i < 20 && Application.getInstance().getTrack().getOpenedTrackApp() == null; i++)
			mApp.frame();
		assertNotNull(Application.getInstance().getTrack().getOpenedTrackApp());
		String dir = Application.getInstance().getDirectory(NavBrowserDirectoryManager.DIR_TRACKS);
		assertTrue(new File(dir.replaceFirst("^file://", ""), "walk.gpx").isFile());
		Application.getInstance().getTrack().closeTrackApp();
	}
}
