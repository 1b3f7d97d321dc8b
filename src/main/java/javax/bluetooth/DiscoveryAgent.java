/*
 * Maps JSR-82 inquiry and service search onto Android. startInquiry registers a receiver for
 * found-device and discovery-finished broadcasts, then starts adapter discovery; each found device
 * goes to the listener, and the finish broadcast unregisters the receiver and reports completion.
 * A non-null mReceiver marks a running inquiry, which cancelInquiry and stopReceiving end.
 * searchServices asks the radio nothing: it answers from the UUIDs the device already announced
 * and calls the listener before returning.
 */
package javax.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.ParcelUuid;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * Device inquiry and service search (JSR-82) over android.bluetooth. Inquiry results arrive from
 * the system's discovery broadcasts; a service search answers from the UUIDs the device announced.
 */
public class DiscoveryAgent
{
	public static final int NOT_DISCOVERABLE = 0;
	public static final int GIAC = 0x9E8B33;
	public static final int LIAC = 0x9E8B00;
	public static final int CACHED = 0x00;
	public static final int PREKNOWN = 0x01;

	/** UUID of the serial port profile; L2CAP (0x0100) is part of every record. */
	static final UUID SPP = new UUID(0x1101);
	/**
	 * Counts as present in every service, so asking for it never excludes one.
	 */
	private static final UUID L2CAP = new UUID(0x0100);

	private final BluetoothAdapter mAdapter;
	private BroadcastReceiver mReceiver;
	/**
	 * Incremented before each search, so the first transaction id is 1.
	 */
	private int mTransId;

	DiscoveryAgent(BluetoothAdapter adapter)
	{
		mAdapter = adapter;
	}

	public boolean startInquiry(int accessCode, final DiscoveryListener listener) throws IOException
	{
		// Only one inquiry at a time: a second call before completion or cancel throws.
		if (mReceiver != null)
			throw new IOException("inquiry running");
		final Context ctx = MIDlet.getContext();
		mReceiver = new BroadcastReceiver()
		{
			public void onReceive(Context context, Intent intent)
			{
				if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction()))
				{
					BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					BluetoothClass cls = intent.getParcelableExtra(BluetoothDevice.EXTRA_CLASS);
					if (dev != null)
						listener.deviceDiscovered(new RemoteDevice(dev), new DeviceClass(cls != null ? cls.getDeviceClass() : 0));
				}
				else
				{
					// The filter admits only the two actions, so anything else is the
					// discovery-finished broadcast.
					stopReceiving(ctx);
					listener.inquiryCompleted(DiscoveryListener.INQUIRY_COMPLETED);
				}
			}
		};
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// Registered before discovery starts so no early broadcast is missed.
		ctx.registerReceiver(mReceiver, filter);
		boolean started;
		try
		{
			started = mAdapter.startDiscovery();
		}
		catch (SecurityException e)
		{
			started = false;
		}
		// Unregistering here lets a later startInquiry run instead of throwing.
		if (!started)
		{
			stopReceiving(ctx);
			throw new IOException("Bluetooth discovery not possible");
		}
		return true;
	}

	public boolean cancelInquiry(DiscoveryListener listener)
	{
		if (mReceiver == null)
			return false;
		try
		{
			mAdapter.cancelDiscovery();
		}
		catch (SecurityException e)
		{
		}
		// The receiver is cleared before the listener hears of the end.
		stopReceiving(MIDlet.getContext());
		listener.inquiryCompleted(DiscoveryListener.INQUIRY_TERMINATED);
		return true;
	}

	private synchronized void stopReceiving(Context ctx)
	{
		if (mReceiver != null && ctx != null)
			ctx.unregisterReceiver(mReceiver);
		mReceiver = null;
	}

	/**
	 * Reports one record per announced service that has all the uuids asked for (a device that
	 * announced none is taken as a serial port device), then completes the search.
	 */
	public int searchServices(int[] attrSet, UUID[] uuidSet, RemoteDevice btDev, DiscoveryListener discListener)
	{
		int transId = ++mTransId;
		Vector<ServiceRecord> records = new Vector<ServiceRecord>();
		ParcelUuid[] uuids = null;
		try
		{
			uuids = btDev.getDevice().getUuids();
		}
		catch (SecurityException e)
		{
		}
		// A device that announced nothing is assumed to offer the serial port profile.
		if (uuids == null || uuids.length == 0)
			uuids = new ParcelUuid[] { new ParcelUuid(SPP.toJavaUuid()) };
		for (ParcelUuid pu : uuids)
		{
			UUID u = new UUID(pu.getUuid().toString(), false);
			boolean all = true;
			// A null or empty uuidSet matches every announced service; {L2CAP, SPP} matches only
			// the SPP entry.
			for (int i = 0; uuidSet != null && i < uuidSet.length; i++)
				all &= uuidSet[i].equals(L2CAP) || uuidSet[i].equals(u);
			if (all)
				records.addElement(new ServiceRecord(btDev, u));
		}
		if (records.size() > 0)
			discListener.servicesDiscovered(transId, records.toArray(new ServiceRecord[records.size()]));
		discListener.serviceSearchCompleted(transId, records.size() > 0 ? DiscoveryListener.SERVICE_SEARCH_COMPLETED : DiscoveryListener.SERVICE_SEARCH_NO_RECORDS);
		return transId;
	}
}
