/*
 * A command of type ITEM with priority 0 that carries only the given label.
 */
package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Command;

public class CommandDeleteItem extends Command {
	public CommandDeleteItem(String label) {
		super(label, Command.ITEM, 0);
	}
}
