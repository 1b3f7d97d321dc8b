package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Displayable;

import shared.onyx.util.AnimationParameters;

/** Something that slides in over a displayable (the map canvas) and out again. */
public interface IOverlayDisplayable
{
	void showTopAnimated(Displayable parent, int topOffset, AnimationParameters parameters);
	void hideAnimated();
}
