package javax.microedition.lcdui;

import shared.onyx.microedition.lcdui.VisualisationMode;

/** A form shown in the given way (DisplayAsPopup, overlay or widget). */
public class Form extends FormLegacy
{
	public Form(String title)
	{
		super(title);
	}

	public Form(String title, VisualisationMode mode)
	{
		super(title);
		setVisualisationMode(mode);
	}
}
