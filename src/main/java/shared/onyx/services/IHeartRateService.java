package shared.onyx.services;

/** A source of heart-rate samples (e.g. Bluetooth LE straps). */
public interface IHeartRateService {
	int STATE_STOPPED = 0;
	int STATE_SEARCHING = 1;
	int STATE_CONNECTING = 2;
	int STATE_RUNNING = 3;
	int STATE_BT_DISABLED = 4;

	String getName();

	/** Reports each device found through receiver.onHeartRateAddingChoice. */
	void startScan(IHeartRateReceiver receiver, int flags) throws Exception;

	/** Connects to choice (null: scan and report devices) and reports samples. */
	void startReceive(IHeartRateReceiver receiver, IHeartRateChoice choice, int flags) throws Exception;

	void connectToDevice(IHeartRateChoice choice, int flags) throws Exception;

	void stopReceive() throws Exception;

	/** Last received heart rate in bpm, 0 without one. */
	int getCurrentHeartRate();

	String serializeChoice(IHeartRateChoice choice);

	IHeartRateChoice deserializeChoice(String serialized);
}
