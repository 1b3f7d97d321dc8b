package standin;

import shared.onyx.services.IHeartRateChoice;
import shared.onyx.services.IHeartRateReceiver;
import shared.onyx.services.IHeartRateService;

/**
 * Stand-in for a Bluetooth LE heart-rate strap and the service that talks to it: one device,
 * "HR strap", found at once by a scan; once connected it sends a sample each second (72 bpm,
 * or the system property "heartrate.bpm"). The app offers it when started with
 * -Dheartrate.services=standin.HeartRateStrap (platform.services.ServiceManager).
 */
public class HeartRateStrap implements IHeartRateService
{
	static final IHeartRateChoice DEVICE = new IHeartRateChoice()
	{
		public String getName()
		{
			return "HR strap";
		}
	};

	private volatile Thread mThread;
	private volatile int mCurrent;
	private IHeartRateReceiver mReceiver;

	public String getName()
	{
		return "Bluetooth LE";
	}

	public void startScan(IHeartRateReceiver receiver, int flags)
	{
		mReceiver = receiver;
		receiver.onHeartRateStateChanged(STATE_SEARCHING, "");
		receiver.onHeartRateAddingChoice(DEVICE, true);
	}

	public void startReceive(final IHeartRateReceiver receiver, IHeartRateChoice choice, int flags)
	{
		if (choice == null)
		{
			startScan(receiver, flags);
			return;
		}
		stopReceive();
		receiver.onHeartRateStateChanged(STATE_RUNNING, "");
		mThread = new Thread("HeartRateStrap")
		{
			public void run()
			{
				while (mThread == this)
				{
					mCurrent = Integer.getInteger("heartrate.bpm", 72);
					receiver.onHeartRateSampleReceived(System.currentTimeMillis(), mCurrent);
					try
					{
						Thread.sleep(1000);
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
			}
		};
		mThread.start();
	}

	/** Connects the receiver of the last scan. */
	public void connectToDevice(IHeartRateChoice choice, int flags)
	{
		if (mReceiver != null && choice != null)
			startReceive(mReceiver, choice, flags);
	}

	public void stopReceive()
	{
		Thread t = mThread;
		mThread = null;
		if (t != null)
			t.interrupt();
		mCurrent = 0;
	}

	public int getCurrentHeartRate()
	{
		return mCurrent;
	}

	public String serializeChoice(IHeartRateChoice choice)
	{
		return choice != null ? choice.getName() : "";
	}

	public IHeartRateChoice deserializeChoice(String serialized)
	{
		return DEVICE.getName().equals(serialized) ? DEVICE : null;
	}
}
