/*
 * Drains overlay readers into one list by calling readNext until it returns null.
 */
package fendelor.map.overlay.importexport;

import shared.onyx.util.VectorNS;

import fendelor.map.overlay.AOverlay;

public class OverlayReaderUtil {
	
	/**
	 * Readers are drained in array order into the same list; a null list makes a new one,
	 * otherwise overlays are appended to the caller's list.
	 */
	public static VectorNS<AOverlay> getAllOverlaysFromReader(IOverlayReader[] readers, VectorNS<AOverlay> ret_overlays) throws Exception {
		if (ret_overlays==null)
			ret_overlays = new VectorNS<AOverlay>();
		for (IOverlayReader reader : readers)
			getAllOverlaysFromReader(reader, ret_overlays);
		return ret_overlays;
	}
	
	public static VectorNS<AOverlay> getAllOverlaysFromReader(IOverlayReader reader, VectorNS<AOverlay> ret_overlays) throws Exception {
		if (ret_overlays==null)
			ret_overlays = new VectorNS<AOverlay>();
		AOverlay ovl;
		while((ovl=reader.readNext())!=null)
			ret_overlays.addElement(ovl);
		return ret_overlays;
	}

}
