/*
 * Shows a popup form of six check boxes that choose which series the track graph draws (altitude,
 * speed and heart rate) and which info it shows (altitude, time and distance). Every box starts
 * checked, then the state stored under PROPERTY_LASTGRAPH_STATE is loaded over those defaults. Any
 * command stores the current state back under the same key and hides the form.
 */
package fendelor.track.graph;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Spacer;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.CheckBoxItem;
import shared.onyx.microedition.lcdui.ItemPersistor;
import shared.onyx.microedition.lcdui.VisualisationMode;

import fendelor.gui.GuiMaster;

public class GraphOptions
	extends Form implements CommandListener
{
	/**
	 * Property key that holds the saved check box state between runs.
	 */
	public static final String PROPERTY_LASTGRAPH_STATE = "prop_lastgraph_state";

	public CheckBoxItem mGraphOptionAlt = createSelectedCheckBox(
		StringTable.mGraphOptionAlt);
	public CheckBoxItem mGraphOptionSpeed = createSelectedCheckBox(
		StringTable.mGraphOptionSpeed);
	public CheckBoxItem mGraphOptionHeartRate = createSelectedCheckBox(
		StringTable.mGraphOptionHeartRate);
	public CheckBoxItem mGraphOptionAltInfo = createSelectedCheckBox(
		StringTable.mGraphOptionAltInfo);
	public CheckBoxItem mGraphOptionTimeInfo = createSelectedCheckBox(
		StringTable.mGraphOptionTimeInfo);
	public CheckBoxItem mGraphOptionDistInfo = createSelectedCheckBox(
		StringTable.mGraphOptionDistInfo);


	public GraphOptions()
	{
		super(StringTable.mWmList_Options, VisualisationMode.DisplayAsPopup);

		Spacer opt = new Spacer(StringTable.mTrackStatistic_Diagramm, 10);
		append(opt);

		append(mGraphOptionAlt);
		append(mGraphOptionSpeed);
		append(mGraphOptionHeartRate);

		opt = new Spacer(StringTable.mInformation, 10);
		append(opt);

		append(mGraphOptionAltInfo);
		append(mGraphOptionTimeInfo);
		append(mGraphOptionDistInfo);

		addCommand(GuiMaster.BACK_CMD);
		setCommandListener(this);

		ItemPersistor.loadStateFromProperty(PROPERTY_LASTGRAPH_STATE,getControlsForStoringState());
	}

	/**
	 * Boxes start checked, so every option stays on until a stored state says otherwise.
	 */
	private static CheckBoxItem createSelectedCheckBox(String title)
	{
		CheckBoxItem ret = new CheckBoxItem(title);
		ret.setSelectedIndex(true);
		return ret;
	}

	/**
	 * Loading and storing both take their list from here, so they always see the same controls in
	 * the same order.
	 */
	private Object[] getControlsForStoringState()
	{
		return new Object[]
			{
				mGraphOptionAlt, mGraphOptionSpeed, mGraphOptionHeartRate, mGraphOptionAltInfo,mGraphOptionTimeInfo, mGraphOptionDistInfo,
			};
	}

	/**
	 * Only the back command is added, but any command stores the state before the form is hidden.
	 */
	public void commandAction(Command c, Displayable d)
	{
		ItemPersistor.storeStateInProperty(PROPERTY_LASTGRAPH_STATE,getControlsForStoringState());

		hideDisplayable();
	}
}
