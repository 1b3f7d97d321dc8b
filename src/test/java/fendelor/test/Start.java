package fendelor.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import fendelor.apps.common.Application;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.gui.StartMenu;
import standin.ContentServer;
import standin.LicenseServer;

/**
 * The start: Robolectric, the host, builds the launcher Activity and lets it run its start-up; the window is then
 * saved as a PNG (property start.png, default target/start.png) and what it shows is printed. The host's part
 * beforehand: a map on the device's storage, as a user would have installed one (src/test/resources/testmap), a
 * Bluetooth address for the device, and the content servers that the code names sent to a stand-in on this machine
 * (standin.ContentServer over src/test/resources/content, a net catalogue with no net maps; the licence server to
 * standin.LicenseServer, which refuses).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void launchShowsTheMapScreen() throws Exception
	{
		installMap();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
		ContentServer content = new ContentServer(new File("src/test/resources/content"), 0);
		LicenseServer licence = new LicenseServer(0);
		String hosts = "downloads.example,maps.example,poi-server.example,stats.example,maps.googleapis.com,lic.location-service.example,tours.mapvendor.example";
		StringBuilder redirect = new StringBuilder("lic.mapvendor.example=" + licence.getUrl());
		for (String host : hosts.split(","))
			redirect.append(',').append(host).append('=').append(content.getUrl());
		System.setProperty(Connector.REDIRECT_PROPERTY, redirect.toString());
		ActivityController<NavBrowser> controller = Robolectric.buildActivity(NavBrowser.class).setup();
		View root = controller.get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		// the host's frames: the window is drawn while the main looper runs, for about 10 s
		for (int i = 0; i < 40; i++)
		{
			drawFrame(root, bitmap);
			ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		Object first = Display.getDisplay(null).getCurrent();
		System.out.println("start: first screen after the splash " + (first == null ? "none" : first.getClass().getName()));
		if (first instanceof StartMenu)
		{
			// the user's answer to the start menu ("PC / Help"): Continue
			((StartMenu) first).commandAction(AlertBox.CONTINUING, (StartMenu) first);
		}
		for (int i = 0; i < 8; i++)
		{
			ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
			drawFrame(root, bitmap);
		}
		File png = new File(System.getProperty("start.png", "target/start.png"));
		png.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		Object current = Display.getDisplay(null).getCurrent();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("start: window " + root.getWidth() + "x" + root.getHeight() + " saved to " + png.getAbsolutePath());
		System.out.println("start: current screen " + (current == null ? "none" : current.getClass().getName()));
		System.out.println("start: texts shown " + texts);
		System.out.println("start: opened map " + (Application.getInstance().getMap() == null || Application.getInstance().getMap().getOpenedMap() == null
				? "none" : Application.getInstance().getMap().getOpenedMap().getName()));

		assertTrue(first instanceof StartMenu);
		assertTrue(current == GuiMaster.getLayerCanvasDisplay());
	}

	/** A frame as the window's renderer draws it; view animations that ran out of time are over. */
	private static void drawFrame(View root, Bitmap bitmap)
	{
		endAnimations(root);
		bitmap.eraseColor(0);
		root.draw(new Canvas(bitmap));
	}

	private static void endAnimations(View v)
	{
		if (v instanceof ViewGroup)
		{
			((ViewGroup) v).clearDisappearingChildren();
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				endAnimations(((ViewGroup) v).getChildAt(i));
		}
	}

	private static void installMap() throws Exception
	{
		File maps = new File(Environment.getExternalStorageDirectory(), "navbr/maps/testmap");
		copy(new File("src/test/resources/testmap"), maps);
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

	private static void collectTexts(View v, List<String> out)
	{
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectTexts(((ViewGroup) v).getChildAt(i), out);
	}
}
