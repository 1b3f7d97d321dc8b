package fendelor.bluetooth;

import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;

import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;
import shared.onyx.util.WmException;

/**
 * BtDeviceList callbacks.
 */
@SuppressWarnings("unchecked")
public class BtDeviceListMe extends Vector implements DiscoveryListener
{
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Data members:
	private DiscoveryAgent mDiscoveryAgent;
	private long mTimeoutMs;
	private boolean mResult;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Construction
	public BtDeviceListMe(long timeout_ms) throws Exception
	{
		super();
		mTimeoutMs = timeout_ms;
		mResult = false;
		// Blocks the constructor until the inquiry completes or the timeout elapses, so a caller
		// either gets the finished device list or an exception.
		fill();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// API:
	private void fill() throws Exception
	{
		mResult = false;
		LocalDevice localDevice;
		localDevice = LocalDevice.getLocalDevice();
		localDevice.setDiscoverable(DiscoveryAgent.GIAC);
		mDiscoveryAgent = localDevice.getDiscoveryAgent();
		mDiscoveryAgent.startInquiry(DiscoveryAgent.GIAC, this);

		// Wait for bt discovery/search to complete or timeout!
		synchronized (this)
		{
			// inquiryCompleted sets mResult and notifies under this same lock. If it is still
			// false after the wait, the inquiry failed or the timeout ran out and the constructor
			// fails rather than return a partial list.
			if (mResult == false)
				wait(mTimeoutMs);
			if (mResult == false)
			{
				mDiscoveryAgent.cancelInquiry(this);
				throw new WmException(StringTable.mError_0013, mTimeoutMs + "");
			}
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// DiscoveryListener implementation

	/**
	 * Called from system when a device has been discovered
	 */
	public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod)
	{
		try
		{
			Log.logInfo("BtDevice:" + btDevice.getBluetoothAddress(), 10);
			// Keeps each RemoteDevice at most once, as judged by its equals.
			if (!this.contains(btDevice))
				this.addElement(btDevice);
		}
		catch (Exception ex)
		{
			// The error is logged and swallowed so one bad callback does not drop the other
			// devices.
			Log.logError(StringTable.mError_0014, ex);
		}
	}

	public void inquiryCompleted(int discType)
	{
		synchronized (this)
		{
			mResult = (discType == DiscoveryListener.INQUIRY_COMPLETED);
			this.notify();
		}
	}
	
	public void servicesDiscovered(int transID, ServiceRecord[] servRecord)
	{
	}

	public void serviceSearchCompleted(int transID, int respCode)
	{
	}
}
