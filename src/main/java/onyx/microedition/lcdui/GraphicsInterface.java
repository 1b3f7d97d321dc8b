package onyx.microedition.lcdui;

import javax.microedition.lcdui.Graphics;

/** Base of Graphics adapters that draw through another Graphics (they hold no canvas of their own). */
public class GraphicsInterface extends Graphics
{
	public GraphicsInterface()
	{
	}
}
