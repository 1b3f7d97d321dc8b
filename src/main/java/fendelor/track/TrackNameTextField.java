/*
 * Lets the user type a track name (up to 100 characters, any input) or fill it from a
 * reverse-geocoded lookup of the map's current location. The item command first checks network
 * access and a known position. autoGenerateTrackName then runs the lookup on an executor task
 * while a progress ticker runs. A non-empty result goes through GuiMaster.callSerially to a
 * TrackNameVariationsList, whose selection callback writes the chosen name back into this field.
 */
package fendelor.track;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;

import platform.services.ServiceManager;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.microedition.lcdui.ItemButtonCommand;
import shared.onyx.services.IGeocodingService;
import shared.onyx.services.INamedLocation;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.Log;

import fendelor.apps.common.Application;
import fendelor.gui.GuiMaster;

public class TrackNameTextField extends TextField {
	public Command AutoGenerateTrackNameCommand = new ItemButtonCommand(StringTable.mTrackNameTextField_Automatic);
	
	public TrackNameTextField(String title, String defaultName) {
		super(title, defaultName, 100, TextField.ANY);
		addCommand(AutoGenerateTrackNameCommand);
		setItemCommandListener(new ItemCommandListener() {
			// Any command on this item starts the lookup; the command argument is not checked.
			public void commandAction(Command c, Item item) {
				if (!Application.hasNet())
					Log.logError(StringTable.mError_0171);
				else {
					Coordinate currentPos = Application.getInstance().getMap().getLocation();
					if (currentPos != null)
						autoGenerateTrackName(currentPos);
					else
						Log.logError(StringTable.mError_0172);
				}
			}
		});
	}
	
	/**
	 * Returns at once; the lookup runs later on the ROUTER_TASK_ID executor, so the text can be
	 * replaced after the user has gone on editing.
	 */
	private void autoGenerateTrackName(final Coordinate coordinate) {
		Executor.exec(new Runnable() {
			public void run() {
				IGeocodingService geoCodingService = ServiceManager.me().getGeocodingService();
				if (geoCodingService != null) {
					GuiMaster.startProgressAnimationTicker(true, StringTable.mAutoTrackName);			
					try {
						final INamedLocation[] locations = geoCodingService.searchByLocation(coordinate);
						// A null or empty result ends quietly and leaves the field unchanged.
						if (locations != null && locations.length > 0) {
							GuiMaster.callSerially(new Runnable() {
								public void run() {
									TrackNameVariationsList fileNameVariationList = new TrackNameVariationsList(locations) {
										protected void onTrackNameSelected(String trackName) {
											TrackNameTextField.this.setString(trackName);
										}
									};
									fileNameVariationList.showDisplayable();
								}
							});
						}
					}
					catch (Exception e) {
						Log.logErrorNoUi("autoGenerateTrackName", e);
					}
					finally {
						// Stopped in finally so the ticker ends even when searchByLocation throws.
						GuiMaster.startProgressAnimationTicker(false, null);
					}
				}
			}
		}, ExecutorId.ROUTER_TASK_ID);
	}
}
