package fendelor.gps;

import javax.microedition.lcdui.Displayable;

import shared.onyx.location.ILocationListener;
import fendelor.apps.common.IApplication;
import fendelor.gui.GuiMaster;
import fendelor.location.LocationProvider;

/**
 * The program's GPS dialog: connects the device's own position source, replays the simulator
 * file, or searches for an external Bluetooth receiver; goes back to the screen it was opened from.
 */
public class NavBrowserGpsManagementDialog extends GpsManagementDialog
{
	/** Minimum time between fixes of the device's own source, in units of 500 ms. */
	static final int INTERVAL = 2;
	/** GpsReceiver mode: use the stored reader. */
	static final int MODE_STORED_READER = 1;
	/** GpsReceiver mode: do not use the stored reader, search a new one. */
	static final int MODE_NEW_READER = 3;

	private final Displayable mPrevious;

	public NavBrowserGpsManagementDialog(IApplication application)
	{
		super(application);
		mPrevious = GuiMaster.getDefaultDisplay().getCurrent();
	}

	public void GpsConnect() throws Exception
	{
		LocationProvider p = LocationProvider.getInstance();
		// an external receiver connects again to the reader it stored (mode 1)
		p.start(LocationProvider.getType() == LocationProvider.JSR179 ? INTERVAL : MODE_STORED_READER);
	}

	public void GpsConnectEmu() throws Exception
	{
		LocationProvider.getInstance(LocationProvider.SIMULATOR).start(MODE_NEW_READER);
	}

	public void GpsDisconnect() throws Exception
	{
		if (LocationProvider.This != null)
			LocationProvider.This.stop();
	}

	public void GpsSearchDevices() throws Exception
	{
		LocationProvider.getInstance(LocationProvider.BLUETOOTH).start(MODE_NEW_READER);
	}

	public void hide()
	{
		removeLocationListener(mGpsInfoListener);
		if (mPrevious != null && mPrevious != this)
			GuiMaster.getDefaultDisplay().setCurrent(mPrevious);
	}

	public boolean isGpsConnected()
	{
		LocationProvider p = LocationProvider.This;
		return p != null && !LocationProvider.isStoppedState(p.getState());
	}

	public void removeLocationListener(ILocationListener listener)
	{
		if (LocationProvider.This != null && listener != null)
			LocationProvider.This.removeLocationListener(listener);
	}

	public void addGpsInformationListener(ILocationListener listener)
	{
		try
		{
			LocationProvider.getInstance().addLocationListener(listener);
		}
		catch (Exception e)
		{
			shared.onyx.util.Log.logErrorNoUi("GPS dialog listener", e);
		}
	}
}
