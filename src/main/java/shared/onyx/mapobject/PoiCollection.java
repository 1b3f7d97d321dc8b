package shared.onyx.mapobject;

import java.util.Collection;

import shared.onyx.map.IMapDescriptor;
import shared.onyx.util.VectorNS;

/**
 * The pois handed to the map: a list plus the map whose pixel positions they get.
 */
public class PoiCollection {
	private VectorNS<Poi> mPois = new VectorNS<Poi>();
	private IMapDescriptor mMapDescriptor;

	public PoiCollection() {
	}

	public PoiCollection(Collection<Poi> pois) {
		if (pois != null)
			for (Poi p : pois)
				mPois.addElement(p);
	}

	public void addPoi(Poi poi) {
		mPois.addElement(poi);
	}

	public VectorNS<Poi> getPois() {
		return mPois;
	}

	public void addCollection(PoiCollection other) {
		for (Poi p : other.mPois)
			mPois.addElement(p);
	}

	/**
	 * A new collection with the same pois and map.
	 */
	public PoiCollection clonePoiCollection() {
		PoiCollection ret = new PoiCollection(mPois);
		ret.mMapDescriptor = mMapDescriptor;
		return ret;
	}

	/**
	 * Adds the plain pois to dstPois and the clusters to dstClusters.
	 */
	public void splitPoisAndClusters(PoiCollection dstPois, PoiCollection dstClusters) {
		for (Poi p : mPois) {
			if (p.getType() == MapObject.MetaType.POICLUSTER)
				dstClusters.addPoi(p);
			else
				dstPois.addPoi(p);
		}
	}

	public void setMapDescriptor(IMapDescriptor mapDescriptor) {
		mMapDescriptor = mapDescriptor;
	}

	public IMapDescriptor getMapDescriptor() {
		return mMapDescriptor;
	}

	/**
	 * Gives the poi its pixel position on the map of this collection (none without a map).
	 */
	public void fillPixelPos(Poi poi) {
		if (mMapDescriptor != null && poi.getPosition() != null)
			poi.setPixelPos(mMapDescriptor.toXyPoint(poi.getPosition().getCoordinate()));
	}
}
