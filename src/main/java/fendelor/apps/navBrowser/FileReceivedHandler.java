/*
 * Imports a file handed to the app as a track. It copies the file into the tracks directory and
 * then opens the copy as a track. For .txt files, the copy's extension is chosen by reading the
 * first line. Any failure is logged without a UI message, and the method returns normally.
 */
package fendelor.apps.navBrowser;

import java.io.InputStream;
import java.io.OutputStream;

import shared.onyx.io.BufferedReader2;
import shared.onyx.io.FileIo;
import shared.onyx.track.Track;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

import fendelor.apps.common.Application;
import fendelor.apps.common.OpenTrackReason;

public class FileReceivedHandler {

	/**
	 * Marker searched for in the first line of a .txt file. If it is present, the .trk extension
	 * is kept.
	 */
	private static final String TrackStartToken = "[track]";

	public void fileReceived(String file) {
		// A null path is ignored silently.
		if (file != null) {
			try {
				String emailDir = Application.getInstance().getDirectory(
						NavBrowserDirectoryManager.DIR_TRACKS);
				// The default target keeps the source file name, so /in/a.gpx becomes a.gpx inside
				// the tracks directory.
				String strEmailFile = StringHelper.combinePath(emailDir,
						FileIo.getFileFromPath(file));

				if (FileIo.getExt(file).equals(".txt")) {
					// One-element array so the anonymous FileIo subclass can change the chosen
					// extension. A plain local variable could not be assigned from inside it.
					final String[] ext = new String[] { ".trk" };
					new FileIo(file) {
						@Override
						protected void process(InputStream istream,
								OutputStream ostream, Object context)
								throws Exception {
							BufferedReader2 reader = new BufferedReader2(istream);
							String line = reader.readLine();
							// An empty file, or a first line without the marker, is treated as
							// GPX. For example, "[track] x" keeps .trk, while "<?xml ...>" gives
							// .gpx.
							if (line == null || !line.trim().contains(TrackStartToken)) {
								ext[0] = ".gpx";
							}
						}
					}.process();
					strEmailFile = StringHelper.combinePath(emailDir,
							FileIo.getFileFromPathNoExt(file) + ext[0]);
				}
				Application.getInstance().getMap().enableReticle(false);

				// The copy, not the original, is the file that gets opened, so the opened track
				// lives in the tracks directory.
				FileIo.copyFile(file, strEmailFile);
				Track track = new Track(strEmailFile);
				if (track != null) {
					Application.getInstance().getTrack().openTrackApp(track,
							false, OpenTrackReason.ByUserDirectly);
				}
			} catch (Exception e) {
				Log.logErrorNoUi("#fileReceived", e);
			}
		}
	}
}
