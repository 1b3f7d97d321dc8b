package fendelor.apps.common;

/**
 * Navigation messages (NMS) over SMS.
 */
public interface INms
{
	/** Sends text as an SMS to number. */
	void sendMessage(String text, String number) throws Exception;

	/** Shows the stored messages and templates. */
	void showNmsDialog();

	/**
	 * Handles an incoming SMS.
	 * @return true if it was an NMS or a licence and has been taken
	 */
	boolean onSmsReceived(String sourceAddress, String message) throws Exception;
}
