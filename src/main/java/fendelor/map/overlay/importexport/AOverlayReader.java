/*
 * Base for overlay readers that lets callers swap in their own overlay and coordinate
 * construction. Subclasses call createOverlay and createOverlayCoordinate while parsing, and each
 * first looks for a factory registered through the setters, then falls back to a default. The
 * setters must therefore be called before reading for them to take effect.
 */
package fendelor.map.overlay.importexport;

import java.util.HashMap;

import shared.onyx.location.Coordinate;

import fendelor.map.overlay.AOverlay;
import fendelor.map.overlay.OverlayCoordinate;

public abstract class AOverlayReader implements IOverlayReader {
	public abstract void close() throws Exception;
	public abstract AOverlay readNext() throws Exception;
	
	/**
	 * Keyed by overlay class and created lazily on the first registration, so it stays null while
	 * no factory is set.
	 */
	private HashMap<Class, IOverlayFactory> mOverlayFactories;
	private IOverlayCoordinateFactory mOverlayCoordinateFactory;

	public void setOverlayFactory(Class overlayType, IOverlayFactory factory) throws Exception {		
		if (mOverlayFactories==null)
			mOverlayFactories = new HashMap<Class, IOverlayFactory>();
		mOverlayFactories.put(overlayType, factory);
	}

	public void setOverlayCoordinateFactory(IOverlayCoordinateFactory factory) {
		mOverlayCoordinateFactory = factory;
	}

	
	/**
	 * A factory registered for shapeType wins; otherwise defaultFactory builds the overlay, so it
	 * must not be null when nothing is registered.
	 */
	protected AOverlay createOverlay(Class shapeType, IOverlayFactory defaultFactory, Object originator) {
		if (mOverlayFactories!=null) {
			IOverlayFactory factory = mOverlayFactories.get(shapeType);
			if (factory!=null)
				return factory.createOverlay(originator);
		}		
		return defaultFactory.createOverlay(originator);
	}

	/**
	 * Without a coordinate factory, the overlay, point index and last-flag are ignored and the
	 * altitude is narrowed to float.
	 */
	protected OverlayCoordinate createOverlayCoordinate(AOverlay overlay, int ptIdx, boolean isLast, double latOrY, double lonOrX, double altOrZ) {
		if (mOverlayCoordinateFactory!=null) {
			return mOverlayCoordinateFactory.createOverlayCoordinate(overlay, ptIdx, isLast, latOrY, lonOrX, altOrZ);
		}		
		return new OverlayCoordinate(new Coordinate(latOrY, lonOrX, (float) altOrZ));
	}
}
