/*
 * Converts between image pixel positions and latitude/longitude with four quadratic polynomials in
 * two variables, each built from nine coefficients of a 37-element parameter array. Pixel-to-world
 * lookups evaluate the latitude and longitude polynomials at (x, y); world-to-pixel lookups
 * evaluate the X and Y polynomials at (latitude, longitude) and round the results. All four
 * polynomials are fixed at construction and only read afterwards.
 */
package fendelor.location;

import shared.onyx.location.Coordinate;

public class PolynomProjection extends MapProjectionBase {

    /*
     * ----------------------------------------------------------------------------
     *                             Fields
     * ----------------------------------------------------------------------------
     */
    private QuadraticPolynomInterpolation2D mXy2Lat;
    private QuadraticPolynomInterpolation2D mXy2Lon;
    
    private QuadraticPolynomInterpolation2D mLatLon2X;
    private QuadraticPolynomInterpolation2D mLatLon2Y;
    
    /*
     * ----------------------------------------------------------------------------
     *                             Constructors
     * ----------------------------------------------------------------------------
     */

    private double[] getCoefficients( String[] parts, int offset ) {
    
        double ret[] = new double[9];
    
        // The bound check keeps the loop inside the array: with 37 parameters, the last block
        // starts at offset 28 and ends exactly at index 36.
        if ( parts.length < offset + 9 ) {
            throw new IllegalArgumentException( "Not enough parts!" );
        }
    
        for ( int i = offset; i < offset + 9; i++ ) {
            ret[i - offset] = Double.parseDouble( parts[i] );
        }
    
        return ret;
    }

    /**
     * Construction of projection object.
     * 
     * @param parameters
     *                Number of parameters depends on type of projection.
     * @param reference_sections
     *                List of reference sections. Is used to transform image
     *                points in its corresponding cra-coordinates and vice versa.
     * @throws Exception 
     */
    public PolynomProjection( String[] parameters, ReferenceSection[] reference_sections ) throws Exception {
        super( reference_sections );
        
        // Element 0 is never read as a coefficient; the four blocks of nine start at 1, 10, 19 and
        // 28 (9*4 + 1 = 37).
        if(parameters== null || parameters.length != (9*4 + 1)) {
            throw new Exception("PolynomProjection requires 37 parameters, UTM and 4x9 polynomial coefficients!");
        }
        
        // The first two blocks take pixel (x, y) to latitude and longitude; the last two take
        // (latitude, longitude) to pixel x and y.
        mXy2Lat = new QuadraticPolynomInterpolation2D(getCoefficients(parameters, 1));
        mXy2Lon = new QuadraticPolynomInterpolation2D(getCoefficients(parameters, 10));
        
        mLatLon2X = new QuadraticPolynomInterpolation2D(getCoefficients(parameters, 19));
        mLatLon2Y = new QuadraticPolynomInterpolation2D(getCoefficients(parameters, 28));
    }

    @Override
    public int[] toXyPoint( Coordinate point ) {
        return new int[] {
            round(mLatLon2X.getValue(point.getLatitude(), point.getLongitude())),
            round(mLatLon2Y.getValue(point.getLatitude(), point.getLongitude()))
        };
    }
    
    @Override
    public int[] toXyPoint( Coordinate point, int[] xy ) {
    
        // The caller must supply a non-null array of length at least 2; it is filled and returned,
        // with no allocation.
        xy[0] = round(mLatLon2X.getValue(point.getLatitude(), point.getLongitude()));
        xy[1] = round(mLatLon2Y.getValue(point.getLatitude(), point.getLongitude()));
    
        return xy;
    }

    @Override
    public Coordinate toCoordinate( int x, int y ) {

        // Pixel coordinates go straight into the polynomials, and altitude is fixed at 0.
        return new Coordinate(mXy2Lat.getValue(x, y), mXy2Lon.getValue(x, y), 0);
    }

    @Override
    protected double[] ll2xy( double lat, double lon ) {    
        return null;
    }

    @Override
    protected double[] xy2ll( double easting, double northing ) {
        
        return null;
    }
    
    /**
     * Holds one polynomial whose nine terms, in order, are 1, x, y, x², y², xy, x²y, xy² and x²y².
     */
    static class QuadraticPolynomInterpolation2D {

        private double[] mCoeff = null;


        public QuadraticPolynomInterpolation2D( double[] coefficients ) {

            // The array reference is kept as given, so it must hold at least nine values.
            mCoeff = coefficients;
        }

        public double getValue (double x, double y) {

            // Example: coefficients 1, 2, 0, 0, 0, 0, 0, 0, 0 at x=3 give 1 + 2·3 = 7 for any y.
            return mCoeff[0] 
                    + mCoeff[1] * x
                    + mCoeff[2] * y
                    + mCoeff[3] * x * x
                    + mCoeff[4] * y * y
                    + mCoeff[5] * x * y
                    + mCoeff[6] * x * x * y
                    + mCoeff[7] * x * y * y
                    + mCoeff[8] * x * x * y * y;
        }
    }

}
