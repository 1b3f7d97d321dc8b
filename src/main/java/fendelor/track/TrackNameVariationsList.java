/*
 * Offers three candidate track names built from a geocoded location as an overlay list and reports
 * the pick through onTrackNameSelected. commandAction turns the pick into a name that has no .trk
 * file yet in the tracks directory. showDisplayable records the current screen so that hide can
 * restore it, so it must run before hide.
 */
package fendelor.track;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import shared.onyx.io.FileIo;
import shared.onyx.lang.StringTable;
import shared.onyx.lang.StringTableFix;
import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.microedition.lcdui.VisualisationMode;
import shared.onyx.services.INamedLocation;
import shared.onyx.track.TrackUtil;
import shared.onyx.util.IconState;
import shared.onyx.util.Log;

import fendelor.apps.common.Application;
import fendelor.gui.GuiMaster;
import fendelor.util.Icons;

abstract class TrackNameVariationsList extends RichList implements CommandListener {
	private Displayable mPreviousDisplayable;
	
	public TrackNameVariationsList(INamedLocation[] namedLocations) {
		super(StringTable.mTrackNameAutoTitle, Choice.EXCLUSIVE);
		setVisualisationModeEx(VisualisationMode.DisplayAsOverlay);
		setCommandListener(this);
		// Only element 0 is read, so the array must hold at least one location; TrackNameTextField
		// checks this before building the list.
		appendTrackNameVariation(normalizeTrackName(namedLocations[0].getName()), StringTable.mTrackNameInfoAddress);
		appendTrackNameVariation(TrackUtil.getDefaultTrackName() + " " + normalizeTrackName(namedLocations[0].getName()), StringTable.mTrackNameInfoAddressWithDate);
		appendTrackNameVariation(TrackUtil.getDefaultTrackName(), StringTable.mTrackNameInfoDefault);
	}
	
	private void appendTrackNameVariation(String trackname, String description) {
		appendEx(new ListItem(trackname, Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default, "track.svg"), description));
	}
	
	public void commandAction(Command c, Displayable d) {
		// Every command closes the list, but only SELECT_COMMAND reports a name; a failure while
		// building the name is logged and nothing is reported.
		if (c == SELECT_COMMAND) {
			try {
				int i = getSelectedIndex();
				String selectedFileName = getString(i);
				onTrackNameSelected(createNotExistingTrackFileName(selectedFileName));
			}
			catch (Exception e) {
				Log.logError(StringTable.mError_0175, e);				
			}
		}		
		
		hide();		
	}
	
	/**
	 * Two passes are needed because the space rules look at the raw next character, not the
	 * filtered output. For "St 12, Town", the first pass drops the digits but keeps the space
	 * before them, giving "St , Town". The second pass then removes that space, giving "St, Town".
	 */
	private static String normalizeTrackName(String trackName) {
		return normalizeTrackNameOnePass(normalizeTrackNameOnePass(trackName));
	}
	
	private static String normalizeTrackNameOnePass(String trackName) {
		StringBuffer sb = new StringBuffer();
		int limit = trackName.length();
		char prevchar = 'Z';
		char nextChar = 'Z';
		for (int i = 0; i < limit; i++) {
			char ch = trackName.charAt(i);
			// Drops digits, '-', '/', and characters below 20 or from 127 up unless
			// StringTableFix.isUmlaut accepts them.
			if (('0' <= ch && ch <= '9') ||
				 ch == '-' || ch == '/' ||
				(!StringTableFix.isUmlaut(ch) && (ch >= 127 || ch < 20)))
					continue;

			if (i + 1 < limit) nextChar = trackName.charAt(i + 1);
			
			if ( ch == ' ' && nextChar == ',') continue;
			if ( ch == ' ' && nextChar == ' ') continue;
			if ( ch == ',' && prevchar == ',') continue;
			sb.append(ch);
			prevchar = ch;
		}
		return sb.toString();
	}
	
	/**
	 * Returns the name without extension; if "Walk.trk" and "Walk(1).trk" exist, the loop checks
	 * both and returns "Walk(2)".
	 */
	private static String createNotExistingTrackFileName(String filename) throws Exception {
		String curFileName = filename;
		String tracksDir = Application.getInstance().getDirectory("tracks");
		for (int i = 0; i < 9999; i++) {
			String fullPath = FileIo.combinePath(tracksDir, curFileName + ".trk");
			if (!FileIo.exists(fullPath)) break;
			curFileName = filename + "(" + (i + 1) + ")";
		}
		return curFileName;
	}
	
	public void showDisplayable() {
		mPreviousDisplayable = GuiMaster.getDefaultDisplay().getCurrent();
		GuiMaster.getDefaultDisplay().setCurrent(this);
	}
	
	public void hide() {
		GuiMaster.getDefaultDisplay().setCurrent(mPreviousDisplayable);
	}
	
	protected abstract void onTrackNameSelected(String trackName);
}
