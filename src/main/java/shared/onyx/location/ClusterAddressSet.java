package shared.onyx.location;

/**
 * Cluster cells of a rectangle: for each row the address of its first cell; mAddressRange is the
 * column difference to the last cell (each row covers start .. start + mAddressRange).
 */
public class ClusterAddressSet {
	public long[] mAddressStartValues = new long[0];
	public int mAddressRange;
}
