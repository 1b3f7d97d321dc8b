package fendelor.gui;

import javax.microedition.lcdui.Font;

/**
 * Font shared by a menu bar and the items it draws.
 */
public interface Style {
	void setFont(Font f);

	Font getFont();
}
