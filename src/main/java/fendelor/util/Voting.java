package fendelor.util;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;

import shared.onyx.lang.StringTable;

import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;

/**
 * The about screen of the start menu (title and text, Back), and in voting mode the request for a
 * review: "Write review" opens the app's store page, "Later" just closes.
 */
public class Voting extends FormLegacy implements CommandListener {
	private static final Command CMD_VOTE = new Command(StringTable.mHelpSendVoting, Command.OK, 1);

	private Displayable mPrevious;

	/**
	 * @param info the text; null shows the review request
	 */
	public Voting(boolean voting, String title, String info) {
		super(title);
		append(info != null ? info : StringTable.mVotingMessage);
		if (voting) {
			addCommand(CMD_VOTE);
			addCommand(AlertBox.LATER);
		} else {
			addCommand(GuiMaster.BACK_CMD);
		}
		setCommandListener(this);
		try {
			mPrevious = GuiMaster.getDefaultDisplay().getCurrent();
		} catch (Exception e) {
			mPrevious = null;
		}
	}

	public void commandAction(Command c, Displayable d) {
		if (c == CMD_VOTE) {
			AlertBox.showIntent("market");
		}
		// back to the screen the voting was opened from, else to the map
		if (mPrevious != null && mPrevious != this) {
			GuiMaster.getDefaultDisplay().setCurrent(mPrevious);
		} else {
			GuiMaster.setLayerCanvasDisplay();
		}
	}
}
