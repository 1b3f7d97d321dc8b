package shared.onyx.clustering;

import shared.onyx.location.ClusterAddressSet;

/**
 * ClusterAddressCalculator for use with coordinate systems, which have the upper
 * left border at the 0,0 point.<br>
 * The main difference of this predefined ClusterAddressCalculator is, the
 * size of the x-component does not have to be full 360 degree. With the mMaxX
 * value you can adjust it again.<br>
 * Or you can choose an intervall for x (like -10 ... 5) with using
 * an offset (e.g. +10)
 * WARNING: No checks are done, if the adjusted x-based-intervall
 * does not start at the basecoordinate system base point Or does not end at the
 * basecoordinate system border.<br>
 * <br>
 * Example1:<br>
 * Base coordinate system:<br>
 * X = 0 ... 360<br>
 * Y = 0 ... 180<br>
 * <br>
 * Then mMaxX MUST be set to 360!<br>
 * <br>
 * <br>
 * Example2:<br>
 * Base coordinate system:<br>
 * X = -10 ... 100<br>
 * Y = 0 ... 180<br>
 * <br>
 * Then mMaxX MUST be set to 110 and<br>
 * the x-values must be adjusted by + 10: x+10.
 * 
 */
public class AdjustableClusterAddressCalculator implements IClusterAddressCalculator
{
    
    private double mMaxX; // adjusted x-intervall from base coordinate system
    
    private double mClusterSize;
    
    public AdjustableClusterAddressCalculator(double clusterSize, double maxX)
    {
        mMaxX = maxX;
        
        mClusterSize = clusterSize;
    }
    
    public AdjustableClusterAddressCalculator(double clusterSize)
    {
        this(clusterSize, 360);
    }
    
    /**
     * Row-major address: the row is y / clusterSize and the column is x / clusterSize, both
     * truncated, with fullx columns per row. With size 1 and maxX 360, (10.5, 20.2) gives
     * 360*10+20 = 3620. Truncation toward zero folds values just below 0 into cluster 0.
     */
    public long calculateClusterAddress(double yOrLat, double xOrLon)
    {
        double deltaGrad = mClusterSize;
        long fullx = (long) (mMaxX / deltaGrad);
        long y = (long) (yOrLat / deltaGrad);
        long x = (long) (xOrLon / deltaGrad);
        return fullx * y + x;
    }
    
    /**
     * Gives one start address per row from the start row up to the end row, each at the start
     * column. mAddressRange is the column difference, not a count. If end lies below start, there
     * are no rows or a NegativeArraySizeException is thrown.
     */
    public void calculateClusterAddressesForRange(double yOrLatStart,
                                                  double yOrLatEnd,
                                                  double xOrLonStart,
                                                  double xOrLonEnd,
                                                  ClusterAddressSet ret_clusterAddresses)
    {
        double deltaGrad = mClusterSize;
        long fullx = (long) (mMaxX / deltaGrad);
        long tl_y = (long) (yOrLatEnd / deltaGrad);
        long tl_x = (long) (xOrLonStart / deltaGrad);
        long br_y = (long) (yOrLatStart / deltaGrad);
        long br_x = (long) (xOrLonEnd / deltaGrad);
        int dx = (int) (br_x - tl_x);
        int dy = (int) (tl_y - br_y) + 1;
        long[] ret = new long[dy];
        long y;
        int pos = 0;
        for (y = br_y; y <= tl_y; y++)
        {
            ret[pos] = fullx * y + tl_x;
            pos++;
        }
        ret_clusterAddresses.mAddressRange = dx;
        ret_clusterAddresses.mAddressStartValues = ret;
    }
    
    /**
     * Covers an n x n block centred on the point's cluster, each row starting at column x - half.
     * For example, n=3, y=10, x=20 and fullx=360 give starts 3259, 3619 and 3979.
     */
    public ClusterAddressSet calculateClusterAddressesNxN(int n, double latOrY, double lonOrX)
    {
        if(n % 2 == 0)
        {
            // An even n has no centre cluster.
            throw new IllegalArgumentException("n must be an odd number (n%2==1). n=" + n);
        }
        int half = n / 2;// for 5 this equals 2
        
        double deltaGrad = mClusterSize;
        long fullx = (long) (mMaxX / deltaGrad);
        long y = (long) (latOrY / deltaGrad);
        long x = (long) (lonOrX / deltaGrad);
        
        long[] startAddresses = new long[n];
        startAddresses[half] = (0 + y) * fullx + (x - half);
        for(int i = 1; i <= half; i++)
        {
            startAddresses[half - i] = ((y - i) * fullx + (x - half));
            startAddresses[half + i] = ((i + y) * fullx + (x - half));
        }
        ClusterAddressSet clusterAddressSet = new ClusterAddressSet();
        clusterAddressSet.mAddressStartValues = startAddresses;
        clusterAddressSet.mAddressRange = n - 1;
        return clusterAddressSet;
    }
    
}
