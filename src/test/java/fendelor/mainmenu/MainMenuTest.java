/*
 * Tests the cross-platform main menu with one bar item whose submenu is filled through
 * MainMenuUtil's adapter. The adapter's post-processor attaches the same help command to each
 * entry, which a long press then offers. Each test calls open, then drives the menu with keyAction
 * or pointer events. The shared callback records each selected context, and rows are located by
 * drawing the menu and scanning for the highlight colour.
 */
package fendelor.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Vector;

import android.os.Looper;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import fendelor.test.AppTestRunner;

import shared.onyx.mainmenu.IHiddenChecker;
import shared.onyx.mainmenu.IMenuCallback;
import shared.onyx.mainmenu.ISubMenu;
import shared.onyx.mainmenu.ISubMenuItem;
import shared.onyx.mainmenu.ISubMenuItemPostProcessor;
import shared.onyx.mainmenu.MainMenuCrossPlatform;
import shared.onyx.mainmenu.MainMenuInitData;
import shared.onyx.mainmenu.MainMenuUtil;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.mainmenu.MenuItemDefTuple;

import fendelor.gui.GuiMaster;
import fendelor.util.Icons;

/** S11: the main menu bar with a submenu built as ApemapMainMenu builds it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(AppTestRunner.class)
public class MainMenuTest
{
	/**
	 * Screen size given to the menu and used for the drawn image; selectedRow indexes its pixel
	 * buffer as y * W + x.
	 */
	private static final int W = 480, H = 800;

	/**
	 * Contexts in order of selection; tests compare them by identity with assertSame.
	 */
	private final Vector<Object> mSelected = new Vector<Object>();
	private final IMenuCallback mCallback = new IMenuCallback()
	{
		public void onMenuItemSelected(Object context)
		{
			mSelected.add(context);
		}
	};
	/**
	 * A single instance attached to every entry, so the long-press test can check the tuple's
	 * child by identity.
	 */
	private final MenuItemDef mHelpCommand = new MenuItemDef("Online help", null, mCallback);
	private MainMenuCrossPlatform mMenu;

	@Before
	public void setUp()
	{
		// The application context is set before Icons.init runs.
		MIDlet.mContext = RuntimeEnvironment.getApplication();
		Icons.init();
	}

	/** The bar with one item whose submenu gets the entries through the adapter, then opened. */
	private void open(MenuItemDef... entries) throws Exception
	{
		// A fresh menu per call, so items never carry over between tests.
		mMenu = new MainMenuCrossPlatform(new MainMenuInitData(W, H, null));
		// Each entry added through the adapter passes through onAfterItemAdded, which gives it
		// mHelpCommand as a sub-command.
		ISubMenu sub = MainMenuUtil.createSubMenuAdapter(mMenu.addItem(new MenuItemDef("MENU", "home.svg", mCallback)),
			new ISubMenuItemPostProcessor()
			{
				public void onAfterItemAdded(MenuItemDef def, ISubMenuItem item)
				{
					item.addCommand(mHelpCommand);
				}
			});
		for (MenuItemDef e : entries)
			sub.addItem(e);
		mMenu.initSize(W, H);
		mMenu.setEnabled(true);
	}

	private Image draw() throws Exception
	{
		Image img = Image.createImage(W, H);
		mMenu.draw(img.getGraphics());
		return img;
	}

	/** Bounds {left, top, right, bottom} of the highlighted (selected) row, or null. */
	private static int[] selectedRow(Image img)
	{
		// getRGB returns ARGB, so the highlight colour is made opaque with 0xFF000000 before the
		// exact comparison.
		int selected = 0xFF000000 | GuiMaster.MENU_COLOR_BRIGHT;
		int[] px = new int[W * H];
		img.getRGB(px, 0, W, 0, 0, W, H);
		int[] b = null;
		for (int y = 0; y < H; y++)
			for (int x = 0; x < W; x++)
				if (px[y * W + x] == selected)
				{
					// The first matching pixel seeds the box and later ones widen it; for example,
					// matches at (10,5) and (30,9) give {10,5,30,9}. With no match the result
					// stays null.
					if (b == null)
						b = new int[] { x, y, x, y };
					b[0] = Math.min(b[0], x);
					b[1] = Math.min(b[1], y);
					b[2] = Math.max(b[2], x);
					b[3] = Math.max(b[3], y);
				}
		return b;
	}

	@Test
	public void addedItemIsDrawnAndItsCallbackRunsOnSelection() throws Exception
	{
		MenuItemDef gps = new MenuItemDef("Gps", "gps.svg", mCallback);
		open(gps);
		// DOWN returns -1 and only moves the highlight onto the first submenu row; nothing is
		// selected yet.
		assertEquals(-1, mMenu.keyAction(Canvas.DOWN, 0));
		assertNotNull("the submenu row is drawn", selectedRow(draw()));
		assertTrue(mSelected.isEmpty());

		// FIRE returns 0 and calls the callback with the entry's own MenuItemDef as context.
		assertEquals(0, mMenu.keyAction(Canvas.FIRE, 0));
		assertEquals(1, mSelected.size());
		assertSame(gps, mSelected.get(0));
	}

	@Test
	public void hiddenCheckHidesItsItem() throws Exception
	{
		MenuItemDef closeTrack = new MenuItemDef("Close track", "close_track.svg", mCallback);
		// An array, so the anonymous checker reads a value the test changes later.
		final boolean[] hidden = { true };
		closeTrack.setHiddenCheck(new IHiddenChecker()
		{
			public boolean isHidden()
			{
				return hidden[0];
			}
		});
		MenuItemDef openTrack = new MenuItemDef("Open track", "open_track.svg", mCallback);
		open(closeTrack, openTrack);
		mMenu.keyAction(Canvas.DOWN, 0);
		int[] row = selectedRow(draw());
		mMenu.keyAction(Canvas.FIRE, 0);
		// With closeTrack hidden, the first row DOWN reaches is openTrack.
		assertSame("first visible row", openTrack, mSelected.get(0));

		// asked again each time the submenu is shown
		hidden[0] = false;
		mSelected.clear();
		// Disabling and enabling reopens the submenu, which asks the hidden check again.
		mMenu.setEnabled(false);
		mMenu.setEnabled(true);
		mMenu.keyAction(Canvas.DOWN, 0);
		int[] row2 = selectedRow(draw());
		mMenu.keyAction(Canvas.FIRE, 0);
		assertSame(closeTrack, mSelected.get(0));
		assertTrue("one more row makes the list taller", row2[1] < row[1]);
	}

	@Test
	public void longPressOffersTheSubCommandsWhichGetTheEntryAndCommand() throws Exception
	{
		MenuItemDef maps = new MenuItemDef("Maps", "map.svg", mCallback);
		open(maps);
		mMenu.keyAction(Canvas.DOWN, 0);
		int[] row = selectedRow(draw());
		// Centre of the highlighted row, used as the touch point.
		int x = (row[0] + row[2]) / 2, y = (row[1] + row[3]) / 2;

		mMenu.pointerPressed(x, y);
		// The main looper advances a second while the finger is down, so the press counts as a
		// long one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		mMenu.pointerReleasedChecked(x, y, x, y);
		assertTrue("the menu stays open", mMenu.isEnabled());
		assertTrue(mSelected.isEmpty());

		// Drawn again: the highlighted row is now the offered sub-command.
		row = selectedRow(draw());
		x = (row[0] + row[2]) / 2;
		y = (row[1] + row[3]) / 2;
		mMenu.pointerPressed(x, y);
		mMenu.pointerReleasedChecked(x, y, x, y);
		assertEquals(1, mSelected.size());
		// The context pairs the entry (parent) with the chosen command (child).
		MenuItemDefTuple t = (MenuItemDefTuple) mSelected.get(0);
		assertSame(maps, t.getParent());
		assertSame(mHelpCommand, t.getChild());
		assertFalse("choosing closes the menu", mMenu.isEnabled());
	}
}
