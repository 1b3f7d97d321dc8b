package fendelor.gui;

import javax.microedition.lcdui.Graphics;

/**
 * A part of the map screen that draws itself on the layer canvas and takes keys and pointer
 * input from it. The input methods return true when they consumed the event.
 */
public interface Component {
	/**
	 * @param g null for a layout-only pass
	 * @return true if something was drawn
	 */
	boolean draw(Graphics g) throws Exception;

	void initSize(int width, int height);

	boolean isEnabled();

	void setEnabled(boolean en);

	/**
	 * @return -1 when the key was not handled
	 */
	default int keyAction(int key, int key_code) {
		return -1;
	}

	default String getTxt() {
		return null;
	}

	default boolean pointerPressed(int x, int y) {
		return false;
	}

	default boolean pointerReleased(int x, int y) {
		return false;
	}

	default boolean pointerDragged(int x, int y) {
		return false;
	}

	/** Two-pointer press (pinch); most components ignore it. */
	default void pointerPressed(int x1, int y1, int x2, int y2) {
	}

	default void pointerReleased(int x1, int y1, int x2, int y2) {
	}

	default void pointerDragged(int x1, int y1, int x2, int y2) {
	}

	/** Refreshes the state the component shows. */
	default void update() {
	}

	default boolean contains(int x, int y) {
		return false;
	}
}
