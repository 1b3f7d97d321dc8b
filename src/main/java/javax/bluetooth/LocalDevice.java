package javax.bluetooth;

import android.bluetooth.BluetoothAdapter;

import java.io.IOException;

/**
 * This device's Bluetooth (JSR-82), over the default BluetoothAdapter. Created once (This);
 * switches Bluetooth on if it was off, and disable() switches it off again in that case.
 */
public class LocalDevice
{
	public static LocalDevice This;

	private final BluetoothAdapter mAdapter;
	private final DiscoveryAgent mAgent;
	private boolean mEnabledByUs;

	public LocalDevice()
	{
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mAgent = new DiscoveryAgent(mAdapter);
		try
		{
			if (mAdapter != null && !mAdapter.isEnabled())
				mEnabledByUs = mAdapter.enable();
		}
		catch (SecurityException e)
		{
		}
		This = this;
	}

	public static synchronized LocalDevice getLocalDevice() throws IOException
	{
		if (BluetoothAdapter.getDefaultAdapter() == null)
			throw new IOException("no Bluetooth");
		return This != null ? This : new LocalDevice();
	}

	public DiscoveryAgent getDiscoveryAgent()
	{
		return mAgent;
	}

	/** Android asks the user before making a device visible, so this only tells whether Bluetooth is on. */
	public boolean setDiscoverable(int mode)
	{
		return mAdapter.isEnabled();
	}

	public String getBluetoothAddress()
	{
		return mAdapter.getAddress().replace(":", "");
	}

	public String getFriendlyName()
	{
		return mAdapter.getName();
	}

	public void disable()
	{
		try
		{
			if (mAdapter == null)
				return;
			mAdapter.cancelDiscovery();
			if (mEnabledByUs)
				mAdapter.disable();
		}
		catch (SecurityException e)
		{
		}
		mEnabledByUs = false;
	}
}
