/*
 * Builds a form holding a popup choice of six direction labels and three buttons, plus the shared
 * back command, with the form itself registered as its command listener.
 */
package fendelor.track;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import shared.onyx.microedition.lcdui.SimpleButton;

import fendelor.gui.GuiMaster;
import fendelor.gui.ItemFactory;

public class WaypointDialog extends FormLegacy implements ItemStateListener,CommandListener{
	/**
	 * Aliases GuiMaster.BACK_CMD, so a received command can be matched against that shared
	 * instance by identity.
	 */
	protected final static Command CMD_BACK = GuiMaster.BACK_CMD;
	
	private ChoiceGroup mDirections;
	private SimpleButton mBtnAudio;
	private SimpleButton mBtnMedia;
	private SimpleButton mBtnCoordinate;
	
	public  WaypointDialog(String title) {
		super(title);
		
		// The array order fixes each label's index in the popup choice.
		String[] STR_ITEMS = {
				"#Keine", "#Geradeaus", "#Links",
				"#Halb links", "#Rechts",
				"#Halb rechts" };
		mDirections = ItemFactory.createChoiceGroupWithLineBreak("#Navigationsanweisung",
				ChoiceGroup.POPUP, STR_ITEMS, null);
		
		mBtnAudio = new SimpleButton("#Audio") {
			protected void onClick() {
				
			}
		};
		
		mBtnMedia = new SimpleButton("#Foto") {
			protected void onClick() {
				
			}
		};
		
		mBtnCoordinate = new SimpleButton("#Koordinaten") {
			protected void onClick() {
				
			}
		};
		
		// Items appear in the form in the order they are appended.
		append(mDirections);
		append(mBtnAudio);
		append(mBtnMedia);
		append(mBtnCoordinate);
		
		addCommand(CMD_BACK);
		setCommandListener(this);

	}

	public void itemStateChanged(Item item) {
	}

	public void commandAction(Command c, Displayable d) {
	}

}
