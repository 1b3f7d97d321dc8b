/*
 * Collects overlays in memory and writes them all at once when close is called. writeOverlay only
 * appends to the list. close opens the destination file, hands the whole list to the subclass's
 * storeOverlays, and closes the stream even if storing throws.
 */
package fendelor.map.overlay.importexport;

import java.io.FileOutputStream;
import java.io.OutputStream;

import shared.onyx.util.VectorNS;

import fendelor.map.overlay.AOverlay;

public abstract class BufferedOverlayWriter implements IOverlayWriter {
	private VectorNS<AOverlay> mOverlays = new VectorNS<AOverlay>();
	private String mFilename;
	
	public abstract void setDefaultColor(int colorWin32);
	protected abstract void storeOverlays(OutputStream ostream, VectorNS<AOverlay> overlays);
	
	protected BufferedOverlayWriter(String destFilename) {
		mFilename = destFilename;
	}
	
	public void writeOverlay(AOverlay ovl) throws Exception {
		mOverlays.addElement(ovl);
	}

	public void close() throws Exception {
		FileOutputStream ostream=null;
		try {
			ostream = new FileOutputStream(mFilename);
			this.storeOverlays(ostream, mOverlays);
		}
		finally {
			if(ostream!=null)
				ostream.close();
		}		
	}
}
