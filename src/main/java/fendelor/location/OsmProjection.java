package fendelor.location;

import shared.onyx.location.Coordinate;
import shared.onyx.util.Log;
import shared.onyx.util.MathUtil;

/**
 * Projects Long, Lat into map_coordinate TILE system. tile( zoom/x/y ) map_tile
 * -> [x*256][y*256] map_coordinate -> [latitude, longitude], tile_size=256
 * pixels
 */
public class OsmProjection extends MapProjectionBase {


    /*
     * ----------------------------------------------------------------------------
     *                             Fields
     * ----------------------------------------------------------------------------
     */

    private int mZoomLevel;


    /*
     * ----------------------------------------------------------------------------
     *                             Constructors
     * ----------------------------------------------------------------------------
     */

    /**
     * Construction of projection object.
     * 
     * @param parameters
     *                Number of parameters depends on type of projection.
     * @param reference_sections
     *                List of reference sections. Is used to transform image
     *                points in its corresponding cra-coordinates and vice versa.
     */
    public OsmProjection( String[] parameters, ReferenceSection[] reference_sections ) throws Exception {

        // parameters[1] is the zoom level and parameters[0] is not read here. Fewer than two
        // entries, or a non-integer entry, throws before the base constructor runs.
        this( Integer.valueOf( parameters[1] ), reference_sections );
    }


    public OsmProjection( int zoomLevel, ReferenceSection[] reference_sections ) throws Exception {
        super( reference_sections );
        mZoomLevel = zoomLevel;
    }


    @Override
    protected double[] ll2xy( double dN, double dE ) {
        return null;
    }


    @Override
    protected double[] xy2ll( double dEasting, double dNorthing ) {
        return null;
    }


    @Override
    public int[] toXyPoint( Coordinate point, int[] xy ) {

        double lat = point.getLatitude();
        double lon = point.getLongitude();

        double lat_rad = ( lat * Math.PI ) / 180.0;
        // 1 << zoom is 2^zoom, the tile count per axis. Example at zoom 1: longitude 0 gives
        // x_tile 1.0, which becomes pixel x 256.
        double x_tile = ( ( lon + 180.0 ) / 360.0 ) * ( 1 << mZoomLevel );
        double tmp = Math.tan( ( Math.PI / 4.0 ) + ( lat_rad / 2.0 ) );
        // Latitude 0 makes tmp 1 and its log 0, so y_tile is half the tile count. Pixel y grows
        // towards the south.
        double y_tile = ( 1.0 - ( MathUtil.log( tmp ) / Math.PI ) ) / 2.0 * ( 1 << mZoomLevel );

        if ( xy == null ) {
            xy = new int[2];
        }
        // Adding 0.5 before the int cast rounds non-negative pixel values to the nearest integer.
        xy[0] = (int) ( ( x_tile - 0 ) * 256.0 + 0.5 );
        xy[1] = (int) ( ( y_tile - 0 ) * 256.0 + 0.5 );

        return xy;
    }


    @Override
    public Coordinate toCoordinate( int x, int y ) {

        Coordinate coordinate;

        double x_tile = ( (double) x ) / 256.0;
        double y_tile = ( (double) y ) / 256.0;

        double lat = 2.0 * MathUtil.atan( MathUtil.exp( ( 1.0 - ( ( 2.0 * y_tile ) / ( 1 << mZoomLevel ) ) ) * Math.PI ) ) - ( Math.PI / 2 );
        lat = ( lat * 180.0 ) / Math.PI;

        double lon = ( x_tile / ( 1 << mZoomLevel ) ) * 360.0 - 180.0;

        // A pixel outside the world width gives a longitude beyond ±180. That case is logged and
        // yields null instead of a coordinate.
        if ( lat < -90.0 || lat > 90.0 ) {
            Log.logErrorNoUi( "toCoordinate: " + x + "," + y + " Invalid Latitude: " + lat );
            coordinate = null;
        } else if ( lon < -180.0 || lon > 180.0 ) {
            Log.logErrorNoUi( "toCoordinate: " + x + "," + y + " Invalid Longitude: " + lon );
            coordinate = null;
        } else {
            coordinate = new Coordinate( lat, lon, 0f );
        }

        return coordinate;
    }
}
