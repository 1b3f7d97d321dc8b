/*
 * Static helpers that read subclass-specific settings from any VisualisationMode, giving 0 flags
 * or a null animation when the mode, possibly null, is not the matching subclass.
 */
package shared.onyx.microedition.lcdui;

import shared.onyx.util.AnimationParameters;

public class VisualisationModeUtil
{
	public static int getWidgetFlags(VisualisationMode mode)
	{
		return (mode instanceof VisualisationMode.WidgetMode) ? ((VisualisationMode.WidgetMode) mode).getFlags() : 0;
	}
	
	public static AnimationParameters getAnimationParameters(VisualisationMode mode)
	{
		return (mode instanceof VisualisationMode.OverlayMode) ? ((VisualisationMode.OverlayMode) mode).getAnimationsParameter() : null;
	}

}
