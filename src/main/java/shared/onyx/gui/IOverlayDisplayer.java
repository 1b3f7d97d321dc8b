package shared.onyx.gui;

import shared.onyx.microedition.lcdui.IOverlayDisplayable;

/** Shows overlays (info panes, tab dialogs) on top of the map, one at a time. */
public interface IOverlayDisplayer
{
	void showTopAnimated(IOverlayDisplayable displayable);
}
