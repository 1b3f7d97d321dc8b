/*
 * Composes a colour through the UI as a user would. A colour list is shown over a placeholder
 * screen, and its last row opens the composer. The composer's red, green, blue and % choice groups
 * and its name field are set, then Save is clicked. The result must reach the list's
 * onColorSelected callback, and the display must return to the placeholder. The new entry must
 * also be held by ColorManager and written to the user colours property.
 */
package fendelor.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import javax.microedition.lcdui.UiTestBase;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.test.AppTestRunner;
import fendelor.test.TestContexts;

import onyx.microedition.lcdui.HorizontalGrouperBase;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.GrouperItem;

import fendelor.gui.GuiMaster;
import fendelor.util.PropertyManagerMe;

/** S13: a colour composed in the composer comes back as its ColorEntry and is kept; Save goes back to the screen before. */
@RunWith(AppTestRunner.class)
public class ColorTest
{
	/**
	 * Set by the list's onColorSelected override; it stays null if Save never reports a colour.
	 */
	private ColorEntry mChosen;

	@Before
	public void setUp()
	{
		TestContexts.library();
	}

	/**
	 * Looks through the items grouped in each HorizontalGrouperBase for the ChoiceGroup labelled
	 * label. It selects idx and fires the state change so the composer reacts as to a user's pick,
	 * and fails with the label if none matches.
	 */
	private static void setChoice(ColorComposeView v, String label, int idx)
	{
		for (int i = 0; i < v.size(); i++)
			if (v.get(i) instanceof HorizontalGrouperBase)
				for (GrouperItem g : ((HorizontalGrouperBase) v.get(i)).mGroupedItems)
				{
					Item it = g.mItem;
					if (it instanceof ChoiceGroup && label.equals(it.getLabel()))
					{
						((ChoiceGroup) it).setSelectedIndex(idx, true);
						it.notifyStateChanged();
						return;
					}
				}
		throw new AssertionError(label);
	}


	@Test
	public void composedColourComesBackAsItsEntry() throws Exception
	{
		ColorSelectionView list = new ColorSelectionView()
		{
			public void onColorSelected(ColorEntry color)
			{
				mChosen = color;
			}
		};
		// The screen the colour list is shown over; Save must come back to this one and not to the
		// list.
		ListLegacy before = new ListLegacy("before", 3);
		GuiMaster.getDefaultDisplay().setCurrent(before);
		list.showDisplayable();
		list.onRowClicked(list.size() - 1); // "New color"
		ColorComposeView composer = (ColorComposeView) GuiMaster.getDefaultDisplay().getCurrent();

		// Indices 10, 5, 0 and 10 give red 255, green 127, blue 0 and alpha 255, which is
		// #FFFF7F00 as checked below.
		setChoice(composer, StringTable.mColorRed, 10);
		setChoice(composer, StringTable.mColorGreen, 5);
		setChoice(composer, StringTable.mColorBlue, 0);
		setChoice(composer, "%", 10);
		for (int i = 0; i < composer.size(); i++)
			if (composer.get(i) instanceof TextField)
				((TextField) composer.get(i)).setString("Sunset");
		setChoice(composer, StringTable.mColorBlue, 0); // the name is read on a change
		UiTestBase.findButton((View) composer.getView(), StringTable.mSave).performClick();

		assertSame("Save goes back past the colour list", before, GuiMaster.getDefaultDisplay().getCurrent());
		assertNotNull(mChosen);
		assertEquals("Sunset", mChosen.mColorName);
		assertEquals(ColorEntry.composeColor(255, 127, 0, 255), mChosen.mColorValue);
		assertEquals("#FFFF7F00", mChosen.getColorHex().toUpperCase());
		// kept for the next choice and in the settings
		assertTrue(ColorManager.getInstance().getColors().contains(mChosen));
		assertTrue(PropertyManagerMe.getInstance().getProperty(ColorManager.PROPERTY_USER_COLORS).endsWith(mChosen.mColorValue + ",Sunset"));
		assertSame(mChosen, ColorManager.getInstance().findByHexString(mChosen.getColorHex()));
	}
}
