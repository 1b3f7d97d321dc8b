package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import onyx.microedition.lcdui.AlertManager;
import onyx.util.LibMain;

import shared.onyx.lang.StringTable;
import shared.onyx.util.IconState;

public abstract class SimpleButtonWithYesNoCheck extends SimpleButton
{

	private String mYesNoQuestion;

	/**
	 * Constructor.
	 * 
	 * @param buttonText 		The text which is displayed on the button
	 * @param yesNoQuestionText The question which is asked if the user presses the button.
	 */
	public SimpleButtonWithYesNoCheck(String buttonText, String yesNoQuestionText)
	{
		super(buttonText);
		mYesNoQuestion = yesNoQuestionText;
	}

	@Override
	protected void onClick()
	{
		// YES gets priority 1, ahead of NO at 2.
		Command NO = new Command(StringTable.mNo, Command.CANCEL, 2);
		Command YES = new Command(StringTable.mYes, Command.OK, 1);

        // The dialog shows the stored question and the YES and NO commands.
        AlertManager.getInstance().showAlert(StringTable.mQuestion, mYesNoQuestion, LibMain.getContext().getIcon(LibMain.getContext().getIconStyleSet().PoiStyle,IconState.Default, "ape.svg"), new Command[] { YES, NO },
				new CommandListener()
				{
					public void commandAction(Command c, Displayable d)
					{
						// A new pair of commands is created per click, so only this dialog's YES
						// matches by identity. NO or any other command does nothing.
						if (c == YES)
						{
							onClickAfterConfirmed();
						}
					}
				});

	}

	/**
	 * Called when the button is clicked and the user answered the question positively
	 */
	protected abstract void onClickAfterConfirmed();

}
