package fendelor.map;

import shared.onyx.location.Coordinate;

/**
 * What a map layer hands to the next one when the view changes (2D, 3D, vector) or the app starts
 * again: place, scale and rotation.
 */
public class MapLayerState
{
	public Coordinate mMapLocation;
	public double mCurrentPixel2MeterFactor;
	public boolean mMapIsRotating;
	public float mMapRotationDegrees;
	public boolean mReticleEnabled;
}
