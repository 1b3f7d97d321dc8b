package shared.onyx.mapobject;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.UUID;

import shared.onyx.location.Coordinate;
import shared.onyx.mapobject.store.IMapObjectStore;
import shared.onyx.util.VectorNS;

/**
 * A cluster of pois and clusters. It keeps the ids of its direct children, the number of pois
 * below it (overall child count) and sits at the centre of its pois. Children added in this
 * session are held as objects; the others are read through the source store on demand.
 */
public class PoiCluster extends Poi {
	private HashSet<UUID> mDirectChildIds;
	private LinkedHashMap<UUID, Poi> mDirectChilds = new LinkedHashMap<UUID, Poi>();
	private int mOverallChildCount;

	public PoiCluster(UUID id, UUID parentId, long[] clusterIndices, MetaType type, int category, String name, String json, int childCount,
			HashSet<UUID> childIds, GeoPoint position) {
		super(id, parentId, clusterIndices, MetaType.POICLUSTER, category, name, json, position, DataSource.UNKNOWN, null);
		mOverallChildCount = childCount;
		mDirectChildIds = childIds;
	}

	public PoiCluster() {
		this(null, null, null, MetaType.POICLUSTER, 0, null, null, 0, new HashSet<UUID>(), null);
	}

	public HashSet<UUID> getDirectChildIds() {
		ensureCompletelyLoaded();
		if (mDirectChildIds == null) {
			IMapObjectStore store = getSourceMapObjectStore();
			mDirectChildIds = store != null && isAlreadyStoredInDatabase() ? store.getDirectChildIds(getUuid()) : null;
			if (mDirectChildIds == null)
				mDirectChildIds = new HashSet<UUID>();
		}
		return mDirectChildIds;
	}

	public void setDirectChildIds(HashSet<UUID> childIds) {
		mDirectChildIds = childIds;
		mMapObjectDataDirty = true;
	}

	@Override
	public int getDirectChildCount() {
		return getDirectChildIds().size();
	}

	@Override
	public int getOverallChildCount() {
		return mOverallChildCount;
	}

	public int getChildCount() {
		return mOverallChildCount;
	}

	public void addOverallChildCount(int count) {
		mOverallChildCount += count;
		mMapObjectDataDirty = true;
	}

	public void addDirectChild(MapObject child) {
		addDirectChild(child, false);
	}

	/**
	 * Adds a direct child: its pois count to this cluster and move its centre; with setParent the
	 * child names this cluster as its parent.
	 */
	public void addDirectChild(MapObject child, boolean setParent) {
		if (getDirectChildIds().add(child.getUuid())) {
			int n = mOverallChildCount, m = child.getOverallChildCount();
			moveCentre(child, n, m);
			addOverallChildCount(m);
			if (getCategory() == 0)
				setCategory(child.getCategory());
		}
		if (child instanceof Poi)
			mDirectChilds.put(child.getUuid(), (Poi) child);
		if (setParent)
			child.setParentId(getUuid());
	}

	public void removeDirectChild(MapObject child) {
		removeDirectChild(child, false);
	}

	/**
	 * Removes a direct child with its pois; with clearParent the child loses its parent id.
	 */
	public void removeDirectChild(MapObject child, boolean clearParent) {
		if (getDirectChildIds().remove(child.getUuid())) {
			int n = mOverallChildCount, m = child.getOverallChildCount();
			if (n - m > 0)
				moveCentre(child, n, -m);
			addOverallChildCount(-m);
		}
		mDirectChilds.remove(child.getUuid());
		if (clearParent && getUuid().equals(child.getParentId()))
			child.setParentId(null);
	}

	/**
	 * Centre weighted by poi counts: n pois here, m pois added (negative: removed).
	 */
	private void moveCentre(MapObject child, int n, int m) {
		if (!(child instanceof Poi) || ((Poi) child).getPosition() == null)
			return;
		Coordinate c = ((Poi) child).getPosition().getCoordinate();
		if (getPosition() == null || n <= 0) {
			setPosition(new GeoPoint(c.getLatitude(), c.getLongitude(), c.getAltitude()));
		} else {
			Coordinate p = getPosition().getCoordinate();
			double lat = (p.getLatitude() * n + c.getLatitude() * m) / (n + m);
			double lon = (p.getLongitude() * n + c.getLongitude() * m) / (n + m);
			setPosition(new GeoPoint(lat, lon, p.getAltitude()));
		}
	}

	public void updateName() {
		updateName(false);
	}

	/**
	 * Names the cluster after the number of its pois, e.g. "12 POIs"; force writes it even if the
	 * text did not change.
	 */
	public void updateName(boolean force) {
		String name = mOverallChildCount + " POIs";
		if (force || !name.equals(getName()))
			setName(name);
	}

	/**
	 * The direct children held as objects (see loadChildren).
	 */
	public VectorNS<Poi> getDirectChilds() {
		VectorNS<Poi> ret = new VectorNS<Poi>();
		for (Poi p : mDirectChilds.values())
			ret.addElement(p);
		return ret;
	}

	/**
	 * Reads the direct children not held yet from the source store, with recursive also theirs.
	 */
	public void loadChildren(boolean recursive) {
		IMapObjectStore store = getSourceMapObjectStore();
		for (UUID id : getDirectChildIds()) {
			Poi child = mDirectChilds.get(id);
			if (child == null && store != null) {
				child = (Poi) store.getMapObject(id);
				if (child != null)
					mDirectChilds.put(id, child);
			}
			if (recursive && child instanceof PoiCluster)
				((PoiCluster) child).loadChildren(true);
		}
	}

	/**
	 * Up to max pois below this cluster (clusters are descended into, not returned).
	 */
	public VectorNS<Poi> getChildPois(int max) {
		VectorNS<Poi> ret = new VectorNS<Poi>();
		addChildPois(ret, max);
		return ret;
	}

	private void addChildPois(VectorNS<Poi> ret, int max) {
		loadChildren(false);
		for (Poi child : mDirectChilds.values()) {
			if (ret.size() >= max)
				return;
			if (child instanceof PoiCluster)
				((PoiCluster) child).addChildPois(ret, max);
			else
				ret.addElement(child);
		}
	}

	public void printTree() {
		printTree("");
	}

	private void printTree(String indent) {
		System.out.println(indent + this);
		loadChildren(false);
		for (Poi child : mDirectChilds.values()) {
			if (child instanceof PoiCluster)
				((PoiCluster) child).printTree(indent + "  ");
			else
				System.out.println(indent + "  " + child);
		}
	}

	@Override
	public String toString() {
		return super.toString() + " children " + mOverallChildCount;
	}
}
