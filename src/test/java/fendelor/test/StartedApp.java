package fendelor.test;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Display;
import javax.microedition.location.LocationService;
import javax.microedition.midlet.MIDlet;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.MultiInputTrigger;

import fendelor.apps.common.Application;
import fendelor.apps.navBrowser.NavBrowser;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.gui.PropertyViewerMe;
import fendelor.gui.StartMenu;
import fendelor.mainmenu.MainMenuOwnerdraw;
import fendelor.mainmenu.MenuBarItem;
import fendelor.mainmenu.WmImageItem;
import fendelor.mainmenu.WmMenuList;
import fendelor.map.GuiLayer;
import fendelor.util.PropertyManagerMe;
import standin.CompanionService;
import standin.ContentServer;
import standin.LicenseServer;

/**
 * The app as the host starts it, for the start and the tests of jobs from the start. The host's part beforehand: a
 * map on the device's storage, as a user would have installed one (src/test/resources/testmap), a Bluetooth address
 * for the device, no companion app unless a test gives its stand-in, and the servers that the code names sent to
 * stand-ins on this machine (standin.ContentServer over src/test/resources/content, a net catalogue with no net maps;
 * the licence server to standin.LicenseServer, which refuses). Then the Activity is built and its window drawn in
 * frames while the main looper runs, until the start is done; the start menu ("PC / Help") is answered with Continue,
 * as a user would.
 */
public class StartedApp
{
	private static final String HOSTS = "downloads.example,maps.example,poi-server.example,stats.example,maps.googleapis.com,lic.location-service.example,tours.mapvendor.example";

	public ActivityController<NavBrowser> mController;
	public final View mRoot;
	public final Bitmap mBitmap;
	/** the first screen after the splash */
	public final Object mFirstScreen;
	private final ContentServer mContent;
	private final LicenseServer mLicence;
	private final String mOldRedirect;

	public StartedApp() throws Exception
	{
		this(null);
	}

