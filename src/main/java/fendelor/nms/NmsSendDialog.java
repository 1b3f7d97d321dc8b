package fendelor.nms;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

import fendelor.apps.common.Application;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.gui.Viewable;
import fendelor.location.LocationProvider;

/**
 * Writes a navigation message: number, subject and text, filled from a template if one is
 * given. "Send" (only if sendable) sends it by SMS with the position; "Use template" stores it
 * as a template (optionally as an emergency call) without position.
 */
public class NmsSendDialog extends FormLegacy implements CommandListener
{
	/** an SMS holds 160 characters; the position and subject take some of them */
	public static final int MAX_MESSAGE_LEN = 120;

	private static final Command CMD_SEND = new Command(StringTable.mNmsSendDlg_Title, Command.OK, 1);
	private static final Command CMD_SAVE = new Command(StringTable.mNmsSendDlg_Template, Command.SCREEN, 2);

	private final NMS mMsg;
	private final Coordinate mCoordinate;
	private final TextField mNumber;
	private final TextField mSubject;
	private final TextField mMessage;
	private final ChoiceGroup mEmergency;
	private Viewable mOwner;

	/**
	 * @param msg template or stored message to start from, or null
	 * @param uploadable true: the message can be sent; false: it can only be kept as a template
	 */
	public NmsSendDialog(NMS msg, boolean uploadable)
	{
		this(msg, uploadable, currentPosition());
	}

	private NmsSendDialog(NMS msg, boolean uploadable, Coordinate c)
	{
		super(StringTable.mNmsSendDlg_Title);
		mMsg = msg;
		mCoordinate = c;
		append(new StringItem(StringTable.mNmsSendDlg_Coord, c != null ? c.getLatitude() + ", " + c.getLongitude() : "-"));
		mNumber = new TextField(StringTable.mNmsSendDlg_No, msg != null ? msg.getNumber() : "", 32, TextField.ANY);
		mSubject = new TextField(StringTable.mNmsSendDlg_Subject, msg != null ? msg.getName() : "", 32, TextField.ANY);
		mMessage = new TextField(StringTable.mNmsSendDlg_Message, msg != null ? msg.getMessage() : "", MAX_MESSAGE_LEN, TextField.ANY);
		mEmergency = new ChoiceGroup("", Choice.MULTIPLE);
		mEmergency.append(StringTable.mNmsSendDlg_HelpCallCheck, null);
		mEmergency.setSelectedIndex(0, msg != null ? msg.isEmergency() : !uploadable);
		append(mNumber);
		append(mSubject);
		append(mMessage);
		append(mEmergency);
		if (uploadable)
			addCommand(CMD_SEND);
		addCommand(CMD_SAVE);
		addCommand(GuiMaster.BACK_CMD);
		setCommandListener(this);
	}

	/** A dialog to send the position c; owner.hide() is called when it closes. */
	public static NmsSendDialog create(Viewable owner, Coordinate c)
	{
		NmsSendDialog d = new NmsSendDialog(null, true, c);
		d.mOwner = owner;
		return d;
	}

	private static Coordinate currentPosition()
	{
		try
		{
			if (Application.getInstance() != null && Application.getInstance().hasGPSPos())
				return LocationProvider.This.getLastKnownLocation().getLocation();
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("NMS position", e);
		}
		return null;
	}

	/** The message as entered; flags as given plus the emergency flag if checked. */
	public NMS getNms(int flags, boolean withPosition)
	{
		if (mEmergency.isSelected(0))
			flags |= NMS.FLAG_EMERGENCY;
		return new NMS(flags, mSubject.getString(), mNumber.getString(), mMessage.getString(), withPosition ? mCoordinate : null);
	}

	public void commandAction(Command c, Displayable d)
	{
		try
		{
			if (c == CMD_SEND)
			{
				NMS nms = getNms(0, true);
				if (StringHelper.isNullOrEmpty(nms.getNumber()))
				{
					AlertBox.showInfo(StringTable.mNmsSendDlg_Title, StringTable.mNmsSendDlg_No);
					return;
				}
				NmsManager.getInstance().send(nms);
			}
			else if (c == CMD_SAVE)
			{
				NMS tpl = getNms(NMS.FLAG_TEMPLATE, false);
				// a template edited is kept in its own record
				if (mMsg != null && mMsg.isTemplate())
					tpl.mRecordId = mMsg.mRecordId;
				tpl.save();
				NmsManager.rebuildMenu();
			}
			closeDialog();
		}
		catch (Exception e)
		{
			Log.logError(c == CMD_SEND ? StringTable.mError_0079 : StringTable.mError_0080, e);
		}
	}

	private void closeDialog()
	{
		if (mOwner != null)
			mOwner.hide();
		else
			hideDisplayable();
	}
}
