/*
 * Covers list selection and alerts. A tap on a RichList row reaches the listener as SELECT_COMMAND
 * with that row's index. A row click on an exclusive list selects it and fires its own select
 * command. Alerts show as an AlertDialog only after the main looper idles, their commands become
 * dialog buttons, and Display.mHideDialogs keeps a later alert from showing.
 */
package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import onyx.microedition.lcdui.AlertManager;
import fendelor.test.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.microedition.lcdui.RichList;

@RunWith(AppTestRunner.class)
public class ListAndAlertTest extends UiTestBase
{
	@Test
	public void rowTapReachesTheListenerWithItsIndex()
	{
		final List<String> got = new ArrayList<String>();
		final RichList list = new RichList("Help", Choice.IMPLICIT);
		list.appendEx(new ListItem("Review", null, "rate the app"));
		list.appendEx(new ListItem("About", null));
		// Item ids follow append order, so the second item is 1.
		assertEquals(1, list.getItemIdByItemNameExt("About"));
		list.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d)
			{
				// Records whether the default select command came, and the list's selected index
				// at that moment.
				got.add((c == ListLegacy.SELECT_COMMAND) + ":" + ((ListLegacy) d).getSelectedIndex());
			}
		});
		// setCurrent followed by idle attaches the list, so its ListView exists.
		Display.getDisplay(null).setCurrent(list);
		idle();
		ListView lv = (ListView) list.getContentView();
		// Measuring and laying out by hand gives the ListView child rows, so getChildAt(1) is a
		// real row.
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 800);
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		assertEquals("[true:1]", got.toString());
	}

	@Test
	public void exclusiveListTapSelectsAndFiresItsSelectCommand()
	{
		final List<Command> got = new ArrayList<Command>();
		final Command open = new Command("Open", Command.SCREEN, 1);
		ListLegacy list = new ListLegacy("Maps", Choice.EXCLUSIVE, new String[] { "a", "b" }, null);
		list.setSelectCommand(open);
		list.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) { got.add(c); }
		});
		// Drives the row click directly, without a view.
		list.onRowClicked(1);
		assertEquals(1, list.getSelectedIndex());
		// Exactly one call arrives, carrying the command set with setSelectCommand.
		assertEquals(Arrays.asList(open), got);
	}

	@Test
	public void alertShowsAsDialogWithItsCommandsAsButtons()
	{
		final Command yes = new Command("Yes", Command.OK, 1), no = new Command("No", Command.CANCEL, 2);
		final List<Object> got = new ArrayList<Object>();
		AlertManager.getInstance().showAlert("Question", "Delete?", null, new Command[] { yes, no }, new CommandListener() {
			public void commandAction(Command c, Displayable d) { got.add(c); got.add(d); }
		});
		// showAlert only queues the dialog; none exists before idle.
		assertEquals(null, ShadowDialog.getLatestDialog());
		idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Here the OK command becomes the positive button and the CANCEL command the negative one.
		assertEquals("Yes", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The listener gets the command and an Alert as the displayable, and the dialog closes
		// after the click.
		assertSame(no, got.get(0));
		assertTrue(got.get(1) instanceof Alert);
		assertFalse(d.isShowing());
	}

	@Test
	public void alertWithoutCommandsGetsOneButtonAndNoDialogsAfterDestroy()
	{
		Alert a = new Alert("Info", "text", null, AlertType.INFO);
		Display.getDisplay(null).setCurrent(a, null);
		idle();
		// An Alert's view is its AlertDialog.
		AlertDialog d = (AlertDialog) a.getView();
		assertTrue(d.isShowing());
		// Even with no commands given, the dialog has a positive button, and clicking it dismisses
		// the dialog.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(d.isShowing());
		// Display.This is the display created by getDisplay above; UiTestBase sets it to null
		// before each test.
		Display.This.mHideDialogs = true;
		Alert b = new Alert("Info", "later", null, AlertType.INFO);
		b.showAlert();
		// With the flag set, b reports not shown after showAlert.
		assertFalse(b.isShown());
	}
}
