/*
 * Declares contact loading, message sending, installation and root configuration for the NMS
 * service; its three int constants take the distinct values 1 to 3.
 */
package shared.onyx.services;

import javax.messaging.TextMessage;
import javax.microedition.pim.ContactList;

public interface INmsService extends IService {
	
	public static final int LOAD_CONTACTS = 2;
	public static final int MSG_SEND_NMS = 1;
	public static final int NMS_ROOT = 3;

	ContactList loadContactList();

	void send(TextMessage message);

	void tryToInstall();

	void setNmsRoot(String nmsRoot);

}
