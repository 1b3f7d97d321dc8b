/*
 * Tests form items against the Android views they create. CheckBoxItem and TextField changes made
 * in code fire no listeners, while user changes reach both the item and the form listener.
 * ChoiceGroup keeps its exclusive and multiple selection rules, and insert and delete keep the
 * item list and the view column in step. find searches the view tree for the first view of a
 * class.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import fendelor.test.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import shared.onyx.microedition.lcdui.CheckBoxItem;

/** Form items give back what was set; a change by the user reaches the item's and the form's listener. */
@RunWith(AppTestRunner.class)
public class FormTest extends UiTestBase
{
	/**
	 * Depth-first and preorder: v itself is tested before its children, and the first match in
	 * child order wins. It returns null when nothing matches.
	 */
	private static <V extends View> V find(View v, Class<V> c)
	{
		if (c.isInstance(v))
			return c.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
			{
				V r = find(((ViewGroup) v).getChildAt(i), c);
				if (r != null)
					return r;
			}
		return null;
	}

	@Test
	public void tickingACheckBoxItemFiresItsOwnAndTheFormsListener()
	{
		final List<String> fired = new ArrayList<String>();
		CheckBoxItem box = new CheckBoxItem("Grid") {
			protected void onSelectedChanged() { fired.add("item:" + isSelected()); }
		};
		FormLegacy form = new FormLegacy("Overlay");
		form.append(box);
		form.setItemStateListener(new ItemStateListener() {
			public void itemStateChanged(Item item) { fired.add("form"); }
		});
		// The form view is built before the box changes, so the checkbox view exists when
		// setSelectedIndex runs.
		form.getView();
		// A change made in code reaches the checkbox but fires neither listener.
		box.setSelectedIndex(true);
		assertTrue(fired.isEmpty());
		CheckBox cb = find(box.getView(), CheckBox.class);
		assertTrue(cb.isChecked());
		// The click unchecks the box. The item callback runs before the form listener and already
		// sees false.
		cb.performClick();
		assertEquals("[item:false, form]", fired.toString());
		assertFalse(box.isSelected());
	}

	@Test
	public void choiceGroupKeepsOneSelectedEntryAndGivesFlags()
	{
		// An EXCLUSIVE group starts with its first entry selected.
		ChoiceGroup excl = new ChoiceGroup("Size", Choice.EXCLUSIVE, new String[] { "S", "M", "L" }, null);
		assertEquals(0, excl.getSelectedIndex());
		excl.setSelectedIndex(2, true);
		// Clearing entry 1, which is not selected, leaves entry 2 selected.
		excl.setSelectedIndex(1, false);
		assertEquals(2, excl.getSelectedIndex());
		ChoiceGroup multi = new ChoiceGroup("Show", Choice.MULTIPLE);
		multi.append("a", null);
		multi.append("b", null);
		multi.append("c", null);
		multi.setSelectedFlags(new boolean[] { true, false, true });
		boolean[] flags = new boolean[3];
		// The return value counts the set flags: entries 0 and 2 give 2.
		assertEquals(2, multi.getSelectedFlags(flags));
		assertTrue(flags[2] && !flags[1]);
		// A MULTIPLE group answers -1 here even though entries are selected.
		assertEquals(-1, multi.getSelectedIndex());
		try
		{
			// Index 3 is one past the last of three entries, so the call must throw
			// IndexOutOfBoundsException.
			multi.setSelectedIndex(3, true);
			throw new AssertionError("index out of range taken");
		}
		catch (IndexOutOfBoundsException expected)
		{
		}
	}

	@Test
	public void textFieldGivesBackTextAndReportsTyping()
	{
		final List<Item> changed = new ArrayList<Item>();
		TextField tf = new TextField("Name", "abc", 5, TextField.ANY);
		FormLegacy form = new FormLegacy("Track");
		form.append(tf);
		form.setItemStateListener(new ItemStateListener() {
			public void itemStateChanged(Item item) { changed.add(item); }
		});
		form.getView();
		// The maximum size is 5, so "123456" is cut to "12345" in both the item and the EditText,
		// and this setter fires no listener.
		tf.setString("123456");
		assertEquals("12345", tf.getString());
		assertEquals("12345", find(tf.getView(), EditText.class).getText().toString());
		assertEquals(0, changed.size());
		// Editing the EditText updates the item and fires the form listener once.
		find(tf.getView(), EditText.class).setText("xy");
		assertEquals("xy", tf.getString());
		assertEquals(1, changed.size());
	}

	@Test
	public void insertAndDeleteKeepItemsAndViewsInOrder()
	{
		FormLegacy form = new FormLegacy("f");
		StringItem a = new StringItem(null, "a"), b = new StringItem(null, "b"), c = new StringItem(null, "c");
		form.append(a);
		form.append(c);
		form.insert(1, b);
		// The content view's first child is the column that holds one view per item, in item
		// order.
		ViewGroup column = (ViewGroup) ((ViewGroup) form.getContentView()).getChildAt(0);
		assertEquals(3, column.getChildCount());
		// insert(1, b) put b's view between a's and c's.
		assertTrue(column.getChildAt(1) == b.getView());
		// Deleting index 0 removes a from both the item list and the column.
		form.delete(0);
		assertTrue(form.get(0) == b);
		assertEquals(2, column.getChildCount());
	}
}
