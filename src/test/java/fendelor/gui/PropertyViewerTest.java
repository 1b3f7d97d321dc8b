/*
 * Checks that the properties dialog turns registered settings into editors and writes edits back
 * through the shared PropertyManagerMe instance. Each test registers settings with
 * setPropertyTypeInfo and passes mListener, so every accepted write appends the setting's name to
 * mChanged. Comparing mChanged's text then proves which settings were written and in what order.
 * find locates an editor by its visible title, so the titles given in PropertyTypeInfo must match
 * the ones the tests look up.
 */
package fendelor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import fendelor.test.AppTestRunner;
import fendelor.test.TestContexts;

import shared.onyx.microedition.lcdui.CheckBoxItem;
import shared.onyx.util.IPropertyListener;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.PropertyValidatorChoice;
import shared.onyx.util.PropertyValidatorInteger;

import fendelor.util.PropertyManagerMe;

/** S8: the properties dialog edits the registered settings through PropertyManagerMe. */
@RunWith(AppTestRunner.class)
public class PropertyViewerTest
{
	/**
	 * Names are kept in call order; a Vector prints as "[a, b]", which is the form the tests
	 * compare against.
	 */
	private final Vector<String> mChanged = new Vector<String>();
	private final IPropertyListener mListener = new IPropertyListener()
	{
		public void propertyChanged(String name)
		{
			mChanged.add(name);
		}
	};
	private PropertyManagerMe mPm;

	@Before
	public void setUp() throws Exception
	{
		TestContexts.library();
		mPm = PropertyManagerMe.getInstance();
	}

	/**
	 * Returns the first matching item in form order. A CheckBoxItem carries its title as its first
	 * choice's string rather than as a label, so it is matched on getString(0) and every other
	 * item on getLabel. When no item matches, the test fails here instead of getting null back.
	 */
	private static Item find(FormLegacy form, String title)
	{
		for (int i = 0; i < form.size(); i++)
		{
			Item it = form.get(i);
			if (it instanceof CheckBoxItem ? title.equals(((CheckBoxItem) it).getString(0)) : title.equals(it.getLabel()))
				return it;
		}
		throw new AssertionError("no editor for " + title);
	}

	@Test
	public void editedValueIsWrittenThroughPropertyManager() throws Exception
	{
		mPm.setPropertyTypeInfo("t.bool", "false", new PropertyTypeInfo(2, PropertyTypeInfo.TYPE_BOOL, 0, "Bool", "", null, mListener));
		mPm.setPropertyTypeInfo("t.light", "0", new PropertyTypeInfo(320, PropertyTypeInfo.TYPE_NUMBER, 0, "Light", "",
			new PropertyValidatorChoice(new String[] { "off", "dim", "on" }), mListener));
		PropertyViewerMe dlg = new PropertyViewerMe();
		dlg.initPropertyManager();
		dlg.showDisplayable();
		assertSame(dlg, GuiMaster.getDefaultDisplay().getCurrent());

		CheckBoxItem bool = (CheckBoxItem) find(dlg, "Bool");
		assertFalse(bool.isSelected());
		// The selection is changed and then notifyStateChanged is called, as a user's edit would
		// do, so that the dialog reacts and writes the value.
		bool.setSelectedIndex(true);
		bool.notifyStateChanged();
		ChoiceGroup light = (ChoiceGroup) find(dlg, "Light");
		// Index 2 of the three choices is selected, and the manager is expected to hold the index
		// "2" rather than the choice text.
		light.setSelectedIndex(2, true);
		light.notifyStateChanged();

		assertEquals("true", mPm.getProperty("t.bool"));
		assertEquals("2", mPm.getProperty("t.light"));
		assertEquals("[t.bool, t.light]", mChanged.toString());
	}

	@Test
	public void valueTheValidatorRefusesIsNotWritten() throws Exception
	{
		// Fps accepts integers from 5 to 30. The hidden string setting has FLAG_HIDDEN and no
		// listener.
		mPm.setPropertyTypeInfo("t.fps", "20", new PropertyTypeInfo(8256, PropertyTypeInfo.TYPE_NUMBER, 0, "Fps", "",
			new PropertyValidatorInteger(5, 30), mListener));
		mPm.setPropertyTypeInfo("t.hidden", "x", new PropertyTypeInfo(8256, PropertyTypeInfo.TYPE_STRING, PropertyTypeInfo.FLAG_HIDDEN, "Hidden", ""));
		FormLegacy form = new FormLegacy("f");
		// Only t.fps gets an editor, so the form holds exactly one item.
		PropertyViewerMe.addPropertiesToForm(form, new String[] { "t.fps", "t.hidden" });
		assertEquals("hidden settings get no editor", 1, form.size());

		TextField fps = (TextField) find(form, "Fps");
		// 99 is above the upper bound of 30. The call still returns true because the field belongs
		// to a property, but the value stays "20" and no change is reported.
		fps.setString("99");
		assertTrue(PropertyViewerMe.requestForwardToPropertyItem(fps));
		assertEquals("20", mPm.getProperty("t.fps"));
		// 25 lies within 5..30, so this write is accepted and t.fps becomes the only name in
		// mChanged.
		fps.setString("25");
		PropertyViewerMe.requestForwardToPropertyItem(fps);
		assertEquals("25", mPm.getProperty("t.fps"));
		assertEquals("[t.fps]", mChanged.toString());
		assertFalse("other items are left to the form", PropertyViewerMe.requestForwardToPropertyItem(new TextField("x", "", 5, TextField.ANY)));
	}
}
