/*
 * Declares the minimal projection contract: world coordinates to integer map points and back, plus
 * accessors for projection state and pre-scale.
 */
package fendelor.location;

import shared.onyx.location.Coordinate;

public interface IMinimalMapProjection
  {

  public int[] toXyPoint(Coordinate pPointInWorldCoord);
  
  public Coordinate toCoordinate(int pPointInXYCoord_X, int pPointInXYCoord_Y);
    
  public Object getProjectionState();
  
  public int getPreScale();
  
  }
