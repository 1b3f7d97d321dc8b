/*
 * Checks the start menu's About row and its Continue and don't-ask-again buttons. setUp swaps the
 * library context for a dynamic proxy that answers only the icon style set and the build version
 * and returns defaults for every other method. It also creates the record store manager and sets
 * GuiMaster's default display. restore puts the earlier context back after each test, and screens
 * are checked as the default display's current displayable.
 */
package fendelor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.lcdui.UiTestBase;
import javax.microedition.rms.AndroidRecordStoreManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import fendelor.test.AppTestRunner;

import onyx.util.LibMain;

import shared.onyx.lang.StringTable;
import shared.onyx.util.ILibInitContext;

import fendelor.util.BuildInfo;
import fendelor.util.Icons;
import fendelor.util.Voting;

/** S7: the "PC / Help" start menu. Context: a MIDlet (as in the app) and the library context the app's start would set. */
@RunWith(AppTestRunner.class)
public class StartMenuTest extends UiTestBase
{
	private ILibInitContext mFormer;

	@Before
	public void setUp()
	{
		mFormer = LibMain.getContext();
		// Every other ILibInitContext method returns FALSE for boolean, 2 for int, and null for
		// any other return type.
		LibMain.setContext((ILibInitContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ILibInitContext.class },
				new InvocationHandler() {
					public Object invoke(Object p, Method m, Object[] a)
					{
						if (m.getName().equals("getIconStyleSet"))
							return Icons.mIconStyleSet;
						if (m.getName().equals("getBuildVersion"))
							return BuildInfo.BUILD_VERSION;
						return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class ? Integer.valueOf(2) : null;
					}
				}));
		// The manager is created on the Robolectric application; the instance itself is not kept.
		new AndroidRecordStoreManager(RuntimeEnvironment.getApplication());
		GuiMaster.setDefaultDisplay(Display.getDisplay(null));
	}

	/** The runner's sandbox is shared: leave the context as found. */
	@After
	public void restore()
	{
		LibMain.setContext(mFormer);
	}

	/**
	 * Returns the index of the first row whose text equals text, and fails the test when no row
	 * does.
	 */
	private static int row(ListLegacy l, String text)
	{
		for (int i = 0; i < l.size(); i++)
			if (text.equals(l.getString(i)))
				return i;
		throw new AssertionError(text);
	}


	@Test
	public void aboutShowsTheBuildInfo() throws Exception
	{
		StartMenu menu = new StartMenu(false, false);
		GuiMaster.getDefaultDisplay().setCurrent(menu);
		menu.onRowClicked(row(menu, StringTable.mHelpAbout));
		// the about screen is built by a task: off the UI thread, then on the main looper
		for (int i = 0; i < 200 && !(GuiMaster.getDefaultDisplay().getCurrent() instanceof Voting); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Voting about = (Voting) GuiMaster.getDefaultDisplay().getCurrent();
		assertEquals(StringTable.mBuildInfoTitle, about.getTitle());
		// Back on the about screen returns to the very same menu instance.
		about.fireCommand(GuiMaster.BACK_CMD);
		assertSame(menu, GuiMaster.getDefaultDisplay().getCurrent());
	}

	@Test
	public void continueClosesAndOnlyDontAskAgainHidesTheMenuForGood() throws Exception
	{
		StartMenu menu = new StartMenu(true, true);
		GuiMaster.getDefaultDisplay().setCurrent(menu);
		// Continue leaves the menu but does not set the hidden flag.
		findButton((View) menu.getView(), StringTable.mContinue).performClick();
		assertNotSame(menu, GuiMaster.getDefaultDisplay().getCurrent());
		assertFalse(StartMenu.isHidden());

		menu = new StartMenu(true, true);
		GuiMaster.getDefaultDisplay().setCurrent(menu);
		// This button is found by its literal label. It leaves the menu and also makes isHidden
		// true.
		findButton((View) menu.getView(), "Nicht mehr Fragen").performClick();
		assertNotSame(menu, GuiMaster.getDefaultDisplay().getCurrent());
		assertTrue(StartMenu.isHidden());
	}
}
