package shared.onyx.mainmenu;

import shared.onyx.gui.ICanvasLayer;

/**
 * Size of the screen the main menu is laid out on and the layer that hosts it.
 */
public class MainMenuInitData {
	private int mWidth;
	private int mHeight;
	private ICanvasLayer mHost;

	public MainMenuInitData(int width, int height, ICanvasLayer host) {
		mWidth = width;
		mHeight = height;
		mHost = host;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public ICanvasLayer getHost() {
		return mHost;
	}
}
