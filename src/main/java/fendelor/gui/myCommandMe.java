package fendelor.gui;

import javax.microedition.lcdui.Command;

/**
 * A command that carries the id a modal dialog returns for it.
 */
public class myCommandMe extends Command {
	private int mId;

	public myCommandMe(String label, int commandType, int priority, int id) {
		super(label, commandType, priority);
		mId = id;
	}

	public int getId() {
		return mId;
	}

	/**
	 * @return the id of a myCommandMe, -1 for any other command
	 */
	public static int convertCommand2Id(Command cmd) {
		return (cmd instanceof myCommandMe) ? ((myCommandMe) cmd).mId : -1;
	}
}
