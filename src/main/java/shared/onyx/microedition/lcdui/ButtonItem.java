/*
 * Makes a StringItem with BUTTON appearance that carries the select command and registers itself
 * as its command listener, though its handler does nothing; the button text can be replaced later.
 */
package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.lcdui.StringItem;

public class ButtonItem extends StringItem implements ItemCommandListener {
	public ButtonItem(String buttonText) {
		// An empty label leaves only the button text visible.
		this("",buttonText);
	}
	public ButtonItem(String labelBeforeButton,String buttonText) {
        	super(labelBeforeButton, buttonText, Item.BUTTON);
       		super.addCommand(ListLegacy.SELECT_COMMAND);
       		super.setItemCommandListener(this);
	}
	public void commandAction(Command c, Item item) {
	}
	public void setButtonText(String txt) {
        	super.setText(txt);
	}
}
