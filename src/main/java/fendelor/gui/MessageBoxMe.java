/*
 * Form that shows a text with a fixed set of commands chosen by type, and delegates showing and
 * modal waiting to a ModalDisplayableHelperMe. The helper is installed as the command listener.
 * The static helpers build a box and usually block in showModal until a command is chosen,
 * returning that command's id. showErrorBoxDb only shows the box and returns MB_OK at once.
 */
package fendelor.gui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.FormLegacy;

import shared.onyx.lang.StringTable;

public class MessageBoxMe extends FormLegacy implements IModalDisplayable  {
	public static final int MB_OK = 0;
	public static final int MB_OKCANCEL = 1;
	public static final int MB_YESNO = 2;
	public static final int MB_EMPTY=99;
	

	private static final myCommandMe CMD_CANCEL=new myCommandMe(StringTable.mCancel,Command.CANCEL,1,-1);
	private static final myCommandMe CMD_OK=new myCommandMe(StringTable.mOk,Command.OK,1,1);
	private static final myCommandMe CMD_YES=new myCommandMe(StringTable.mYes,Command.SCREEN,1,2);
	private static final myCommandMe CMD_NO=new myCommandMe(StringTable.mNo,Command.SCREEN,1,3);

	private ModalDisplayableHelperMe mModalHelper = null;
	
	/**
	 * type must be one of the MB_ constants. MB_EMPTY adds no commands, so that box can only be
	 * closed through hide.
	 */
	public MessageBoxMe(String text, String title, int type) {
		super(title);
		append(text);
		switch (type) {
		case MB_OK:
			addCommand(CMD_OK);
			break;

		case MB_OKCANCEL:
			addCommand(CMD_CANCEL);
			addCommand(CMD_OK);
			break;

		case MB_YESNO:
			addCommand(CMD_YES);
			addCommand(CMD_NO);
			break;
			

		case MB_EMPTY:
			break;
			
		default:
			// Any other type fails here, before the helper exists.
			throw new RuntimeException("Unkown type "+type);
		}
		// Passing true makes the helper the form's command listener, so pressing any added command
		// wakes a pending showModal.
		mModalHelper = new ModalDisplayableHelperMe(this, true);
	}
	

	@Override
	public int convertCommand2Id(Command cmd)
	{
		// Always negative, so ModalDisplayableHelperMe falls back to myCommandMe.convertCommand2Id
		// to turn the pressed command into an id.
		return -98;
	}

	@Override
	public void showDisplayable()
	{
		mModalHelper.showDisplayable();
	}
	@Override
	public void hide()
	{
		mModalHelper.hide();
	}
	
	@Override
	public int showModal()
	{
	    return mModalHelper.showModal();
	}
	
	public static int showInfoBox(String text) {
		MessageBoxMe box = new MessageBoxMe(text, StringTable.mInformation,
				MB_OK);
		return box.showModal();
	}

	public static int showErrorBox(String text) {
		MessageBoxMe box = new MessageBoxMe(text, StringTable.mError,
				MB_OK);
		return box.showModal();
	}

	public static int showErrorBoxDb(String text) {
		MessageBoxMe box = new MessageBoxMe(text, StringTable.mError,
				MB_OK);
		// Does not wait, so the caller continues while the box is still on screen.
		box.showDisplayable();
		return MB_OK;
	}

	public static int showYesNoBox(String text, String title) {
		MessageBoxMe box = new MessageBoxMe(text, title, MB_YESNO);
		return box.showModal();
	}

	public static int showOkCancelBox(String text, String title) {
		MessageBoxMe box = new MessageBoxMe(text, title, MB_OKCANCEL);
		return box.showModal();
	}

}
