/*
 * Default service registry for subclasses. Only getRoutingService is abstract; geocoding defaults
 * to a new GoogleGeocoding on each call, the heart-rate list defaults to empty, and the other
 * getters return null. It also stores heart-rate choices and the selected heart-rate service as
 * string properties through the application property manager. It keeps a list of components that
 * disposeComponent tears down in insertion order.
 */
package shared.onyx.services;

import java.util.Vector;

import onyx.util.LibMain;

import shared.onyx.util.Log;

public abstract class ServiceManagerDefault implements IDisposableComponent {


	static IWhistleDetectionService mWhistleDetectionService = null;

	/**
	 * Filled by addDisposableComponent and emptied by disposeComponent.
	 */
	protected Vector mDisposableComponents = new Vector();

	public abstract IRoutingService getRoutingService();

	public IMailService getMailService() {
		return null;
	}
	
	public INaviService getNaviService() {
		return null;
	}
	
	public ISoundService getSoundService() {
		return null;
	}
	
	public ICameraService getCameraService() {
		return null;
	}

	public IAudioListenerService getAudioListenerService() {
		return null;
	}
	
	public IScreenOnOffService getScreenOnOffService() {
		return null;
	}

	public IWhistleDetectionService getWhistleDetectionService() {
		return null;
	}

	public IGeocodingService getGeocodingService() {
		// A fresh instance per call, so callers never share the geocoder's parse-state fields.
		return new GoogleGeocoding();
	}
	
	public IHeartRateService[] getHeartRateServices() {
		return new IHeartRateService[0];
	}
	
	public IHeartRateService getActiveHeartRateService() {
		return null;
	}

	public INmsService getNmsService() {
		return null;
	}

	public IMediaRecorderService getMediaRecorderService() {
		return null;
	}

	public IUserInfoService getUserInfoService() {
		return null;
	}

	private static final String HeartRateServiceStatePraefix = "HeartRateServiceState";

	/**
	 * Save the given choice of the given HeartRate-Service.
	 * 
	 * All Processes which save IHeartRateChoices should use this call, because this method serialize/deserialize the Choices.
	 */
	public void storeHeartRateServiceChoice(IHeartRateService hService, IHeartRateChoice choice) throws Exception {
		if(hService != null) {
			// The key is the prefix, then "_ " with a space, then the service's fully qualified
			// class name; store and restore must build it the same way. The service turns the
			// choice into the stored string.
			String key = HeartRateServiceStatePraefix + "_ " + hService.getClass().getName();
			String value = hService.serializeChoice(choice);
			LibMain.getContext().getPropertyManager().setProperty(key, value);
		}
	}

	/**
	 * Restore the Choice saved for the given HeartRateServices. Returns null if there is no such saved Choice.
	 * 
	 * All Processes which restore saved Choices for IHeartRateServices should use this call.
	 */
	public IHeartRateChoice restoreHeartRateServiceChoice(IHeartRateService hService) throws Exception {
		IHeartRateChoice ret_choice = null;
		
		if(hService != null) {
			String key = HeartRateServiceStatePraefix + "_ " + hService.getClass().getName();
			String saved_value = LibMain.getContext().getPropertyManager().getProperty(key);
			// A missing or empty value counts as nothing stored, so null is returned without
			// calling deserializeChoice.
			if (saved_value != null && saved_value.length() > 0) {
				ret_choice = hService.deserializeChoice(saved_value);
			}
		}
		
		return ret_choice;
	}

	private static final String SelectedHeartRateServiceKey = HeartRateServiceStatePraefix + "_selectedService";

	/**
	 * Save the given service as selected HeartRateService.
	 */
	public void storeSelectedHeartRateService(IHeartRateService hService) throws Exception {
		// A null service is stored as an empty string; on restore that matches only a service
		// whose name is empty.
		String value = hService != null ? hService.getName() : "";
		LibMain.getContext().getPropertyManager().setProperty(SelectedHeartRateServiceKey, value);
	}

	/**
	 * Restore last selected HeartRateService. Returns the saved service, if there was one, null else. 
	 */
	public IHeartRateService restoreSelectedHeartRateService() throws Exception {

		IHeartRateService ret_service = null;

		String saved_value = LibMain.getContext().getPropertyManager().getProperty(SelectedHeartRateServiceKey);
		if (saved_value != null) {
			// Matches by getName against the services available now; the first equal name wins. If
			// the saved service is gone, or the default empty list is in use, null is returned.
			IHeartRateService[] available_services = getHeartRateServices();
			for (IHeartRateService hService : available_services) {
				if(saved_value.equals(hService.getName())) {
					ret_service = hService;
					break;
				}
			}
		}

		return ret_service;
	}
	
	public void addDisposableComponent(IDisposableComponent disposableComponent) {
		mDisposableComponents.addElement(disposableComponent);
	}
	
	public void disposeComponent() {
		int n = mDisposableComponents.size();
		// A failing component is logged and the loop goes on to the next, including an element
		// that is not an IDisposableComponent, since the ClassCastException is caught too.
		for (int i = 0; i < n; i++) {
			Object current = null;
			try {
				current = mDisposableComponents.elementAt(i);
				((IDisposableComponent) current).disposeComponent();
			} catch (Exception e) {
				Log.logErrorNoUi("Disposing component[" + i + "] current: \"" + current + "\" failed! " + e);
			}
		}
		// Cleared after every attempt, failed or not, so a second call disposes nothing.
		mDisposableComponents.removeAllElements();
	}
	
}
