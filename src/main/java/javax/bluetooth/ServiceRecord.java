/*
 * Ties a remote device to one service UUID found by DiscoveryAgent.searchServices; the UUID is
 * kept but does not enter the connection URL.
 */
package javax.bluetooth;

/** A serial port service of a remote device. */
public class ServiceRecord
{
	public static final int NOAUTHENTICATE_NOENCRYPT = 0;
	public static final int AUTHENTICATE_NOENCRYPT = 1;
	public static final int AUTHENTICATE_ENCRYPT = 2;

	private final RemoteDevice mDevice;
	private final UUID mServiceUuid;

	public ServiceRecord(RemoteDevice device, UUID serviceUuid)
	{
		mDevice = device;
		mServiceUuid = serviceUuid;
	}

	public RemoteDevice getHostDevice()
	{
		return mDevice;
	}

	public UUID getServiceUuid()
	{
		return mServiceUuid;
	}

	/** e.g. "btspp://0011223344AA:1;authenticate=false;encrypt=false;master=false" */
	public String getConnectionURL(int requiredSecurity, boolean mustBeMaster)
	{
		// The channel is fixed at 1; authenticate is true for both authenticating levels, encrypt
		// only for AUTHENTICATE_ENCRYPT.
		return "btspp://" + mDevice.getBluetoothAddress() + ":1;authenticate=" + (requiredSecurity != NOAUTHENTICATE_NOENCRYPT)
			+ ";encrypt=" + (requiredSecurity == AUTHENTICATE_ENCRYPT) + ";master=" + mustBeMaster;
	}
}
