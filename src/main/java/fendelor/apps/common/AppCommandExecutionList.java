/*
 * Shows the given app commands, followed by the map layer options' operations, as an implicit list
 * whose icons turn green when a command reports itself selected; tapping an item runs the command
 * it was built from. refreshState rebuilds the backing vector and the visible items together, so
 * list index i always matches element i of mCommands, which commandAction relies on. After each
 * run, whether it succeeded or was logged as failed, onCommandExecuted lets a subclass react.
 */
package fendelor.apps.common;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Choice;

import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.util.IAppCommand;
import shared.onyx.util.IconState;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

import fendelor.map.IMapLayerOptions;
import fendelor.util.Icons;

/**
 * The list of the map's view commands (layer switches and the map layer's operations); a tap runs the command.
 */
public class AppCommandExecutionList extends RichList implements CommandListener
{
	/**
	 * Commands in list order, kept in step with the list items so that a selected index maps
	 * straight to a command.
	 */
	private final VectorNS<IAppCommand> mCommands = new VectorNS<IAppCommand>();

	public AppCommandExecutionList(String title, IAppCommand[] appCommands, IMapLayerOptions options)
	{
		super(title, Choice.IMPLICIT);
		setCommandListener(this);
		refreshState(appCommands, options);
	}

	/** Lists the commands anew, with their current selection state. */
	public void refreshState(IAppCommand[] appCommands, IMapLayerOptions options)
	{
		// Clearing first keeps commands from an earlier refresh out of the index mapping.
		mCommands.removeAllElements();
		add(appCommands);
		if (options != null)
			add(options.getOperations());
		// The items are cleared only after mCommands is rebuilt, so the items appended below line
		// up one to one with it.
		deleteAll();
		for (int i = 0; i < mCommands.size(); i++)
		{
			IAppCommand cmd = mCommands.elementAt(i);
			IconState state = cmd.isSelected().isEnabled() ? IconState.DefaultGreen : IconState.Default;
			ListItem item = new ListItem(cmd.getHelpInfo().getName(),
					Icons.getIcon(Icons.mIconStyleSet.ListsStyle, state, cmd.getHelpInfo().getIconName()));
			item.mTag = cmd;
			append(item);
		}
	}

	/**
	 * Only commands whose canExecute is true at refresh time are kept; a null array adds nothing.
	 */
	private void add(IAppCommand[] cmds)
	{
		if (cmds == null)
			return;
		for (int i = 0; i < cmds.length; i++)
			if (cmds[i].canExecute())
				mCommands.addElement(cmds[i]);
	}

	public void commandAction(Command c, Displayable d)
	{
		int idx = getSelectedIndex();
		// Anything but the select command is ignored, as is a selection out of range, such as -1
		// when nothing is selected.
		if (c != SELECT_COMMAND || idx < 0 || idx >= mCommands.size())
			return;
		IAppCommand cmd = mCommands.elementAt(idx);
		try
		{
			cmd.execute(cmd);
		}
		catch (Exception e)
		{
			Log.logError("AppCommandExecutionList", e);
		}
		// Reached even when execute threw, because the exception is only logged.
		onCommandExecuted(cmd);
	}

	/** Called after each executed command. */
	protected void onCommandExecuted(IAppCommand cmd)
	{
	}
}
