/*
 * Builds and shows an animated info form for one navigation command: an enlarged icon beside the
 * command text, with a distance line below. The displayer creates one pane per chosen command and
 * calls show(), hide() and updateDistance() on the UI thread. Form and distance item exist only
 * after show(). Before that, updateDistance and hide do nothing.
 */
package fendelor.nav.gui;

import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import onyx.resource.ResourceHelper;

import shared.onyx.microedition.lcdui.GrouperItem;
import shared.onyx.microedition.lcdui.HorizontalGrouper;
import shared.onyx.nav.INavCommand;
import shared.onyx.util.AnimationParameters;
import shared.onyx.util.IconState;
import shared.onyx.util.IconStyle;

import fendelor.gui.GuiMaster;
import fendelor.util.Icons;

public class NavCommandInfoPane {

	private INavCommand mNavCommand;
	private FormLegacy mForm;
	private StringItem mDistance;
	
	public INavCommand getNavCommand() {
		return mNavCommand;
	}
	
	public NavCommandInfoPane(INavCommand cmd) {
		mNavCommand = cmd;
	}
	
	/**
	 * Does nothing until show() has created the distance item, so a distance posted before show()
	 * is lost.
	 */
	public void updateDistance(final double distanceM) {		
		if (mDistance != null) {
			mDistance.setText(formatDistance(distanceM));
		}
	}
	
	// rounds to the nearest 10 m
	private static String formatDistance(double distanceM) {
		// Adding 0.5 and truncating rounds to the nearest ten metres. For example, 123.4 gives
		// 12.34 + 0.5 = 12.84, which becomes 12 and then "120m". An input of 125 gives 13.0 and
		// "130m".
		String distance = ((int)(distanceM / 10.0 +0.5)*10) + "m";
		return distance;
	}
	
	public void show() {
		mForm = new FormLegacy("Info");
		int size = ResourceHelper.getIconSize();
		// The icon is three times the standard icon size, centred without a background box.
		final IconStyle style = new IconStyle(size*3, size*3, IconStyle.BackgroundStyle.NoBoxCenter);
		
		Image navIconImage = Icons.getIcon(style, IconState.Active, mNavCommand.getNavCommandType().getNavImageName());
		ImageItem navIconItem = new ImageItem(null, navIconImage, 0, "");
		
		StringItem textItem = new StringItem(null, mNavCommand.getText());
		textItem.setRelativeFontSize(1.0F);
		
		// The icon and the text share the row with the weights 30 and 60.
		HorizontalGrouper imageAndText = new HorizontalGrouper(new GrouperItem[] {
				new GrouperItem(navIconItem, 30), 
				new GrouperItem(textItem, 60)});
		
		imageAndText.appendToForm(mForm);
		mDistance = new StringItem(null, "");
		mForm.append(mDistance);

		// The form slides in from the top over the main layer canvas and is drawn opaque.
		mForm.showTopAnimated(GuiMaster.getInstance().mLayerCanvas, 10, 
				new AnimationParameters(AnimationParameters.AnimationType.ShiftFromTop)
					.setOpaque(true));
		
	}
	
	public void hide() {
		if(mForm != null) {
			mForm.hideAnimated();
		}
	}
}
