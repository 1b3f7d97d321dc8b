/*
 * Command that marks itself for display as a button when the command class also implements
 * ICommandEx; it defaults to priority 99 and the ITEM type.
 */
package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Command;

public class ItemButtonCommand extends Command
{

	private ICommandEx mCommandEx;

	public ItemButtonCommand(String label, int commandType)
	{
		this (label, commandType, 99);
	}

	public ItemButtonCommand(String label, int commandType, int priority)
	{
		super(label, commandType, priority);

		if (this instanceof ICommandEx)
		{
			mCommandEx = (ICommandEx) this;
		}

		if (mCommandEx != null)
		{
			mCommandEx.setDisplayAsButton(true);
		}
	}


	public ItemButtonCommand(String label)
	{
		this(label, Command.ITEM);
	}

}
