package shared.onyx.gui;

/** A surface an animation draws on. */
public interface Paintable
{
	boolean hasBg();
	int getScreenWidth();
	int getScreenHeight();
	/** Repaints the whole surface for the next animation frame. */
	void repaintAnim();
	void repaint(int x, int y, int w, int h);
	void repaint();
}
