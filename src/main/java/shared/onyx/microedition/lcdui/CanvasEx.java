package shared.onyx.microedition.lcdui;

public interface CanvasEx
{
	/** true: the canvas keeps the widget frame layout around it; false: it fills the screen. */
	void setFrameLayout(boolean frame);
}
