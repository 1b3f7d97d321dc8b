package fendelor.gui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * The app's handle on the Display. Besides displayables it shows canvas layers: they go onto the
 * one LayerCanvas, which becomes the current screen.
 */
public class DisplayWrapper {
	public Display mDisplay;

	public DisplayWrapper(Display display) {
		mDisplay = display;
	}

	public Display getDisplay() {
		return mDisplay;
	}

	public void setCurrent(Displayable d) {
		mDisplay.setCurrent(d);
	}

	public void setCurrent(Alert alert, Displayable next) {
		mDisplay.setCurrent(alert, next);
	}

	/**
	 * Shows the layer on the layer canvas and makes that canvas current.
	 */
	public void setCurrent(CanvasLayer layer) {
		layer.showDisplayable();
	}

	public Displayable getCurrent() {
		return mDisplay.getCurrent();
	}

	public void showWidgetButtons(boolean show) {
		mDisplay.showWidgetButtons(show);
	}
}
