package shared.onyx.microedition.lcdui;

public interface IWidgetSystemTouchListener
{
	/** @return true when the press was consumed */
	boolean onPointerPressed(int x, int y);
}
