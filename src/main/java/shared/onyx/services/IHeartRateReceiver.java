package shared.onyx.services;

public interface IHeartRateReceiver {
	/** state: IHeartRateService.STATE_*; err an error text or "" */
	void onHeartRateStateChanged(int state, String err);

	void onHeartRateSampleReceived(long timeStamp, int bpm);

	/** One found device; lastInList ends a scan round (choice may then be null). */
	void onHeartRateAddingChoice(IHeartRateChoice choice, boolean lastInList);
}