	/** companion: the companion app's stand-in on the device, or null for none */
	public StartedApp(CompanionService companion) throws Exception
	{
		resetProperties();
		// the graphics library looks up its java.nio classes at its first buffer call, and not safely from two
		// threads at once (each call hands its own thread's JNI environment to the one look-up): done here, before
		// the app's threads run
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		// a fresh process: no activity of an earlier test (or library test's context) is still running
		MIDlet.mContext = null;
		copy(new File("src/test/resources/testmap"), new File(Environment.getExternalStorageDirectory(), "navbr/maps/testmap"));
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
		// the companion app: its stand-in if given, else none, which Android does not bind (Robolectric would connect
		// a service that no app offers, without a binder)
		ComponentName service = new ComponentName("onyx.services", "onyx.services.ServerService");
		ComponentName none = new ComponentName("none.installed", "none");
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(none);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(service),
				companion != null ? service : none, companion != null ? companion.getBinder() : null);
		mContent = new ContentServer(new File("src/test/resources/content"), 0);
		mLicence = new LicenseServer(0);
		StringBuilder redirect = new StringBuilder("lic.mapvendor.example=" + mLicence.getUrl());
		for (String host : HOSTS.split(","))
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
		mFirstScreen = Display.getDisplay(null).getCurrent();
		if (mFirstScreen instanceof StartMenu)
			((StartMenu) mFirstScreen).commandAction(AlertBox.CONTINUING, (StartMenu) mFirstScreen);
		for (int i = 0; i < 4; i++)
			frame();
	}

	/** A frame of the window (view animations that ran out of time are over), then 250 ms of the main looper. */
	public void frame() throws Exception
	{
		endAnimations(mRoot);
		mBitmap.eraseColor(0);
		mRoot.draw(new Canvas(mBitmap));
		ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
		Thread.sleep(20);
	}

	/** Taps the main menu's entry whose help info is entry (the bar is found by the entry), then a frame. */
	public void tap(HelpInfo entry) throws Exception
	{
		tap(entry.getName());
	}

	/** Taps the main menu's entry of the given text, then a frame. */
	public void tap(String text) throws Exception
	{
		Object[] row = menuRow(text);
		if (row == null)
			throw new AssertionError(text + " not in the menu");
		((WmMenuList) row[0]).onItemSelected(true, (WmImageItem) row[1], ((Vector<?>) field(row[0], "mItems")).indexOf(row[1]));
		frame();
	}

	/** The submenu list and the row of the main menu's entry of the given text, or null. */
	public static Object[] menuRow(String text) throws Exception
	{
		GuiMaster.setLayerCanvasDisplay();
		MainMenuOwnerdraw menu = (MainMenuOwnerdraw) ((GuiLayer) Application.getInstance().getGui()).getMainMenu();
		for (MenuBarItem bar : (MenuBarItem[]) field(menu, "mItems"))
			if (bar.mSubMenu instanceof WmMenuList)
				for (Object r : (Vector<?>) field(bar.mSubMenu, "mItems"))
				{
					Object def = ((WmImageItem) r).mContext;
					if (def instanceof MenuItemDef && text.equals(((MenuItemDef) def).getText()))
						return new Object[] { bar.mSubMenu, r };
				}
		return null;
	}

	/** Home > Properties, and its choice labelled label there; fails if there is none. */
	public ChoiceGroup propertyChoice(String label) throws Exception
	{
		tap(HelpInfo.HelpDefault_Properties);
		PropertyViewerMe dlg = waitFor(PropertyViewerMe.class);
		for (int i = 0; i < dlg.size(); i++)
			if (dlg.get(i) instanceof ChoiceGroup && label.equals(dlg.get(i).getLabel()))
				return (ChoiceGroup) dlg.get(i);
		fail(label + " in the properties");
		return null;
	}

	/** Sets the choice labelled label in Home > Properties, then back to the map; the choice group set. */
	public ChoiceGroup property(String label, int choice) throws Exception
	{
		ChoiceGroup item = propertyChoice(label);
		item.setSelectedIndex(choice, true);
		item.notifyStateChanged();
		frame();
		GuiMaster.setLayerCanvasDisplay();
		frame();
		return item;
	}

	/** Frames until the display shows a screen of the class (at most 60); fails if it doesn't. */
	public <T> T waitFor(Class<T> screen) throws Exception
	{
		for (int i = 0; i < 60 && !screen.isInstance(Display.getDisplay(null).getCurrent()); i++)
			frame();
		Object current = Display.getDisplay(null).getCurrent();
		assertTrue(screen.getSimpleName() + " shown, not " + current, screen.isInstance(current));
		return screen.cast(current);
	}

	/** The system's location service as the host runs it (its start in the foreground stands aside), GPS enabled. */
	public static LocationManager deviceGps() throws Exception
	{
		Robolectric.buildService(LocationService.class).create();
		Field started = LocationService.class.getDeclaredField("isStarted");
		started.setAccessible(true);
		started.setBoolean(null, true);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		return lm;
	}

	/** deviceGps, and the app's GPS opened until it listens to the service. */
	public LocationManager openGps() throws Exception
	{
		LocationManager lm = deviceGps();
		Application.getInstance().openGPS();
		for (int i = 0; i < 60 && shadowOf(lm).getLocationUpdateListeners().isEmpty(); i++)
			frame();
		return lm;
	}

	/** A private field of o's class or of a superclass. */
	public static Object field(Object o, String name) throws Exception
	{
		for (Class<?> c = o.getClass();; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			}
			catch (NoSuchFieldException e)
			{
				if (c.getSuperclass() == null)
					throw e;
			}
		}
	}

	/** What the app posted runs, the Activity goes, and the host's settings are put back. */
	public void stop() throws Exception
	{
		shadowOf(Looper.getMainLooper()).idle();
		mController.pause().stop().destroy();
		// what background work still posts finds the app gone (its context is null): those posts are dropped
		for (int i = 0; i < 20; i++)
			try
			{
				shadowOf(Looper.getMainLooper()).idle();
				break;
			}
			catch (RuntimeException e)
			{
				System.out.println("posted to the stopped app: " + e);
			}
		// the app's own background tasks end before the next test's app starts: the 3D view's start waits up to 10 s
		// for its GL view, then opens the map in 2D, in whichever app is there by then
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (int i = 0; i < 150 && "Executor-task".equals(t.getName()) && t.isAlive(); i++)
			{
				t.join(100);
				try
				{
					shadowOf(Looper.getMainLooper()).idle();
				}
				catch (RuntimeException e)
				{
				}
			}
		resetProperties();
		mContent.stop();
		mLicence.stop();
		if (mOldRedirect == null)
			System.clearProperty(Connector.REDIRECT_PROPERTY);
		else
			System.setProperty(Connector.REDIRECT_PROPERTY, mOldRedirect);
	}

	/** The settings object keeps record ids of the store in one test's data folder, which the next test doesn't have. */
	private static void resetProperties() throws Exception
	{
		Field f = PropertyManagerMe.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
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

	public static void copy(File from, File to) throws Exception
	{
		if (from.isDirectory())
		{
			to.mkdirs();
			for (File f : from.listFiles())
				copy(f, new File(to, f.getName()));
		}
		else
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
