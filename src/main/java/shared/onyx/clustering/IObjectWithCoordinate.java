package shared.onyx.clustering;

/**
 * An object with a coordinate. This can be a rect, a point, a line.
 */
public interface IObjectWithCoordinate
{
    /**
     * ObjectCluster rejects objects whose points array is null.
     */
    Point2d[] getPoints();
}
