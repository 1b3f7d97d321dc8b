package fendelor.gui;

/**
 * Whoever opened a dialog: hide() brings back its screen when the dialog closes.
 */
public interface Viewable {
	void hide();
}
