package shared.onyx.location;

/** A source of position fixes. */
public interface ILocationProvider {
	/** 1 = data, 2 = starting, 3 = not connected (and provider specific others). */
	int getState();

	void stop();

	ILocation getLastKnownLocation() throws Exception;

	/** Text telling what the provider is searching for while it has no fix. */
	String getSearchGpsString();

	/** Shows the alerts of the provider's state if they are not shown yet. */
	void ShowLocationProviderStatusAltertsChecked();
}
