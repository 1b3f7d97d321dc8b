/*
 * Drives a tour search against a JSON web service and turns the answer into a selectable list. The
 * constructor builds one of three forms, picked by mode. The search command runs the query in a
 * UITask: init does the network call and show handles the outcome. The outcome is stored in the
 * static mLastResult, so any instance, including a bare mode-0 one, can rebuild
 * TrackSearch.mThis.mResultsList from it later. TrackSearch.mThis.mBusy lets only one search run
 * at a time, and picking a tour goes through a licence check before its details are shown.
 */
package fendelor.plugins.TrackSearch;

import java.net.URLEncoder;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.util.Executor;
import shared.onyx.util.Log;
import shared.onyx.util.UITask;
import shared.onyx.util.VectorNS;
import shared.onyx.web.rest.RestEndPoint;

import fendelor.apps.common.Application;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.license.LicenseManager;
import fendelor.location.LocationProvider;

/**
 * Tour search at the tour server ({@link #URL}, JSON list of tours; Connector's redirect setting
 * can send it elsewhere). Mode 1: search form (near the GPS position or by tour name);
 * mode 2: no network, only the hint; mode 0: no form, used for fillLastSearchResult().
 * Choosing a tour without the tour service licence offers the activation first.
 */
public class TrackSearchDialog extends FormLegacy implements CommandListener
{
	/**
	 * Base address of the query; getQueryUrl appends either the position or the name parameter to
	 * it.
	 */
	public static final String URL = "https://tours.mapvendor.example/api/tours/search";

	/** A tour as the server lists it. */
	public static class Tour
	{
		public String name;
		public String description;
		public String url;
		public double latitude;
		public double longitude;
	}

	/**
	 * Static so the result outlives the dialog that fetched it; it is replaced only by a
	 * successful search.
	 */
	private static VectorNS<Tour> mLastResult;

	/**
	 * A single shared instance, because commandAction recognises it by identity.
	 */
	private static final Command CMD_SEARCH = new Command(StringTable.mSearchResult, Command.OK, 1);

	/**
	 * Set only in mode 1, which is also the only mode that adds CMD_SEARCH, so getQueryUrl runs
	 * only when both fields exist.
	 */
	private ChoiceGroup mMode;
	private TextField mName;

	public TrackSearchDialog(int mode)
	{
		super(StringTable.mSearchModeTourenName);
		// Mode 0 returns before any command or listener is attached; such an instance only serves
		// to call fillLastSearchResult.
		if (mode == 0)
			return;
		addCommand(GuiMaster.BACK_CMD);
		setCommandListener(this);
		if (mode == 2)
		{
			append(new StringItem(null, StringTable.mMapDownlErrNoNetwork));
			return;
		}
		mMode = new ChoiceGroup("", Choice.EXCLUSIVE);
		mMode.append(StringTable.mSearchModeAktuelleGpsPos, null);
		mMode.append(StringTable.mSearchModeTourenName, null);
		// The GPS position entry was appended first, so index 0 preselects it.
		mMode.setSelectedIndex(0, true);
		mName = new TextField(StringTable.mSearchModeTourenName, "", 40, TextField.ANY);
		append(mMode);
		append(mName);
		addCommand(CMD_SEARCH);
	}

	public static boolean hasLastSearchResult()
	{
		return mLastResult != null && mLastResult.size() > 0;
	}

	/** The query URL of the form's choice. */
	String getQueryUrl() throws Exception
	{
		// Index 0 is the GPS entry; any other selection searches by the typed name.
		if (mMode.getSelectedIndex() == 0)
		{
			Coordinate c = LocationProvider.This != null && LocationProvider.This.getLastKnownLocation() != null
					? LocationProvider.This.getLastKnownLocation().getLocation() : null;
			if (c == null)
				throw new Exception(StringTable.mSearchLastGPSPosition + ": -");
			// A fix at 48.1, 11.5 gives the suffix "?lat=48.1&lon=11.5", using Java's default
			// double formatting.
			return URL + "?lat=" + c.getLatitude() + "&lon=" + c.getLongitude();
		}
		// The name is URL-encoded as UTF-8, so "Lake Tour" is sent as "Lake+Tour".
		return URL + "?name=" + URLEncoder.encode(mName.getString(), "UTF-8");
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == GuiMaster.BACK_CMD)
		{
			GuiMaster.setLayerCanvasDisplay();
			return;
		}
		// Other commands are ignored, and so is a search while one is running or when no
		// TrackSearch instance exists.
		if (c != CMD_SEARCH || TrackSearch.mThis == null || TrackSearch.mThis.mBusy)
			return;
		// Set before the task starts and cleared in show, so repeated taps cannot start parallel
		// requests.
		TrackSearch.mThis.mBusy = true;
		Executor.exec(new UITask()
		{
			VectorNS<Tour> mResult;

			public void init() throws Exception
			{
				// getQueryUrl runs inside init, so a missing GPS fix or an encoding error is
				// raised inside the task rather than in commandAction.
				mResult = new RestEndPoint<Tour>(getQueryUrl(), Tour.class).getCollection(null);
			}

			public void show()
			{
				// Cleared before the error check so that a failed search also frees the flag.
				TrackSearch.mThis.mBusy = false;
				if (mErr != null)
				{
					Log.logError(StringTable.mSearchResult, mErr);
					return;
				}
				// On error the method returns before this line, so the previous result stays in
				// place.
				mLastResult = mResult;
				fillLastSearchResult();
				GuiMaster.getDefaultDisplay().setCurrent(TrackSearch.mThis.mResultsList);
			}
		});
	}

	/** Fills TrackSearch's result list with the last result; choosing a tour opens it. */
	public void fillLastSearchResult()
	{
		if (TrackSearch.mThis == null)
			return;
		final RichList list = new RichList(StringTable.mSearchResult, Choice.IMPLICIT);
		// A missing result yields an empty list instead of a null access.
		final VectorNS<Tour> tours = mLastResult != null ? mLastResult : new VectorNS<Tour>();
		for (int i = 0; i < tours.size(); i++)
			list.append(tours.elementAt(i).name, null);
		list.addCommand(GuiMaster.BACK_CMD);
		// The listener keeps this list's own tours vector, so a later search cannot shift which
		// tour an index points to.
		list.setCommandListener(new CommandListener()
		{
			public void commandAction(Command c, Displayable d)
			{
				int i = list.getSelectedIndex();
				// BACK, or no valid selection, returns to the map view.
				if (c == GuiMaster.BACK_CMD || i < 0 || i >= tours.size())
					GuiMaster.setLayerCanvasDisplay();
				else
					openTour(tours.elementAt(i));
			}
		});
		// Only stores the list; the search path in commandAction is what shows it.
		TrackSearch.mThis.mResultsList = list;
	}

	private static void openTour(final Tour tour)
	{
		UITask show = new UITask()
		{
			public void show()
			{
				// With the description "Lakeside loop" at 47.5, 11.0 the text reads "Lakeside
				// loop\n47.5, 11.0"; without a description only the coordinates appear.
				AlertBox.showInfo(tour.name, (tour.description != null ? tour.description + "\n" : "") + tour.latitude + ", " + tour.longitude);
				if (Application.getInstance() != null && Application.getInstance().getGui() != null)
					Application.getInstance().getGui().setInfoPaneLocation(new Coordinate(tour.latitude, tour.longitude, 0));
			}
		};
		// The licence is checked each time a tour is chosen; without it, the same show task is
		// passed to the licence dialog.
		if (LicenseManager.me().isTourenserviceLicense())
			Executor.exec(show);
		else
			TrackSearch.showTourLicenseDialog(show);
	}
}
