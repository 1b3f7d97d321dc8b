package shared.onyx.util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Image helpers that do not depend on the platform's Image factory. */
public class GraphicsImage
{
	/** A mutable image; alpha: transparent at start, otherwise white. */
	public static Image createImage(int width, int height, boolean alpha)
	{
		return Image.createImage(width, height, alpha);
	}

	/** Draws img at the anchor; a selected image gets a light rounded backdrop. */
	public static void drawImageEx(Graphics g, Image img, int x, int y, int anchor, boolean selected)
	{
		if (img == null)
			return;
		if (selected)
		{
			int w = img.getWidth(), h = img.getHeight();
			int left = (int) Graphics.ax(x, w, anchor), top = (int) Graphics.ay(y, h, anchor);
			int c = g.getColor();
			g.setColor(255, 255, 255, 128);
			g.fillRoundRect(left - 2, top - 2, w + 4, h + 4, 8, 8);
			g.setColor(c);
		}
		g.drawImage(img, x, y, anchor);
	}
}
