/*
 * Answers the library's requests for app resources by delegating to the Application it was given,
 * the PropertyManagerMe singleton, the platform service manager, the icon helper and the phone
 * info. Application.createApp creates it and hands it to LibMain before the rest of the start.
 * Directory getters go through the application's directory manager. Callbacks such as a received
 * SMS or an accelerometer change are forwarded to the app's NMS part or to its map layer.
 */
package fendelor.apps.common;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import onyx.platform.Platform;

import platform.services.ServiceManager;

import shared.onyx.microedition.lcdui.ItemStateStorage;
import shared.onyx.services.IMailService;
import shared.onyx.services.INmsService;
import shared.onyx.services.ISoundService;
import shared.onyx.services.IUserInfoService;
import shared.onyx.util.ILibInitContext;
import shared.onyx.util.IPropertyManager;
import shared.onyx.util.IconState;
import shared.onyx.util.IconStyle;
import shared.onyx.util.IconStyleSet;

import fendelor.apps.navBrowser.NavBrowserDirectoryManager;
import fendelor.gui.GuiMaster;
import fendelor.util.BuildInfo;
import fendelor.util.Icons;
import fendelor.util.PropertyManagerMe;

/**
 * What the library asks of the app (ILibInitContext), answered from the running Application.
 */
public class AppLibInitContext implements ILibInitContext
{
	private final Application mApp;

	public AppLibInitContext(Application app)
	{
		mApp = app;
	}

	public MIDlet getMidlet()
	{
		return mApp;
	}


	/**
	 * Property storage and item state storage (next method) both come from the same
	 * PropertyManagerMe singleton.
	 */
	public IPropertyManager getPropertyManager() throws Exception
	{
		return PropertyManagerMe.getInstance();
	}

	public ItemStateStorage getItemStateStorage() throws Exception
	{
		return PropertyManagerMe.getInstance();
	}

	public IMailService getMailService()
	{
		return ServiceManager.me().getMailService();
	}

	public ISoundService getSoundService()
	{
		return ServiceManager.me().getSoundService();
	}

	public INmsService getNmsService()
	{
		return ServiceManager.me().getNmsService();
	}

	public IUserInfoService getUserInfoService()
	{
		return ServiceManager.me().getUserInfoService();
	}

	public boolean disableMenu()
	{
		// False while the GUI is not yet built, that is before initAfterSplash creates it; after
		// that the GUI decides.
		return mApp.getGui() != null && mApp.getGui().disableMenu();
	}

	public IconStyleSet getIconStyleSet()
	{
		return Platform.Instance.getIconStyleSet();
	}

	public Image getIcon(IconStyle style, IconState state, String svgName)
	{
		return Icons.getIcon(style, state, svgName);
	}

	public String getElevationsDir() throws Exception
	{
		// The elevation, elevation pk and net directories are looked up through the directory
		// manager's constants, and the application directory through the key "app".
		return mApp.getDirectory(NavBrowserDirectoryManager.DIR_ELEVATIONS);
	}

	public String getElevationsDirPk() throws Exception
	{
		return mApp.getDirectory(NavBrowserDirectoryManager.DIR_ELEVATIONS_PK);
	}

	public String getNetDir() throws Exception
	{
		return mApp.getDirectory(NavBrowserDirectoryManager.DIR_NET);
	}

	public String getApplicationDir() throws Exception
	{
		return mApp.getDirectory("app");
	}

	public String getVendorString()
	{
		return PhoneInfo.getPhone().getVendorString();
	}

	public byte[] getDeviceId() throws Exception
	{
		return ApplicationKey.getDeviceId();
	}

	public String getBuildVersion()
	{
		return BuildInfo.BUILD_VERSION;
	}

	public int getTrackPenSize()
	{
		// The phone's default pen size is held as a string; parseInt throws NumberFormatException
		// if it is not a decimal number.
		return Integer.parseInt(PhoneInfo.getPhone().mDefaultTrackPenSize);
	}

	public boolean onSmsReceived(String sourceAddress, String message) throws Exception
	{
		// Throws a NullPointerException if the application has no NMS part; getNms fetches it
		// lazily from NmsManager.
		return mApp.getNms().onSmsReceived(sourceAddress, message);
	}

	public void onAccelerometerSensorChanged()
	{
		// Repaints only when a map layer exists and the perspective view flag is set; otherwise
		// the sensor change is ignored.
		if (mApp.getMapLayer() != null && GuiMaster.PERSPECTIVE_VIEW)
			mApp.getMapLayer().repaint();
	}
}
