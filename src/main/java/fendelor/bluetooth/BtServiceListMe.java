/*
 * Runs one blocking service search on a given remote device and collects the returned
 * ServiceRecords into itself as a Vector. The constructor stores the device and calls fill, which
 * starts the search and then waits on this object's monitor until serviceSearchCompleted sets
 * mResult and notifies, or until the timeout passes. servicesDiscovered appends records as they
 * arrive, possibly over several calls. The device-inquiry callbacks are empty.
 */
package fendelor.bluetooth;

import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;

import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;
import shared.onyx.util.WmException;

/**
 * BtSerivceList mit callbacks.
 */
@SuppressWarnings("unchecked")
public class BtServiceListMe extends Vector implements DiscoveryListener
{
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Data members:
	private final static UUID[] mUuidSet = new UUID[] { new UUID(0x0100) };
	private DiscoveryAgent mDiscoveryAgent;
	private long mTimeoutMs;
	private boolean mResult;
	private RemoteDevice mDevice; 

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Construction
	public BtServiceListMe(RemoteDevice bluetooth_device, long timeout_ms, UUID[] uuidSet) throws Exception
	{
		super();
		mTimeoutMs = timeout_ms;
		mResult = false;
		mDevice = bluetooth_device;
		fill(uuidSet);
	}
	
	public BtServiceListMe(RemoteDevice bluetooth_device, long timeout_ms) throws Exception
	{
		// Uses the class's default one-entry UUID set.
		this(bluetooth_device, timeout_ms, mUuidSet);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// API:
	private void fill(UUID[] uuidSet) throws Exception
	{
		mResult = false;
		LocalDevice localDevice;
		localDevice = LocalDevice.getLocalDevice();
		mDiscoveryAgent = localDevice.getDiscoveryAgent();
		
		// A null attribute set asks the stack for only its default attributes of each record.
		int[] attrSet = null;
        // Callbacks may arrive on another thread, even before the synchronized block below is
        // entered.
        mDiscoveryAgent.searchServices(attrSet, uuidSet, mDevice, this);

        // Wait for bt discovery/search to complete or timeout!
		synchronized (this)
		{
			// Checked before waiting because completion may already have been signalled; without
			// the check the call would sit out the whole timeout.
			if (mResult == false)
				wait(mTimeoutMs);
			
			// Still false means no completion arrived within the timeout; records already added
			// are dropped with the object because the constructor throws.
			if (mResult == false)
				throw new WmException(StringTable.mError_0016, mTimeoutMs + "");
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// DiscoveryListener implementation
	public void servicesDiscovered(int transID, ServiceRecord[] servRecord)
	{
		if (servRecord != null && servRecord.length > 0)
		{
			for (int i = 0; i < servRecord.length; i++)
				this.addElement(servRecord[i]);
		}
		else
			Log.logInfo("servicesDiscovered(No)", 10);
	}

	public void serviceSearchCompleted(int transID, int respCode)
	{
		Log.logInfo("serviceSearchCompleted-0", 30);
		synchronized (this)
		{
			Log.logInfo("serviceSearchCompleted-1", 30);
			// Set for every response code, so a failed or empty search also ends the wait normally
			// and leaves the list empty or partial; callers check size.
			mResult = true;
			this.notify();
			Log.logInfo("serviceSearchCompleted-2", 30);
		}
	}

	public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod)
	{
	}

	public void inquiryCompleted(int discType)
	{
	}
}
