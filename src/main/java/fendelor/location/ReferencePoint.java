/*
 * Pairs a pixel position in an image with the world coordinate it shows, optionally with that
 * coordinate's UTM form. Pixel distances come from the stored image positions, while world
 * distances go through the UTM points. So both points must have been built with UTM computed.
 */
package fendelor.location;

import shared.onyx.location.Coordinate;

public class ReferencePoint {

    /*
     * ----------------------------------------------------------------------------
     *                             Fields
     * ----------------------------------------------------------------------------
     */
    public int mImageX;
    public int mImageY;

    public UTMPoint mWorldCoordinateUtm;
    public Coordinate mWorldCoordinate;
    
    /*
     * ----------------------------------------------------------------------------
     *                             Constructors
     * ----------------------------------------------------------------------------
     */

    public ReferencePoint( int px, int py, Coordinate world_coord ) {
        // By default the UTM form is computed, which is what distanceWorld needs.
        this( px, py, world_coord, true );
    }


    public ReferencePoint( int px, int py, Coordinate world_coord, boolean calc_utm ) {

        mImageX = px;
        mImageY = py;

        mWorldCoordinate = world_coord;
        
        if ( calc_utm ) {
            // Latitude and longitude are narrowed to float before conversion, so the UTM point
            // carries only float precision.
            mWorldCoordinateUtm = UTMUtils.LLtoUTM( 0, (float) world_coord.getLatitude(), (float) world_coord.getLongitude() );
        }
    }


    public double distanceWorld( ReferencePoint other ) {

        // Both this point and the other must have been built with calc_utm true; otherwise the UTM
        // field is null here.
        return mWorldCoordinateUtm.distance( other.mWorldCoordinateUtm );
    }


    public double distanceImage( ReferencePoint other ) {

        double dx = (double) other.mImageX - mImageX;
        double dy = (double) other.mImageY - mImageY;

        // Squares are computed in double: points (3, 4) pixels apart give 5, and large differences
        // do not overflow before the root.
        return Math.sqrt( ( dx * dx ) + ( dy * dy ) );
    }


    @Override
    public String toString() {

        if ( mWorldCoordinate == null ) {
            return "mWorldCoordinate==null";
        } else {
            return mImageX + "," + mImageY + "," + CoordinateUtil.toString( Coordinate.DD, mWorldCoordinate );
        }
    }
}
