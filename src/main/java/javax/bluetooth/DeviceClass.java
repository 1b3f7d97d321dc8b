package javax.bluetooth;

/** Class of device of a found remote device. */
public class DeviceClass
{
	private final int mRecord;

	public DeviceClass(int record)
	{
		mRecord = record;
	}

	public int getServiceClasses()
	{
		return mRecord & 0xFFE000;
	}

	public int getMajorDeviceClass()
	{
		return mRecord & 0x001F00;
	}

	public int getMinorDeviceClass()
	{
		return mRecord & 0x0000FC;
	}
}
