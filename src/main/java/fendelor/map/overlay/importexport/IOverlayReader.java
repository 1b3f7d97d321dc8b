package fendelor.map.overlay.importexport;

import fendelor.map.overlay.AOverlay;

/**
 * Hands out the overlays of a file one by one; null after the last.
 */
public interface IOverlayReader {
	AOverlay readNext() throws Exception;

	void close() throws Exception;
}
