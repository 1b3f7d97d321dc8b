package fendelor.location;

import shared.onyx.location.Coordinate;

/**
 * {@code Coordinate} initialised with the values of another
 * {@code Coordinate}.
 */
public class SearchCoordinate extends Coordinate {

    /**
     * The values of c are transferred after super(true) has run.
     */
    public SearchCoordinate( Coordinate c ) {
        super( true );
        transferValues( c );
    }
}
