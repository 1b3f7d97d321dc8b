package shared.onyx.mapobject.clustering;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.UUID;

import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCluster;

/**
 * Greedy clustering: each poi added with a cluster check joins the nearest object within the
 * clustering distance. A cluster made in this run takes it as a further child; any other object
 * is replaced by a new cluster holding both. Used for the store's cluster levels (level given)
 * and for the dynamic clustering of the map's pois.
 */
public class ClusterStrategyGreedy {
	private double mDistance;
	private LinkedHashMap<UUID, Poi> mPois = new LinkedHashMap<UUID, Poi>();
	private HashSet<UUID> mNewClusters = new HashSet<UUID>();
	private boolean mTrackingChanges;
	private boolean mCheckForDuplicates;
	private LinkedHashSet<Poi> mAddedOrUpdated = new LinkedHashSet<Poi>();
	private LinkedHashSet<Poi> mMerged = new LinkedHashSet<Poi>();

	/**
	 * Starts a new run with the distance in degrees; everything of the last run is dropped.
	 */
	public void startClusteringWith(double distance) {
		mDistance = distance;
		mPois.clear();
		mNewClusters.clear();
		mAddedOrUpdated.clear();
		mMerged.clear();
		mTrackingChanges = false;
	}

	public void setTrackingChanges(boolean trackingChanges) {
		mTrackingChanges = trackingChanges;
	}

	/**
	 * With duplicate check, a poi whose id is already in the run is not added again.
	 */
	public void setCheckForDuplicates(boolean checkForDuplicates) {
		mCheckForDuplicates = checkForDuplicates;
	}

	public void addPoisWithoutClusterCheck(Collection<Poi> pois) {
		for (Poi p : pois)
			if (!mCheckForDuplicates || !mPois.containsKey(p.getUuid()))
				mPois.put(p.getUuid(), p);
	}

	public void addPoisWithClusterCheck(Collection<Poi> pois, boolean lastCall, boolean ownServerCall, int clusterLevel) {
		for (Poi p : pois)
			addPoiWithClusterCheck(p, clusterLevel);
	}

	/**
	 * For a run not tied to a store level (dynamic clustering on the map).
	 */
	public void addPoiWithClusterCheck(Poi poi, boolean lastCall) {
		addPoiWithClusterCheck(poi, -1);
	}

	private void addPoiWithClusterCheck(Poi poi, int clusterLevel) {
		if (poi.getPosition() == null || (mCheckForDuplicates && mPois.containsKey(poi.getUuid())))
			return;
		Poi nearest = PoiGrid.getNearestPoi(poi, mPois.values(), mDistance, true);
		if (nearest == null) {
			mPois.put(poi.getUuid(), poi);
			track(mAddedOrUpdated, poi);
		} else if (mNewClusters.contains(nearest.getUuid())) {
			PoiCluster cluster = (PoiCluster) nearest;
			cluster.addDirectChild(poi, clusterLevel >= 0);
			cluster.updateName();
			track(mMerged, poi);
			track(mAddedOrUpdated, cluster);
		} else {
			PoiCluster cluster = new PoiCluster();
			cluster.addDirectChild(nearest, clusterLevel >= 0);
			cluster.addDirectChild(poi, clusterLevel >= 0);
			cluster.updateName();
			mPois.remove(nearest.getUuid());
			mPois.put(cluster.getUuid(), cluster);
			mNewClusters.add(cluster.getUuid());
			mAddedOrUpdated.remove(nearest);
			track(mMerged, nearest);
			track(mMerged, poi);
			track(mAddedOrUpdated, cluster);
		}
	}

	private void track(Collection<Poi> set, Poi poi) {
		if (mTrackingChanges)
			set.add(poi);
	}

	/**
	 * Every object of the run: unmerged pois and the clusters.
	 */
	public Collection<Poi> getAllClusteredPois() {
		return mPois.values();
	}

	/**
	 * Objects that stay visible on the level: new pois and new or grown clusters.
	 */
	public Collection<Poi> getAddedOrUpdatedPois() {
		return mAddedOrUpdated;
	}

	/**
	 * Objects that went into a cluster and are hidden on the level from now on.
	 */
	public Collection<Poi> getMergedPois() {
		return mMerged;
	}

}
