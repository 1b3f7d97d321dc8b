/*
 * Told of a user change to an item, by its own or its form's listener.
 */
package javax.microedition.lcdui;

public interface ItemStateListener
{
	void itemStateChanged(Item item);
}
