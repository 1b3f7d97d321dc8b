/*
 * Outgoing texts go through the NMS service when it is active; otherwise they go through Android's
 * SmsManager. send stores a copy flagged as sent only after sending succeeds. Incoming texts are
 * first tried as licence containers and then as NMS, and each recognised text is stored or applied
 * and then reported to the user. showNmsDialog lists the stored records, and its command listener
 * maps the selected index back onto that same array.
 */
package fendelor.nms;

import javax.messaging.TextMessage;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ListLegacy;

import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import onyx.util.LibMain;

import shared.onyx.lang.StringTable;
import shared.onyx.services.INmsService;
import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;

import fendelor.apps.common.Application;
import fendelor.apps.common.INms;
import fendelor.apps.common.PhoneInfo;
import fendelor.apps.common.SetLocationReason;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.license.LicenseManager;
import fendelor.license.LicenseMessages;
import fendelor.license.LicenseMimeContainer;
import fendelor.license.LicenseRequest;
import fendelor.map.GuiLayer;
import fendelor.util.PropertyManagerMe;

/**
 * Sends and receives navigation messages and licence messages as SMS (through the NMS service
 * while it is active, else Android's SmsManager), and shows the stored messages.
 */
public class NmsManager implements INms
{
	/**
	 * This is set on the first getInstance call and reused after that.
	 */
	private static NmsManager mInstance;

	private static final Command CMD_NEW = new Command(StringTable.mNmsDlg_New, Command.SCREEN, 1);
	private static final Command CMD_SHOW_MAP = new Command(StringTable.mNmsDlg_ShowMap, Command.SCREEN, 2);
	private static final Command CMD_DELETE_ALL = new Command(StringTable.mNmsDlg_DeleteAll, Command.SCREEN, 3);

	/** The setting "use NMS" (read by GuiLayer: the NMS menu is filled only when it is on). */
	public static final String PROPERTY_USE_NMS = "use NMS";

