package shared.onyx.clustering;

import shared.onyx.util.VectorNS;

/**
 * The objects of one grid cell.
 */
public class ObjectSet<T> {
	private VectorNS<T> mObjects = new VectorNS<T>();

	public VectorNS<T> getObjects() {
		return mObjects;
	}
}
