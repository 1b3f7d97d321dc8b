/*
 * Abstract file dialog that lists .trk, .pk and .gpx files and shows details through a
 * TrackDetailView; subclasses decide what selecting a file and hiding do.
 */
package fendelor.track;

import javax.microedition.lcdui.Command;

import shared.onyx.lang.StringTable;

import fendelor.gui.FileDialog;

public abstract class TrackSelectDialog extends FileDialog{     
 
    private static final String[] mFilter = {     
        ".trk",
        ".pk",
        ".gpx"
    };     
 
    private static final String[] mFilterNoPk = {     
        ".trk",
        ".gpx"
    };     
 
    public TrackSelectDialog(String start_dir, Command[] cmds) {
		super(StringTable.mTrackSelectDlg_Title, start_dir,
				31, mFilter, new TrackDetailView(), cmds);
    }
    
	public abstract void onFileSelected( String fileName, boolean new_dir );
    
	public abstract void hide();
}
