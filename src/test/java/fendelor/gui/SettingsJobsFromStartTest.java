/*
 * Drives the fully started app through jobs around settings: editing a setting in the properties
 * dialog, Back on the recording widget, giving a quick command a map button, running a plugin
 * entry's sub-commands, and saving and loading a profile. Each test gets a fresh StartedApp in
 * start, and stop tears it down. mApp.frame() advances the app by one step, so tests call it after
 * an action, or in loops bounded at 60 frames, before they check the result. Private commands and
 * fields are reached by reflection where the screens offer no accessor.
 */
package fendelor.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import java.lang.reflect.Field;

import android.app.AlertDialog;
import android.content.Intent;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import shared.onyx.lang.StringTable;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.microedition.lcdui.CheckBoxItem;
import shared.onyx.microedition.lcdui.SimpleButton;
import shared.onyx.util.AppCommandVisibility;
import shared.onyx.util.HelpInfo;
import shared.onyx.util.IAppCommand;

import fendelor.apps.common.AppCommandView;
import fendelor.apps.common.Application;
import fendelor.mainmenu.WmImageItem;
import fendelor.mainmenu.WmMenuList;
import fendelor.map.DynamicHotButtons;
import fendelor.nms.NMS;
import fendelor.nms.NmsSendDialog;
import fendelor.test.AppTestRunner;
import fendelor.test.StartedApp;
import fendelor.util.PropertyManagerMe;