	/** Registers the setting "use NMS", on by the phone profile's default. */
	public static void initProperties() throws Exception
	{
		PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_USE_NMS, PhoneInfo.getPhone().PropertyUseNmsDefault,
				new PropertyTypeInfo(1, PropertyTypeInfo.TYPE_BOOL, 2, StringTable.mPropUseNMS, StringTable.mPropUseNMSInfo));
	}

	/** The Messages menu lists the emergency templates: it is built again after they change. */
	static void rebuildMenu()
	{
		// Without an application, or with any GUI other than GuiLayer, nothing is rebuilt.
		if (Application.getInstance() != null && Application.getInstance().getGui() instanceof GuiLayer)
			((GuiLayer) Application.getInstance().getGui()).initNMSMenu();
	}

	public static NmsManager getInstance()
	{
		if (mInstance == null)
			mInstance = new NmsManager();
		return mInstance;
	}

	public void sendMessage(String text, String number) throws Exception
	{
		// A blank number is rejected before either sending path is tried. Every path uses the
		// trimmed number.
		if (number == null || number.trim().length() == 0)
			throw new Exception(StringTable.mError_0079);
		INmsService service = LibMain.getContext().getNmsService();
		// The service takes precedence only when it exists and reports itself active.
		if (service != null && service.isActive())
		{
			service.send(new TextMessage(number.trim(), text));
			return;
		}
		SmsManager sms = SmsManager.getDefault();
		// Element 0 of calculateLength is the number of SMS segments the text needs. When that is
		// more than one, the text is divided and sent as a multipart message.
		if (SmsMessage.calculateLength(text, false)[0] > 1)
			sms.sendMultipartTextMessage(number.trim(), null, sms.divideMessage(text), null, null);
		else
			sms.sendTextMessage(number.trim(), null, text, null, null);
	}

	/** Sends an NMS and stores it as sent. */
	public void send(NMS nms) throws Exception
	{
		// The message is sent first, so if sending throws, nothing is stored.
		sendMessage(nms.toSmsText(), nms.getNumber());
		// The stored copy drops the template and received bits, keeps the emergency bit and adds
		// the sent bit. For example, an emergency template with flags 260 becomes (260 & ~257) | 2
		// = 6. The copy has no record id, so it is saved as a new record, and the template stays
		// as it was.
		NMS sent = new NMS((nms.mFlags & ~(NMS.FLAG_TEMPLATE | NMS.FLAG_RECEIVED)) | NMS.FLAG_SENT, nms.mName, nms.mNumber,
				nms.mMessage, nms.mCoordinate);
		sent.save();
	}

	public boolean onSmsReceived(String sourceAddress, String message) throws Exception
	{
		// A text that unpacks as a licence container never reaches NMS parsing.
		LicenseMimeContainer mime = LicenseMimeContainer.unpackageData(message);
		if (mime != null)
		{
			// A container of any other type is logged and reported as not handled.
			if (mime.mType != LicenseRequest.TYPE_LICENSE)
			{
				Log.logError(StringTable.mError_0073, new String[] { "" + mime.mType });
				return false;
			}
			String info;
			try
			{
				// An exception here is treated the same way as a refused licence.
				info = LicenseManager.me().addLicense(mime.mData, null);
			}
			catch (Exception e)
			{
				Log.logErrorNoUi("License from SMS", e);
				info = null;
			}
			// The outcome is recorded whether the licence was accepted or refused.
			LicenseMessages.storeMessage("SMS " + sourceAddress + ": " + (info == null ? "License refused" : info));
			if (info == null)
				Log.logErrorNoUi("License from SMS refused: " + sourceAddress);
			else
				AlertBox.showInfo(StringTable.mLicenceMgr_Title, info);
			return true;
		}
		// fromSms gives null for a text without the "NMS:" prefix or with unparsable coordinates.
		NMS nms = NMS.fromSms(sourceAddress, message);
		if (nms == null)
			return false;
		nms.save();
		AlertBox.showInfo(StringTable.mNmsReceived, sourceAddress + "\n" + nms.toSmsText());
		return true;
	}

	public void showNmsDialog()
	{
		final NMS[] all;
		try
		{
			// If loading fails, the error is logged and no list is shown.
			all = NMS.load();
		}
		catch (Exception e)
		{
			Log.logError(StringTable.mError_0077, e);
			return;
		}
		final ListLegacy list = new ListLegacy(StringTable.mNmsDlg_Title, Choice.IMPLICIT);
		for (int i = 0; i < all.length; i++)
		{
			NMS n = all[i];
			// Templates are labelled as such, and other messages show their number. The subject is
			// shown when there is one, else the message text.
			String kind = n.isTemplate() ? StringTable.mNmsSendDlg_Vorlage : n.getNumber();
			list.append(kind + ": " + (n.getName().length() > 0 ? n.getName() : n.getMessage()), null);
		}
		list.addCommand(CMD_NEW);
		list.addCommand(CMD_SHOW_MAP);
		list.addCommand(CMD_DELETE_ALL);
		list.addCommand(GuiMaster.BACK_CMD);
		list.setCommandListener(new CommandListener()
		{
			public void commandAction(Command c, Displayable d)
			{
				int i = list.getSelectedIndex();
				// List entries were appended in the same order as all, so the index selects the
				// matching message. No selection gives null.
				NMS sel = i >= 0 && i < all.length ? all[i] : null;
				try
				{
					// Selecting a stored message opens it as sendable. "New" opens an empty dialog
					// that can only be kept as a template.
					if (c == ListLegacy.SELECT_COMMAND && sel != null)
						new NmsSendDialog(sel, true).showDisplayable();
					else if (c == CMD_NEW)
						new NmsSendDialog(null, false).showDisplayable();
					else if (c == CMD_SHOW_MAP && sel != null && sel.getCoordinate() != null)
					{
						// The display switches to the map before it is centred on the message's
						// position.
						GuiMaster.setLayerCanvasDisplay();
						Application.getInstance().getMap().setLocationWithReason(SetLocationReason.GotoWaypoint, sel.getCoordinate());
					}
					else if (c == CMD_DELETE_ALL)
					{
						// Every stored record is deleted, whatever its flags. The menu is then
						// rebuilt because the emergency templates it lists are gone.
						NMS.deleteAll(-1);
						rebuildMenu();
						GuiMaster.setLayerCanvasDisplay();
					}
					else if (c == GuiMaster.BACK_CMD)
						GuiMaster.setLayerCanvasDisplay();
				}
				catch (Exception e)
				{
					// Any failure while handling a command is logged, and the list stays as it
					// was.
					Log.logError(StringTable.mError_0009, e);
				}
			}
		});
		GuiMaster.getDefaultDisplay().setCurrent(list);
	}
}
