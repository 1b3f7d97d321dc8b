/*
 * Starts the app through StartedApp, saves its window as a PNG and prints what the first screens
 * show. It then asserts that the first screen after the splash was the start menu and that the
 * layer canvas display is current. collectTexts walks the view tree depth first and gathers the
 * non-empty texts of visible TextViews.
 */
package fendelor.test;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import fendelor.apps.common.Application;
import fendelor.gui.GuiMaster;
import fendelor.gui.StartMenu;

/**
 * The start (S1): Robolectric, the host, builds the launcher Activity and lets it run its start-up (StartedApp);
 * the window is then saved as a PNG (property start.png, default target/start.png) and what it shows is printed.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void launchShowsTheMapScreen() throws Exception
	{
		StartedApp app = new StartedApp();
		File png = new File(System.getProperty("start.png", "target/start.png"));
		// The absolute form is needed because a bare name such as "start.png" has no parent, and
		// the folder must exist before the stream is opened.
		png.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png))
		{
			// PNG is lossless, so the quality value of 100 is ignored.
			app.mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		Object current = Display.getDisplay(null).getCurrent();
		List<String> texts = new ArrayList<String>();
		collectTexts(app.mRoot, texts);
		System.out.println("start: first screen after the splash " + (app.mFirstScreen == null ? "none" : app.mFirstScreen.getClass().getName()));
		System.out.println("start: window " + app.mRoot.getWidth() + "x" + app.mRoot.getHeight() + " saved to " + png.getAbsolutePath());
		System.out.println("start: current screen " + (current == null ? "none" : current.getClass().getName()));
		System.out.println("start: texts shown " + texts);
		// Prints "none" both when there is no map and when the map has nothing opened.
		System.out.println("start: opened map " + (Application.getInstance().getMap() == null || Application.getInstance().getMap().getOpenedMap() == null
				? "none" : Application.getInstance().getMap().getOpenedMap().getName()));

		assertTrue(app.mFirstScreen instanceof StartMenu);
		assertTrue(current == GuiMaster.getLayerCanvasDisplay());
		// Stops the servers and restores the redirect property, so the next test's app starts
		// afresh.
		app.stop();
	}

	private static void collectTexts(View v, List<String> out)
	{
		// A view that is not VISIBLE skips its whole subtree, so a visible child of a hidden
		// parent is not reported.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectTexts(((ViewGroup) v).getChildAt(i), out);
	}
}
