package shared.onyx.clustering;

import java.util.Hashtable;
import java.util.Map;

import shared.onyx.location.BoundingBox;
import shared.onyx.location.ClusterAddressSet;
import shared.onyx.util.VectorNS;

/**
 * An ObjectCluster assigns the given objects to clusters by their points.
 * mClusterHash is a hashtable with the clusteraddress as key (long) and the cluster (a set of objects) as value.
 */
public class ObjectCluster<T extends IObjectWithCoordinate>
{
    /**
     * An object is stored in every cluster that one of its points falls into, so it can occur
     * under many keys.
     */
    private Hashtable<Long, ObjectSet<T>> mClusterHash; // maps cluster addresses to object sets

    private IClusterAddressCalculator mClusterAddressCalculator;

    public ObjectCluster(IClusterAddressCalculator addressCalculator)
    {
        mClusterHash = new Hashtable<Long, ObjectSet<T>>();
        mClusterAddressCalculator = addressCalculator;
    }

    /**
     * Adds an IObjectWithCoordinate to clustering. If the object has no Points this will
     * raise an exception.
     * 
     * @param object The object to add.
     * @throws Exception If the object has no Points array.
     */
    public void addObject(T object) throws Exception
    {
        Point2d[] points = object.getPoints();
        // Only null is rejected; an empty array adds the object to no cluster.
        if(points == null)
        {
            throw new Exception("No Points? " + object);
        }
        // add overlay to all clusters touched by the overlays points
        calculateClusterAddressesForPoints(mClusterHash, object, points);
    }

    /**
     * Adds a number of IObjectWithCoordinate to clustering. All objects will be assigned (add-to-cluster operation)
     * to one or more clusters.
     * If a single object has no points, an exception will be raised.
     * 
     * @param objects A vector of objects.
     * @throws Exception If any of the object has no Points array.
     */
    public void addObjects(VectorNS<T> objects) throws Exception
    {
        // Stops at the first object without points, and objects added before it stay in their
        // clusters.
        for (T cur : objects)
        {
            addObject(cur);
        }
    }

    /**
     * Debug output to stdout. With no clusters, Min stays Integer.MAX_VALUE and Avg is NaN.
     */
    public void dbgShowInfo()
    {
        System.out.println("Clustercount:" + mClusterHash.size());
        int max = 0;
        int min = Integer.MAX_VALUE;
        int totalPointCnt = 0;
        int maxObjectCount = 0;
        for (Map.Entry<Long, ObjectSet<T>> cur : mClusterHash.entrySet())
        {
            int pntCount = 0;
            int objectCount = cur.getValue().getObjects().size();
            if(objectCount > maxObjectCount)
            {
                maxObjectCount = objectCount;
            }
            for (T curObject : cur.getValue().getObjects())
            {
                pntCount += curObject.getPoints().length;
            }
            if(pntCount < min)
            {
                min = pntCount;
            }
            if(pntCount > max)
            {
                max = pntCount;
            }
            totalPointCnt += pntCount;
        }
        System.out.println("Max.Object in one cluster Count: " + maxObjectCount + " Max: " + max + " Min: " + min
                + " Avg: " + ((double) totalPointCnt / mClusterHash.size()));

    }

    /**
     * No deduplication across clusters: an object held by several clusters in the range is
     * returned once per cluster.
     */
    public VectorNS<T> getObjectInRange(double yOrLatStart,
                                    double yOrLatEnd,
                                    double xOrLonStart,
                                    double xOrLonEnd)
    {
        VectorNS<T> ret = new VectorNS<T>();
        ClusterAddressSet clusterAddresses = new ClusterAddressSet();
        mClusterAddressCalculator.calculateClusterAddressesForRange(yOrLatStart, yOrLatEnd, xOrLonStart, xOrLonEnd,
                        clusterAddresses);
        for (long curStart : clusterAddresses.mAddressStartValues)
        {
            // The bound is inclusive because mAddressRange is the column difference, so every
            // column from start to end is visited.
            for (long offset = 0; offset <= clusterAddresses.mAddressRange; offset++)
            {
                long curClusterAddress = curStart + offset;
                ObjectSet<T> objectSet = mClusterHash.get(new Long(curClusterAddress));
                if(objectSet != null)
                {
                    VectorNS<T> objects = objectSet.getObjects();
                    if(objects != null)
                    {
                        ret.addAll(objects);
                    }
                }
            }
        }
        return ret;

    }

    public VectorNS<T> getObjectInRange(BoundingBox boundingBox)
    {
        return getObjectInRange(boundingBox.getLatStart(), boundingBox.getLatEnd(), boundingBox.getLonStart(),
                        boundingBox.getLonEnd());
    }

    private void calculateClusterAddressesForPoints(Hashtable<Long, ObjectSet<T>> curClusterAddressHash, T ovl,
                                                    Point2d[] points)
    {
        // Only consecutive repeats are skipped. A path that leaves and re-enters a cluster reaches
        // it again, where contains() drops the duplicate.
        long previousClusterAddress = -1;
        for (int z = 0; z < points.length; z++)
        {
            Point2d point = points[z];
            long clusterAddress = mClusterAddressCalculator.calculateClusterAddress(point.y, point.x);
            if(clusterAddress != previousClusterAddress)
            {
                // For the first point, the contains() check is skipped. Adding the same object
                // again therefore puts a second copy into that first cluster.
                addOverlayToCluster(curClusterAddressHash, clusterAddress, ovl, (z == 0));
                previousClusterAddress = clusterAddress;
            }
        }
    }

    private void addOverlayToCluster(Hashtable<Long, ObjectSet<T>> curClusterAddressHash,
                                     long clusterAddress, T overlay, boolean isFirstCallForOverlay)
    {
        ObjectSet<T> cluster = curClusterAddressHash.get(new Long(clusterAddress));
        if(cluster == null)
        {
            cluster = new ObjectSet<T>();
            // The autoboxed key matches the new Long lookups because Long compares by value.
            curClusterAddressHash.put(clusterAddress, cluster);
            cluster.getObjects().addElement(overlay);
        }
        else
        {
            // add this overlay into the cluster - and avoid duplicate overlays in a single cluster in the same cluster-addresses
            if(isFirstCallForOverlay || (!cluster.getObjects().contains(overlay)))
            {
                cluster.getObjects().addElement(overlay);
            }
        }
    }
}
