/*
 * Receives the chosen heart-rate device together with the service offering it.
 */
package shared.onyx.services;

public interface IHeartRateDeviceChooserListener {
	void onHeartRateDeviceSelected(IHeartRateService service, IHeartRateChoice choice);
}
