package shared.onyx.track;

import shared.onyx.location.ILocation;

/**
 * A fix as a GPS receiver delivers it: the location plus the receiver's own details.
 */
public interface IGpsInformation extends ILocation
{
	/** @return true if the last read completed an RMC sentence */
	boolean isNewGpRmc();

	/** @return true if the last read completed a GGA sentence */
	boolean isNewGpGga();

	int getQuality();

	IGpsInformation cloneGpsInformation();
}
