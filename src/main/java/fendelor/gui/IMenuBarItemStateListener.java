package fendelor.gui;

/**
 * Watches the pressed state of menu bar buttons (radio groups).
 */
public interface IMenuBarItemStateListener {
	/**
	 * @return false vetoes the change
	 */
	boolean onPressedChanged(IMenuBarItem button, boolean pressed);

	/** Undoes the last change, when the click that caused it was not completed. */
	void cancelLastChange();
}
