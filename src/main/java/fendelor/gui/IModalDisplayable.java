package fendelor.gui;

import javax.microedition.lcdui.Command;

/**
 * A screen that can be shown modally: showModal blocks (off the UI thread) until a command
 * closes it and returns that command's id.
 */
public interface IModalDisplayable {
	void showDisplayable();

	void hide();

	/**
	 * @return the id of the command, or a negative value when this screen has no own mapping
	 */
	int convertCommand2Id(Command cmd);

	int showModal();
}
