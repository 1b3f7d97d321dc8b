package fendelor.location;

import shared.onyx.location.Coordinate;
import shared.onyx.util.MathUtil;
import shared.onyx.util.StringHelper;

/**
 * Reference section consists of three reference points, spanning a rectangle
 * reference section. Each of these reference points contains an image point
 * corresponding to a geographic coordinate (latitude,longitude) of type
 * {@code Coordinate}. These reference points are used to judge the question
 * whether a given xy-point is contained within this rectangle section. Moreover
 * this class is able to transform given xy-points into their corresponding
 * geographic coordinates and vice versa. The corresponding transformation is
 * split in two steps: 1) Normalization: coping with the different occurrences
 * of the image scale system and the object scale system. The image coordinate
 * system is given in units of pixel, where the object scale system is given in
 * meters. Normalization is necessary, if different image scalings exists within
 * a approximated section of any region of interest. 2) Transformation: given an
 * arbitrary xy-point: a) calculation of the distance vector between the xy-
 * point and the first reference point within the normalized image coordinate
 * system. b) determination of the line of intersection between the distance
 * vector and the line defined by the first and the second reference point.
 * Based on this line of intersection calculation the corresponding object
 * coordinate, given in easting and northing within the UTM coordinate system.
 * c) final conversion of the UTM coordinate into a geographic coordinate of
 * type {@code Coordinate}.
 * 
 */
public class ReferenceSection {

    /*
     * ----------------------------------------------------------------------------
     *                             Constants
     * ----------------------------------------------------------------------------
     */
    public final static int TOP_LEFT = 0;
    public final static int TOP_RIGHT = 1;
    public final static int BOTTOM_RIGHT = 2;

    /*
     * ----------------------------------------------------------------------------
     *                             Fields
     * ----------------------------------------------------------------------------
     */
    public int mUtmZone = 0;
    public ReferencePoint[] mRefPoints;
    private double mCFactorX;
    private double mCFactorY;
    private double mPFactor;
    private double mCosAlpha;
    private double mSinAlpha;
    private double mEdge;

    /*
     * ----------------------------------------------------------------------------
     *                             Constructors
     * ----------------------------------------------------------------------------
     */
    public ReferenceSection( int[] x, int[] y, Coordinate[] coords ) throws Exception {
        // Points are expected in the order top-left, top-right, bottom-right, and only the first
        // three array entries are read.
        mRefPoints = new ReferencePoint[3];

        for ( int i = 0; i < 3; i++ ) {
            mRefPoints[i] = new ReferencePoint( x[i], y[i], coords[i] );
        }
        mUtmZone = mRefPoints[0].mWorldCoordinateUtm.zone_number;
        normalization();

        calcAlpha();
    }


    public ReferenceSection( String definition ) throws Exception {
        mRefPoints = new ReferencePoint[3];

        // Expects exactly 12 fields: pixel x, pixel y, latitude and longitude for each of the
        // three points, top-left first.
        String[] elements = StringHelper.split( definition, 44, 99 );

        if ( elements.length != 12 ) {
            throw new Exception( "Invalid ReferenceSection \"" + definition + "\"" );
        }

        for ( int i = 0; i < 3; i++ ) {
            int idx_base = i * 4;

            int px = Integer.parseInt( elements[idx_base + 0].trim() );
            int py = Integer.parseInt( elements[idx_base + 1].trim() );

            double lat = Double.valueOf( elements[idx_base + 2].trim() );
            double lon = Double.valueOf( elements[idx_base + 3].trim() );

            mRefPoints[i] = new ReferencePoint( px, py, new Coordinate( lat, lon, 0 ) );
        }
        // All conversions in this section use the first point's UTM zone.
        mUtmZone = mRefPoints[0].mWorldCoordinateUtm.zone_number;
        // Must run before calcAlpha, which divides by mPFactor, mCFactorX and mCFactorY.
        normalization();

        calcAlpha();
    }


    /*
     * ----------------------------------------------------------------------------
     *                             Methods
     * ----------------------------------------------------------------------------
     */
    private void calcAlpha() {

        // Compares the right edge (top-right to bottom-right) in scaled image units with the same
        // edge in UTM. The normalised cross product gives the sine of the rotation between them.
        // The cosine is always taken non-negative, so only rotations within ±90° are represented.
        // Example: image edge (0, 100) against UTM (0, -100) gives sine 0, meaning no rotation,
        // because image y grows downward.
        int dx_px = mRefPoints[2].mImageX - mRefPoints[1].mImageX;
        int dy_px = mRefPoints[2].mImageY - mRefPoints[1].mImageY;
        double dx_real = dx_px / ( mPFactor * mCFactorX );
        double dy_real = dy_px / ( mPFactor * mCFactorY );
        double dx_real2 = mRefPoints[2].mWorldCoordinateUtm.easting - mRefPoints[1].mWorldCoordinateUtm.easting;
        double dy_real2 = mRefPoints[1].mWorldCoordinateUtm.northing - mRefPoints[2].mWorldCoordinateUtm.northing;
        mSinAlpha = ( ( dx_real * dy_real2 ) - ( dx_real2 * dy_real ) ) / ( ( dx_real * dx_real ) + ( dy_real * dy_real ) );
        mCosAlpha = Math.sqrt( 1 - ( mSinAlpha * mSinAlpha ) );
    }


