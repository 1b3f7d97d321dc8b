/*
 * Drawing calls a platform canvas offers beyond MIDP Graphics. They cover colours with alpha, pen
 * width, circles, paths with or without an offset, rotated strings, and scaled or rotated images.
 * They also cover scaling and rotation transforms and saving and restoring the canvas state.
 */
package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.Image;

import onyx.gui.Path;

/** The drawing calls beyond MIDP: pen size, paths, rotated text and images, canvas state. */
public interface IGraphicsEx
{
	float setPenSize(float penSize);
	float getPenSize();
	void setColor(int r, int g, int b, int a);
	/**
	 * Unlike the other drawing calls, this one takes its pen size as an argument.
	 */
	void drawLine(int x1, int y1, int x2, int y2, int penSize);
	void fillRect(float x, float y, float width, float height);
	void drawCircle(int centerX, int centerY, int radius);
	void fillCircle(int centerX, int centerY, int radius);
	void drawPath(Path path);
	void drawPath(Path path, int x, int y);
	void fillPath(Path path);
	void fillPath(Path path, int x, int y);
	void drawString(String str, int size, int x, int y, int angle);
	void drawString(String str, int size, int x, int y, int angle, int anchor);
	void drawImageScaled(Image image, int x, int y, int width, int height, boolean filter);
	void drawImageRotated(Image image, int x, int y, int anchorX, int anchorY, int angle);
	void setShadowLayer(boolean on);
	void setFilterBitmap(boolean filter);
	void setScalingCenter(int centerX, int centerY);
	void clearScalingCenter();
	void saveState();
	void restoreState();
	/**
	 * Callers can check this before relying on setAlpha or on the alpha part of setColor.
	 */
	boolean hasAlphaSupport();
	void setAlpha(int a);
	void setScaleCentered(float scale);
	void setScaleNormal(float scaleX, float scaleY);
	void setRotationCentered(float degreeToRotate);
}
