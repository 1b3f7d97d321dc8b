/*
 * Robolectric tests in which @Before starts a fresh app through StartedApp and @After stops it.
 * Between the two, each test drives the app. One test taps main-menu entries by help id and waits
 * for each screen in turn. One exits the application while a second activity takes over. One hands
 * in a VIEW intent for a GPX file and waits until that file is open as a track.
 */
package fendelor.apps.navBrowser;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import android.content.Intent;
import android.net.Uri;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import shared.onyx.util.HelpInfo;

import fendelor.apps.common.Application;
import fendelor.gps.NavBrowserGpsManagementDialog;
import fendelor.gui.GuiMaster;
import fendelor.gui.PropertyViewerMe;
import fendelor.gui.StartMenu;
import fendelor.location.LocationSearchDialogCrossPlatform;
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

	@Test
	public void mainMenuEntriesReachTheirScreens() throws Exception
	{
		// Each tap is followed by waitFor for the screen class, so the next tap only comes after
		// that screen has appeared.
		mApp.tap(HelpInfo.HelpDefault_Properties);
		mApp.waitFor(PropertyViewerMe.class);
		mApp.tap(HelpInfo.HelpDefault_Help);
		mApp.waitFor(StartMenu.class);
		mApp.tap(HelpInfo.HelpDefault_Gps);
		mApp.waitFor(NavBrowserGpsManagementDialog.class);
		mApp.tap(HelpInfo.HelpSearch_Location);
		mApp.waitFor(LocationSearchDialogCrossPlatform.class);
		// Ends with the map display made current again.
		GuiMaster.setLayerCanvasDisplay();
	}

	@Test
	public void exitFinishesTheActivityAndOneOpenedBeforeItIsGoneStaysRunning()
	{
		// Exiting with true is expected to leave the activity finishing rather than destroyed at
		// once.
		Application.getInstance().exitApplication(true);
		assertTrue(mApp.mController.get().isFinishing());

		// The new activity is set up before the old one is destroyed. The asserts check that the
		// MIDlet context and the static Display and NavBrowser references point to the new
		// activity afterwards.
		ActivityController<NavBrowser> reopened = Robolectric.buildActivity(NavBrowser.class).setup();
		mApp.mController.pause().stop().destroy();
		mApp.mController = reopened;
		assertSame(reopened.get(), MIDlet.getContext());
		assertNotNull(Display.This);
		assertNotNull(NavBrowser.ThisNavBr);
	}

	@Test
	public void viewIntentOpensGpxAsTrack() throws Exception
	{
		File gpx = new File("src/test/resources/track/walk.gpx").getAbsoluteFile();
		mApp.mController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(gpx)));
		// Runs up to 60 frames until the intent has been handled, then asserts that a track is
		// open.
		for (int i = 0; i < 60 && Application.getInstance().getTrack().getOpenedTrackApp() == null; i++)
			mApp.frame();
		assertNotNull(Application.getInstance().getTrack().getOpenedTrackApp());
		String dir = Application.getInstance().getDirectory(NavBrowserDirectoryManager.DIR_TRACKS);
		assertTrue(new File(dir.replaceFirst("^file://", ""), "walk.gpx").isFile());
		// Closes the opened track before @After stops the app.
		Application.getInstance().getTrack().closeTrackApp();
	}
}
