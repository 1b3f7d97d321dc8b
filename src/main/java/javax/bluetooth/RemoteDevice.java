package javax.bluetooth;

import android.bluetooth.BluetoothDevice;

/** A remote Bluetooth device, over android.bluetooth.BluetoothDevice. */
public class RemoteDevice
{
	private final BluetoothDevice mDevice;

	public RemoteDevice(BluetoothDevice device)
	{
		mDevice = device;
	}

	public BluetoothDevice getDevice()
	{
		return mDevice;
	}

	/** The address as 12 hex digits without separators, e.g. "0011223344AA". */
	public String getBluetoothAddress()
	{
		return mDevice.getAddress().replace(":", "").toUpperCase();
	}

	/** @param alwaysAsk ignored: Android keeps the name it read during discovery */
	public String getFriendlyName(boolean alwaysAsk) throws java.io.IOException
	{
		try
		{
			return mDevice.getName();
		}
		catch (SecurityException e)
		{
			throw new java.io.IOException(e.getMessage());
		}
	}

	public boolean equals(Object o)
	{
		return o instanceof RemoteDevice && ((RemoteDevice) o).mDevice.getAddress().equals(mDevice.getAddress());
	}

	public int hashCode()
	{
		return mDevice.getAddress().hashCode();
	}
}
