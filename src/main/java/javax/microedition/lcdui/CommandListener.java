/*
 * Tells the listener which command was chosen and on which displayable.
 */
package javax.microedition.lcdui;

public interface CommandListener
{
	void commandAction(Command c, Displayable d);
}
