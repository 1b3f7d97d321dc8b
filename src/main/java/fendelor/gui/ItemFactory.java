package fendelor.gui;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Image;

/**
 * Builds form items in the app's layout.
 */
public class ItemFactory {

	/**
	 * A choice group whose label stands on a line of its own above the choices.
	 */
	public static ChoiceGroup createChoiceGroupWithLineBreak(String label, int type, String[] items, Image[] images) {
		return new ChoiceGroup(label != null ? label + "\n" : null, type, items, images);
	}
}
