/*
 * Contract for overlay writers: overlays are passed in one by one, then close finishes the output.
 */
package fendelor.map.overlay.importexport;

import fendelor.map.overlay.AOverlay;

public interface IOverlayWriter {
	void writeOverlay(AOverlay ovl) throws Exception;
	void close() throws Exception;
	
	void setDefaultColor(int colorWin32);
}
