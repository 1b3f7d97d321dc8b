/*
 * Maps between geographic coordinates and integer grid positions on a regular grid whose cells are
 * mCelSize degrees on each side. The grid is anchored at reference point 0 of the inherited
 * mRefsection. x grows with longitude and y grows as latitude falls. toXyPoint rounds the offsets,
 * toXyPointFloat keeps them fractional, and toCoordinate maps grid positions back to degrees.
 */
package fendelor.location;

import shared.onyx.location.Coordinate;

public class GeoProjection  extends MapProjectionBase 
  {
    /**
     * Degrees per grid cell, used on both axes; taken from the third constructor parameter.
     */
    public double mCelSize;
   
    //----------------------------------------------------------------------------------------
    public GeoProjection(String pParameterList[], ReferenceSection[] pRefsections)
      throws Exception
      {
        super(pRefsections);
         
        // Exactly three parameters are required, but only index 2 is read; text Double.parseDouble
        // cannot parse makes the constructor throw NumberFormatException.
        if(pParameterList == null || pParameterList.length !=3)
          throw new Exception("GeoProjection requires 3 parameters!");
          
        this.mCelSize = Double.parseDouble(pParameterList[2]);
      }
    
    //--------------------------------------------------------------------------------
    public int[] toXyPoint(Coordinate pPointInWorldCoord)
      {
        // Uses divisor 1 (whole cells) and allocates a new result array.
        return toXyPoint(pPointInWorldCoord, null, 1);
      }

    //--------------------------------------------------------------------------------
    public int[] toXyPoint(Coordinate pPointInWorldCoord, int pRet[])
      {
        return toXyPoint(pPointInWorldCoord, pRet, 1);
      }

      //--------------------------------------------------------------------------------
      public float[] toXyPointFloat(Coordinate pWorldPoint)
      {
          ReferencePoint pLowerLeft, pUpperRight;
        
          pLowerLeft   = mRefsection.mRefPoints[0];
          pUpperRight  = mRefsection.mRefPoints[2];

          // Offsets are the distances east and south of reference point 0 in degrees, divided by
          // the cell size. They are returned unrounded.
          double dx = (pWorldPoint.getLongitude() - pLowerLeft.mWorldCoordinate.getLongitude()) / this.mCelSize;
          double dy = (pLowerLeft.mWorldCoordinate.getLatitude() - pWorldPoint.getLatitude()) / this.mCelSize;;

          // Both offsets are narrowed to float, which keeps fewer significant digits than the
          // double computation.
          return new float[] { (float)(dx),(float)(dy)};
      }

      //--------------------------------------------------------------------------------
    public int[] toXyPoint(Coordinate pPointInWorldCoord, int pRet[], int pCelSizeDiv)
      {
        ReferencePoint pLowerLeft, pUpperRight;
      
        pLowerLeft   = mRefsection.mRefPoints[0];
        pUpperRight  = mRefsection.mRefPoints[2];

        // pCelSizeDiv splits each cell: with mCelSize 0.01 and divisor 4 the step is 0.0025
        // degrees, so a point 0.01 degrees east of reference point 0 gets x = 4.
        double dx = (pPointInWorldCoord.getLongitude() - pLowerLeft.mWorldCoordinate.getLongitude()) / (this.mCelSize / pCelSizeDiv);
        double dy = (pLowerLeft.mWorldCoordinate.getLatitude() - pPointInWorldCoord.getLatitude()) / (this.mCelSize /pCelSizeDiv);;

        // With a null pRet a new array is returned; otherwise pRet, which needs at least two
        // elements, is filled and returned so callers can reuse one buffer.
        if(pRet == null)
          return new int[] {round(dx), round(dy)};

        pRet[0] = round(dx);
        pRet[1] = round(dy);

        return pRet; 
      }
    
    //----------------------------------------------------------------------------------------
    public Coordinate toCoordinate(int pPointInXyCoord_X, int pPointInXyCoord_Y)
    {
        ReferencePoint pLowerLeft, pUpperRight;
        
        pLowerLeft   = mRefsection.mRefPoints[0];
        pUpperRight  = mRefsection.mRefPoints[2];

        // Inverse of toXyPoint at divisor 1, with altitude 0: reference latitude 48.0, cell size
        // 0.01 and y = 10 give latitude 47.9.
        return new Coordinate(pLowerLeft.mWorldCoordinate.getLatitude() - pPointInXyCoord_Y * this.mCelSize,
                              pLowerLeft.mWorldCoordinate.getLongitude() + pPointInXyCoord_X * this.mCelSize,
                              0
                              );
    }


      @Override
      protected double[] ll2xy(double latDegrees, double longDegrees) {
          return null;
      }

      @Override
      protected double[] xy2ll(double Easting, double Northing) {
          return null;
      }


  }
