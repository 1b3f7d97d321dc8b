package shared.onyx.clustering;

/**
 * 2D Point class containing only positions and some helper
 * methods for the calculation of distances.
 */
public class Point2d
{
    public double x;
    
    public double y;

    public Point2d()
    {}

    public Point2d(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Skips the square root; compare it against squared limits.
     */
    public double distanceSquare(Point2d other)
    {
        double dx = this.x - other.x;
        double dy = this.y - other.y;
        return dx * dx + dy * dy;
    }
    
    public Point2d scale(double scale)
    {
        return new Point2d(this.x*scale, this.y*scale);
    }

    /**
     * Z-component of the 3D cross product: zero for parallel vectors, and the sign gives the turn
     * direction. For example, (1,0) x (0,1) = 1.
     */
    public static double crossProduct(Point2d v1, Point2d v2)
    {
        return (v1.x * v2.y) - (v1.y * v2.x);
    }

    public double getNorm()
    {
        return Math.sqrt((x * x) + (y * y));
    }

    /**
     * A zero vector yields NaN coordinates.
     */
    public Point2d normalize()
    {
        double norm = getNorm();
        return new Point2d(x / norm, y / norm);
    }

    /**
     * Writes into result and returns it, so a scratch point can be reused instead of allocated.
     */
    public static Point2d difference(Point2d from, Point2d to, Point2d result)
    {
        result.x = from.x - to.x;
        result.y = from.y - to.y;
        return result;
    }

    public static Point2d difference(Point2d from, Point2d to)
    {
        return new Point2d(from.x - to.x, from.y - to.y);
    }

    public static double dotProduct(Point2d a, Point2d b)
    {
        return (a.x * b.x) + (a.y * b.y);
    }

    /**
     * Point interpolation method. Gets a point from the given line (given by two points) by a fractional position
     */
    public static Point2d getFractionPoint(Point2d start, Point2d end, double fraction)
    {
        // A fraction <= 0 returns start itself and >= 1 returns end itself, not copies. For
        // example, (0,0) to (10,4) at 0.25 gives (2.5,1). A NaN fraction yields a NaN point.
        Point2d point = start;
        if (!(fraction <= 0.0f))
        {
            if (fraction >= 1.0f)
            {
                point = end;
            }
            else
            {
                double vx = end.x - start.x;
                double vy = end.y - start.y;
                double pbX = start.x + (fraction * vx);
                double pbY = start.y + (fraction * vy);
                point = new Point2d(pbX, pbY);
            }
        }
        return point;
    }

    /**
     * Checks whether two line segments intersect, in 2D space.
     */
    public static boolean lineSegmentsIntersect(Point2d start1, Point2d end1, Point2d start2, Point2d end2,
            DistanceDetails retDetails)
    {
        // allow to provide external tmp vectors. This saves garbage collection.
        final Point2d[] tmpVectors = retDetails != null ? retDetails.tmpPoints : null;
        final Point2d v1, v2, dp;
        // With retDetails, its three scratch points are overwritten and v1, v2 and dp alias them.
        // dp's slot is reused for dpReverse only after crossDpV2 is computed.
        if (tmpVectors != null)
        {
            v1 = difference(end1, start1, tmpVectors[0]);
            v2 = difference(end2, start2, tmpVectors[1]);
            dp = difference(start2, start1, tmpVectors[2]);
        }
        else
        {
            v1 = difference(end1, start1);
            v2 = difference(end2, start2);
            dp = difference(start2, start1);
        }

        double crossDpV2 = crossProduct(dp, v2);

        double crossV = crossProduct(v1, v2);

        boolean intersects = false;

        double fraction = Double.NaN;
        double fraction2 = Double.NaN;

        // Parallel or collinear segments never intersect here, and both fractions stay NaN.
        if (crossV != 0)
        {
            // Position along segment 1. For example, (0,0)-(2,0) against (1,-1)-(1,1) gives 2 / 4
            // = 0.5.
            fraction = crossDpV2 / crossV;
            if (retDetails != null)
            {
                retDetails.fraction = fraction;
            }
            if ((fraction >= 0.0f) && (fraction <= 1.0f))
            {
                Point2d dpReverse = tmpVectors != null ? difference(start1, start2, tmpVectors[2]) : difference(start1, start2);
                // Position along segment 2. The same example gives -2 / -4 = 0.5.
                fraction2 = crossProduct(dpReverse, v1) / crossProduct(v2, v1);
                if ((fraction2 >= 0.0f) && (fraction2 <= 1.0f))
                {
                    intersects = true;
                }
            }
        }
        if (retDetails != null)
        {
            // fraction2 stays NaN unless fraction lay within 0..1.
            retDetails.fraction = fraction;
            retDetails.fraction2 = fraction2;
        }
        return intersects;

    }

    /**
     * Calcultes the perpendicular distance (squared) from a point to a line-segment
     * 
     * @param start line start
     * @param end line end
     * @param current point
     * @param retDetails if not null, receives the fractional position of the nearest point to this
     *            point on the linesegment: 0.0 means: nearest point is "start". 1.0 means:" nearest point is "end".
     * @return the squared distance
     */
    public static double distancePointLineSegmentSquare(Point2d start, Point2d end, Point2d current, DistanceDetails retDetails)
    {
        double vx = end.x - start.x;
        double vy = end.y - start.y;
        double wx = current.x - start.x;
        double wy = current.y - start.y;

        // Projection of the point onto the segment direction; a value <= 0 means the point lies
        // behind start. A zero-length segment also lands here, so c2 is never zero below.
        double c1 = vx * wx + vy * wy;
        // Line start is nearest point
        if (c1 <= 0.0f)
        {
            if (retDetails != null)
            {
                retDetails.fraction = 0.0f;
            }
            return current.distanceSquare(start);
        }

        double c2 = vx * vx + vy * vy;
        // Line end is nearest point
        if (c2 <= c1)
        {
            if (retDetails != null)
            {
                retDetails.fraction = 1.0f;
            }
            return current.distanceSquare(end);
        }

        // point between start and end is nearest
        double b = c1 / c2;
        double pbX = start.x + b * vx;
        double pbY = start.y + b * vy;
        double dx = pbX - current.x;
        double dy = pbY - current.y;

        if (retDetails != null)
        {
            retDetails.fraction = b;
        }
        return dx * dx + dy * dy;
    }

    public String toString()
    {
        return "Point2d(" + this.x + "," + this.y + ")";
    }

    /**
     * Helper object for some more detailed return values on Point/Linesegment calculations
     */
    public static class DistanceDetails
    {
        public double fraction;

        public double fraction2;

        /**
         * Scratch points reused by every lineSegmentsIntersect call that passes this object, so
         * one instance must not serve two calls at once.
         */
        Point2d[] tmpPoints = new Point2d[] { new Point2d(), new Point2d(), new Point2d() };;
    }

}
