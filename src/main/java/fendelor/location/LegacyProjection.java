/*
 * Converts world coordinates to integer map points by choosing one of the inherited reference
 * sections and delegating to its toXyPoint. A single section is used directly. With several, it
 * picks the section whose center, the midpoint of reference points 0 and 2, lies nearest the point
 * by summed absolute latitude and longitude difference.
 */
package fendelor.location;

import shared.onyx.location.Coordinate;

public class LegacyProjection extends MapProjectionBase 
  {

    /**
     * The parameter list is not read; only the reference sections are passed to the base class.
     */
    public LegacyProjection(String[] pParameterList,  ReferenceSection[] pRefsections)
      {
        super(pRefsections);
      }

    @Override
    public Coordinate toCoordinate(int pPointInXyCoord_X, int pPointInXyCoord_Y)
      {
        return null;
      }

    @Override
    public int[] toXyPoint(Coordinate pPointInWorldCoord)
      {
        return this.toXyPoint(pPointInWorldCoord, null);
      }

    @Override
    public int[] toXyPoint(Coordinate pPointInWorldCoord, int pRet[])
      {
          // With no sections the result is null; otherwise pRet is allocated when absent and
          // passed on to the chosen section.
          if(mRefsections == null)
              return null;
          if(pRet == null)
              pRet = new int[2];

          if(mRefsections.length == 1) {
              return mRefsections[0].toXyPoint(pPointInWorldCoord, pRet);
          }
          // The search starts at 1e5 degrees, larger than any real distance. For the point (47.5,
          // 8.5), centers (47.0, 8.0) at distance 1.0 and (47.4, 8.6) at distance 0.2 give the
          // second. Strict < keeps the earlier section on ties.
          double min_dist = 1e5;
          int min_i = -1;
          for(int i=0; i<mRefsections.length; i++) {
              ReferenceSection ref_section = mRefsections[i];
              double cent_lat =
                      (ref_section.mRefPoints[0].mWorldCoordinate.getLatitude() +
                              ref_section.mRefPoints[2].mWorldCoordinate.getLatitude())/2;

              double cent_lon =
                      (ref_section.mRefPoints[0].mWorldCoordinate.getLongitude() +
                              ref_section.mRefPoints[2].mWorldCoordinate.getLongitude())/2;

              double dist_lat = pPointInWorldCoord.getLatitude() - cent_lat;
              double dist_lon = pPointInWorldCoord.getLongitude() - cent_lon;
              double dist = Math.abs(dist_lat) + Math.abs(dist_lon);
              if(dist < min_dist) {
                  min_dist = dist;
                  min_i = i;
              }
          }
          if(min_i >= 0) {
              return mRefsections[min_i].toXyPoint(pPointInWorldCoord, pRet);
          }
          // Reached only when the section array is empty, because min_i then stays -1.
          return null;
      }


    @Override
    protected double[] ll2xy(double L, double B) {
        return null;
    }

    @Override
    protected double[] xy2ll(double x, double y) {
        return null;
    }
}
