package shared.onyx.gui;

import javax.microedition.lcdui.Graphics;

import shared.onyx.microedition.lcdui.ILayerPos;

/** A layer of the layered canvas: it paints itself and knows its size. */
public interface ICanvasLayer extends ILayerPos
{
	void onPaint(Graphics g);
	int getWidth();
	int getHeight();
	void repaint();
	/** The layer's top offset (the height of what is above it). */
	int getOffset();
	void setOffset(int offset);
}
