package shared.onyx.clustering;

import shared.onyx.location.ClusterAddressSet;

/**
 * Maps positions to grid cell addresses and ranges to sets of address runs.
 */
public interface IClusterAddressCalculator {
	long calculateClusterAddress(double yOrLat, double xOrLon);

	void calculateClusterAddressesForRange(double yOrLatStart, double yOrLatEnd, double xOrLonStart, double xOrLonEnd, ClusterAddressSet ret_clusterAddresses);

	ClusterAddressSet calculateClusterAddressesNxN(int n, double latOrY, double lonOrX);
}