    /**
     * The test uses an inclusive box spanned by the top-left and bottom-right pixels; the
     * top-right point is not consulted.
     */
    public boolean containsPoint( int x, int y ) {
        return ( ( x >= mRefPoints[0].mImageX ) && //
                ( x <= mRefPoints[BOTTOM_RIGHT].mImageX ) && //
                ( y >= mRefPoints[0].mImageY ) && //
                ( y <= mRefPoints[BOTTOM_RIGHT].mImageY ) );
    }


    public Coordinate toCoordinate( int x, int y ) {

        Coordinate coordinate;

        if ( !containsPoint( x, y ) ) {
            coordinate = null;
        } else {
            int dx_px = x - mRefPoints[0].mImageX;
            int dy_px = y - mRefPoints[0].mImageY;
            double dx_real0 = dx_px / ( mPFactor * mCFactorX );
            double dy_real0 = dy_px / ( mPFactor * mCFactorY );

            double dx_real = ( ( mCosAlpha * dx_real0 ) - ( mSinAlpha * dy_real0 ) );
            double dy_real = ( ( mSinAlpha * dx_real0 ) + ( mCosAlpha * dy_real0 ) );

            // Image y grows downward while northing grows upward, hence the subtraction.
            UTMPoint utm_point = new UTMPoint(//
                    (float) ( mRefPoints[0].mWorldCoordinateUtm.northing - dy_real ), //
                    (float) ( mRefPoints[0].mWorldCoordinateUtm.easting + dx_real ), //
                    mRefPoints[0].mWorldCoordinateUtm.zone_number, //
                    mRefPoints[0].mWorldCoordinateUtm.zone_letter );

            coordinate = UTMUtils.UTMtoLL( 0, utm_point );
        }

        return coordinate;
    }


    public int[] toXyPoint( Coordinate point ) {
        return toXyPoint( point, null );
    }


    public int[] toXyPoint( Coordinate point, int[] xy ) {

        if ( xy == null ) {
            xy = new int[2];
        }

        // Law of cosines over the triangle top-left, top-right, point. beta is the cosine of the
        // angle at top-left; beta * a is the distance along the top edge and sin * a the distance
        // across it. Example: edge 100, a 60, b 80 give beta 0.6, so 36 along and 48 across before
        // pixel scaling. Math.abs also sends points lying before the top-left corner to positive
        // x.
        double edge = mEdge;
        double a = mRefPoints[0].mWorldCoordinate.distance( point );
        double b = mRefPoints[1].mWorldCoordinate.distance( point );
        double beta = ( ( ( a * a ) + ( edge * edge ) - ( b * b ) ) / ( 2 * a * edge ) );

        xy[0] = (int) ( Math.abs( beta * a ) * mPFactor * mCFactorX ) + mRefPoints[0].mImageX;

        xy[1] = (int) ( ( Math.abs( Math.sin( MathUtil.acos( beta ) ) * a ) * mPFactor * mCFactorY ) ) + mRefPoints[0].mImageY;

        return xy;
    }


    /**
     * Derives scales from the diagonal top-left to bottom-right. mPFactor is pixels per world
     * distance along that diagonal, and mCFactorX and mCFactorY correct it per axis. beta is the
     * cosine of the angle between diagonal and top edge, so beta * c and sin * c are the
     * diagonal's world extent along and across that edge. Example: 100 by 100 pixels covering 50
     * by 50 gives mPFactor 2 and both corrections 1.
     */
    private void normalization() {

        double dC = mRefPoints[0].mWorldCoordinate.distance( mRefPoints[BOTTOM_RIGHT].mWorldCoordinate );
        double dP = mRefPoints[0].distanceImage( mRefPoints[BOTTOM_RIGHT] );
        double dPx = mRefPoints[0].distanceImage( mRefPoints[TOP_RIGHT] );
        double dPy = mRefPoints[TOP_RIGHT].distanceImage( mRefPoints[BOTTOM_RIGHT] );
        double a = mRefPoints[0].mWorldCoordinate.distance( mRefPoints[TOP_RIGHT].mWorldCoordinate );
        double b = mRefPoints[TOP_RIGHT].mWorldCoordinate.distance( mRefPoints[BOTTOM_RIGHT].mWorldCoordinate );
        double c = dC;
        double beta = ( ( ( c * c ) + ( a * a ) - ( b * b ) ) / ( 2 * c * a ) );

        // mEdge is reused by toXyPoint. mPFactor must be set before the two correction factors,
        // since both divide by it.
        mEdge = a;
        mPFactor = dP / dC;
        mCFactorY = dPy / ( Math.abs( Math.sin( MathUtil.acos( beta ) ) * c ) * mPFactor );
        mCFactorX = dPx / ( Math.abs( ( beta * c ) ) * mPFactor );
    }


    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer();

        sb.append( mRefPoints[TOP_LEFT].toString() );
        sb.append( ", " );
        sb.append( mRefPoints[TOP_RIGHT].toString() );
        sb.append( ", " );
        sb.append( mRefPoints[BOTTOM_RIGHT].toString() );

        return sb.toString();
    }
}
