/*
 * Lists what the library needs from its host as one interface. The host hands out the property
 * manager, item-state storage and the mail, sound, NMS and user-info services. It also supplies
 * directory paths, device id, build and vendor strings, track pen size, the icon style set and
 * rendered icons. Through this interface the host also reports received SMS and accelerometer
 * changes.
 */
package shared.onyx.util;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import shared.onyx.microedition.lcdui.ItemStateStorage;
import shared.onyx.services.IMailService;
import shared.onyx.services.INmsService;
import shared.onyx.services.ISoundService;
import shared.onyx.services.IUserInfoService;

/**
 * Anforderungen der onyx::lib an die Umgebung.
 * Muss in lib-fremdem Code implementiert werden.
 */
public interface ILibInitContext {
	/**
	 * Methods declared with throws Exception may fail when called, so callers must handle or pass
	 * on the exception.
	 */
	IPropertyManager getPropertyManager() throws Exception;
	ItemStateStorage getItemStateStorage() throws Exception;
	IMailService getMailService();
	ISoundService getSoundService();
	INmsService getNmsService();

	boolean disableMenu();

	MIDlet getMidlet();
	IconStyleSet getIconStyleSet();
	String  getElevationsDir() throws Exception;
	String  getElevationsDirPk() throws Exception;
	String getNetDir() throws Exception;
	String getApplicationDir() throws Exception;
	String getVendorString();

	byte[] getDeviceId() throws Exception;
	String getBuildVersion();
	int getTrackPenSize();
	IUserInfoService getUserInfoService();
	
	/**
	 * @return false bedeutet: SMS ignorieren.
	 */
	boolean onSmsReceived(String sourceAddress, String message) throws Exception;
	void onAccelerometerSensorChanged();
	
	Image getIcon(IconStyle style, IconState state, String svgName);

}
