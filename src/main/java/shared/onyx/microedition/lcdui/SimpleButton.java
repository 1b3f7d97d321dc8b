package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ListLegacy;

/**
 * Button that calls onClick when it is selected.
 */
public abstract class SimpleButton extends ButtonItem
{

	/**
	 * Constructs the button.
	 * 
	 * @param buttonText
	 *            The text which is displayed on the button
	 */
	public SimpleButton(String buttonText)
	{
		super(buttonText);
	}

	/**
	 * Constructs the button.
	 * 
	 * @param label
	 *            The button item label
	 * @param buttonText
	 *            The text which is displayed on the button
	 */
	public SimpleButton(String label, String buttonText)
	{
		super(label, buttonText);
	}

	/**
	 * Only the list select command triggers onClick; all other commands are ignored.
	 */
	public void commandAction(Command c, Item item)
	{
		// Compared by identity, so only the shared SELECT_COMMAND instance matches.
		if (c == ListLegacy.SELECT_COMMAND)
		{
			onClick();
		}
	}

	/**
	 * Called when the button gets clicked.
	 */
	protected abstract void onClick();

}
