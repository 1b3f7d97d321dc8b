/*
 * Picks a writer by extension; only .ovl in any case is supported, and other extensions get null.
 */
package fendelor.map.overlay.importexport;

public class OverlayWriterFactory {

	public static IOverlayWriter createOverlayWriter(String file) throws Exception {
		String lowerFile = file.toLowerCase();
		return lowerFile.endsWith(".ovl") ? new OvlWriter(file) : null;
	}

}
