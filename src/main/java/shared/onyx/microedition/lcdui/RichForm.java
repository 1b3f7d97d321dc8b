/*
 * Form that shows as a popup unless another visualisation mode is given.
 */
package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.FormLegacy;

public class RichForm extends FormLegacy
{

	public RichForm(String title)
	{
		this(title, VisualisationMode.DisplayAsPopup);
	}
	
	public RichForm(String title, VisualisationMode visualisationMode)
	{
		super(title);		
		setVisualisationMode(visualisationMode);
	}
}
