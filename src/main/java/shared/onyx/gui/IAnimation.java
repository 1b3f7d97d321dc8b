package shared.onyx.gui;

import javax.microedition.lcdui.Graphics;

/** An animation played on a Paintable; run() plays the frames. */
public interface IAnimation extends Runnable
{
	void setCanvas(Paintable canvas);
	boolean isAlive();
	void setAlive(boolean alive);
	boolean hasFrame();
	/** Draws the current frame; the returned runnable (may be null) runs afterwards. */
	Runnable render(Graphics g);
	/** Ends the animation; the returned runnable does the clean-up. */
	Runnable release(Graphics g);
	int getDurationMode();
	void resetRepaintCounter();
	void stopRendering();
	boolean isStopRendering();
}
