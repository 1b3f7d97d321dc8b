package fendelor.map.overlay.importexport;

import fendelor.map.overlay.AOverlay;

/**
 * Creates the overlay object for a shape a reader found; originator is the reader's raw record.
 */
public interface IOverlayFactory {
	AOverlay createOverlay(Object originator);
}
