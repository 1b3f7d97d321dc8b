/*
 * Lists app commands, each item offering run, assign, remove and info and showing its current
 * visibility as description text. commandAction maps the selected index back to mCommands: run
 * hides the list before executing, assign and remove write the new visibility through the
 * application's app command manager and refresh that item's text, and info opens an alert. An
 * exception from any action is logged, not passed on.
 */
package fendelor.apps.common;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.util.AppCommandVisibility;
import shared.onyx.util.IAppCommand;
import shared.onyx.util.IconState;
import shared.onyx.util.Log;

import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.util.Icons;

/**
 * Quick commands: the app commands with what can be done with each (run it, give it a button on the map, take the
 * button away, read its information). single shows one command only.
 */
public class AppCommandView extends RichList implements CommandListener
{
	private static final Command CMD_EXECUTE = new Command(StringTable.mKeyAssign_Execute, Command.ITEM, 1);
	private static final Command CMD_ASSIGN = new Command(StringTable.mKeyAssign_AssignKey, Command.ITEM, 2);
	private static final Command CMD_REMOVE = new Command(StringTable.mKeyAssign_RemoveKey, Command.ITEM, 3);
	private static final Command CMD_INFO = new Command(StringTable.mKeyAssign_Info, Command.ITEM, 4);

	private final IAppCommand[] mCommands;

	public AppCommandView(IAppCommand[] commands, boolean single)
	{
		super(StringTable.mKeyAssign_KeyAssign, Choice.IMPLICIT);
		// With single set and more than one command, only the first is kept, so three commands
		// give a one-element array; an array of one command is used as it is.
		mCommands = single && commands.length > 1 ? new IAppCommand[] { commands[0] } : commands;
		for (int i = 0; i < mCommands.length; i++)
		{
			IAppCommand cmd = mCommands[i];
			ListItem item = new ListItem(cmd.getHelpInfo().getName(),
					Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default, cmd.getHelpInfo().getIconName()),
					String.valueOf(cmd.getVisibility()));
			item.mTag = cmd;
			// Every item gets the same four commands, so the menu acts on whichever item is
			// selected.
			item.mCommands = new Command[] { CMD_EXECUTE, CMD_ASSIGN, CMD_REMOVE, CMD_INFO };
			append(item);
		}
		addCommand(GuiMaster.BACK_CMD);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == GuiMaster.BACK_CMD)
		{
			// Back closes the view without touching any command.
			hideDisplayable();
			return;
		}
		int idx = getSelectedIndex();
		if (idx < 0 || idx >= mCommands.length)
			return;
		IAppCommand cmd = mCommands[idx];
		try
		{
			if (c == CMD_EXECUTE || c == SELECT_COMMAND)
			{
				// The view is hidden before the command runs, so whatever the command shows comes
				// after the list is gone.
				hideDisplayable();
				cmd.execute(cmd);
			}
			else if (c == CMD_ASSIGN || c == CMD_REMOVE)
			{
				// Assign gives the command a button at BottomRight; remove sets it to Hidden.
				AppCommandVisibility vis = c == CMD_ASSIGN ? AppCommandVisibility.BottomRight : AppCommandVisibility.Hidden;
				Application.getInstance().getAppCommandManager().setVisibility(cmd, vis);
				// The item's description is set to the new visibility and the item is stored back,
				// so the list shows it without being rebuilt.
				getItem(idx).mDescriptionText = String.valueOf(vis);
				set(idx, getItem(idx));
			}
			else if (c == CMD_INFO)
			{
				AlertBox.showInfo(cmd.getHelpInfo().getName(), cmd.getHelpInfo().getInfo());
			}
		}
		catch (Exception e)
		{
			Log.logError("AppCommandView", e);
		}
	}
}
