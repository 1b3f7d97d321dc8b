package shared.onyx.location;

/** Receives position fixes; listeners with a lower priority number are told first. */
public interface ILocationListener {
	/** location null means the provider lost its fix (see provider.getState()). */
	void locationUpdated(ILocationProvider provider, ILocation location);

	int getPriority();
}