/**
 * From the started app: S8 a setting edited in Home > Properties is kept in the "properties" store; S4 Back collapses
 * the widget that Track > Record track opened; S10 the quick commands give a command a button on the map, and the
 * sub-commands "Quick Commands" and "Online help" of a plugin's menu entry run their own action; S9 the profile keeps
 * the settings and a message template of two lines.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsFromStartTest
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
		GuiMaster.setLayerCanvasDisplay();
		mApp.stop();
	}

	/**
	 * Taps the Properties entry and blocks until a PropertyViewerMe is the current screen, then
	 * returns that screen.
	 */
	private PropertyViewerMe openProperties() throws Exception
	{
		mApp.tap(HelpInfo.HelpDefault_Properties);
		return mApp.waitFor(PropertyViewerMe.class);
	}

	@Test
	public void editedSettingIsKeptInTheStore() throws Exception
	{
		PropertyViewerMe dlg = openProperties();
		// The compass checkbox is found by its first choice's text. If several items matched, the
		// last one would win.
		CheckBoxItem compass = null;
		for (int i = 0; i < dlg.size(); i++)
			if (dlg.get(i) instanceof CheckBoxItem && StringTable.mPropUseCompass.equals(((CheckBoxItem) dlg.get(i)).getString(0)))
				compass = (CheckBoxItem) dlg.get(i);
		assertNotNull("the compass setting in the dialog", compass);
		// The started app has the compass on by default, so the test unchecks it.
		assertTrue(compass.isSelected());
		compass.setSelectedIndex(false);
		compass.notifyStateChanged();
		mApp.frame();
		// A separate PropertyManagerMe opened on the "properties" store reads the value back, so
		// the assertion checks the stored key "use orientation" rather than the instance the
		// dialog edited.
		assertEquals("false", new PropertyManagerMe(StringTable.mProperties, "properties").getProperty("use orientation"));
	}

	@Test
	public void backCollapsesTheRecordingWidget() throws Exception
	{
		Display display = Display.getDisplay(null);
		mApp.tap(HelpInfo.HelpTrack_StartRecord);
		// Recording shows its widget only after some frames, so up to 60 frames are run until one
		// becomes visible.
		for (int i = 0; i < 60 && !display.hasVisibleWidgets(); i++)
			mApp.frame();
		assertTrue("Record track shows its widget", display.hasVisibleWidgets());
		// Back goes through the activity's onBackPressed, as the device key would; one frame later
		// no widget may be visible.
		mApp.mController.get().onBackPressed();
		mApp.frame();
		assertFalse(display.hasVisibleWidgets());
	}

	@Test
	public void assignButtonGivesTheCommandAButton() throws Exception
	{
		PropertyViewerMe dlg = openProperties();
		SimpleButton quick = null;
		// Quick commands appear as a SimpleButton titled mAppCmdsTitle. Firing SELECT_COMMAND on
		// it acts as a tap and brings up an AppCommandView after some frames.
		for (int i = 0; i < dlg.size(); i++)
			if (dlg.get(i) instanceof SimpleButton && StringTable.mAppCmdsTitle.equals(((SimpleButton) dlg.get(i)).getText()))
				quick = (SimpleButton) dlg.get(i);
		assertNotNull("the quick commands in the properties", quick);
		((Item) quick).fireCommand(ListLegacy.SELECT_COMMAND);
		for (int i = 0; i < 60 && !(Display.getDisplay(null).getCurrent() instanceof AppCommandView); i++)
			mApp.frame();
		AppCommandView view = (AppCommandView) Display.getDisplay(null).getCurrent();

		// Each row's mTag holds its IAppCommand, and rows are matched to Record track by HelpInfo
		// id. row stays -1 when no row matches.
		int row = -1;
		for (int i = 0; i < view.size(); i++)
			if (((IAppCommand) view.getItem(i).mTag).getHelpInfo().getId() == HelpInfo.HelpTrack_StartRecord.getId())
				row = i;
		assertTrue("Record track among the quick commands", row >= 0);
		IAppCommand cmd = (IAppCommand) view.getItem(row).mTag;
		// The long press must be handled and must open a choice dialog, which the shadow then
		// returns as the latest dialog.
		assertTrue(view.onRowLongClicked(row));
		AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		shadowOf(choices).clickOnItem(1); // "Assign button"
		mApp.frame();
		// The app's command manager is a DynamicHotButtons. After the assignment the command's
		// visibility is BottomRight, and the row's description shows that value as text.
		DynamicHotButtons buttons = (DynamicHotButtons) Application.getInstance().getAppCommandManager();
		assertEquals(AppCommandVisibility.BottomRight, buttons.getVisibility(cmd));
		assertEquals(String.valueOf(AppCommandVisibility.BottomRight), view.getItem(row).mDescriptionText);
	}

	@Test
	public void profileKeepsTheSettingsAndATemplateOfTwoLines() throws Exception
	{
		// Field 1 of the SOS dialog takes the number and field 3 the message. The message contains
		// a newline, so the profile must keep both lines.
		mApp.tap(HelpInfo.HelpNmsOperations_CreateSos);
		NmsSendDialog tpl = mApp.waitFor(NmsSendDialog.class);
		((TextField) tpl.get(1)).setString("+15555550123");
		((TextField) tpl.get(3)).setString("Fell at the hut.\nSend help");
		// CMD_SAVE is a private command, read by reflection and fired to keep the template.
		tpl.fireCommand((Command) StartedApp.field(tpl, "CMD_SAVE"));
		PropertyViewerMe dlg = openProperties();
		// The profile is saved while the compass is on and the live value is then set to false, so
		// only the load can bring "true" back.
		dlg.fireCommand((Command) StartedApp.field(dlg, "CMD_PROFILE_SAVE"));
		PropertyManagerMe.getInstance().setProperty("use orientation", "false");

		dlg.fireCommand((Command) StartedApp.field(dlg, "CMD_PROFILE_LOAD"));
		assertEquals("true", PropertyManagerMe.getInstance().getProperty("use orientation"));
		// After the load exactly one template exists, and its message still has both lines.
		NMS[] back = NMS.load(NMS.FLAG_TEMPLATE);
		assertEquals(1, back.length);
		assertEquals("Fell at the hut.\nSend help", back[0].getMessage());
	}

	/** The sub-command of an entry that a plugin adds (Search > History), chosen after a long press on the entry. */
	private void subCommand(String entry, String command) throws Exception
	{
		// menuRow gives the entry's WmMenuList at index 0 and its WmImageItem at index 1.
		Object[] row = StartedApp.menuRow(entry);
		WmImageItem item = (WmImageItem) row[1];
		// mCommandsOf is set to the entry by reflection, so that onItemSelected acts on that
		// entry's sub-commands.
		Field of = WmMenuList.class.getDeclaredField("mCommandsOf");
		of.setAccessible(true);
		of.set(row[0], item);
		// Every sub-command whose text equals command is selected, together with its index in
		// mCommands. With no match nothing is selected and the caller's later checks fail.
		for (Object c : item.mCommands)
			if (command.equals(((MenuItemDef) c).getText()))
				((WmMenuList) row[0]).onItemSelected(true, c, item.mCommands.indexOf(c));
		mApp.frame();
	}

	@Test
	public void subCommandsOfAPluginEntryRunTheirOwnAction() throws Exception
	{
		String history = HelpInfo.HelpSearch_History.getName();
		subCommand(history, StringTable.mOnlineHelp);
		// Online help starts an activity whose data string is the entry's info URL.
		Intent help = shadowOf(mApp.mController.get()).getNextStartedActivity();
		assertNotNull("Online help hands its page to the browser", help);
		assertEquals(HelpInfo.HelpSearch_History.getInfoUrl(), help.getDataString());

		// Quick Commands opened for a single entry lists only that entry's command: one row,
		// carrying History's help id.
		subCommand(history, StringTable.mAppCmdsTitle);
		AppCommandView view = mApp.waitFor(AppCommandView.class);
		assertEquals(1, view.size());
		assertEquals(HelpInfo.HelpSearch_History.getId(), ((IAppCommand) view.getItem(0).mTag).getHelpInfo().getId());
	}
}
