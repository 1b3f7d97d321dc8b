/*
 * Builds its rows once from ColorManager's live colour list, so row i shows colour i and the
 * compose row follows them. showDisplayable remembers the screen it replaces, and hide returns to
 * it. Any command other than Back acts on the selected row. A colour row is handed to
 * onColorSelected directly. The compose row opens ColorComposeView, whose result is first stored
 * as a user colour and then handed out.
 */
package fendelor.color;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ListLegacy;

import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;

import fendelor.gui.GuiMaster;

/**
 * List of the colours (each row shows its colour) and, last, "New color", which opens the colour
 * composer. A chosen or composed colour is handed to onColorSelected.
 */
public abstract class ColorSelectionView extends ListLegacy implements CommandListener {
	private Vector mColors;
	private Displayable mPrevious;
	/**
	 * Index of the compose row; it equals the colour count at construction, since append returns
	 * the new row's index.
	 */
	private int mComposeIdx;

	public ColorSelectionView() {
		super(StringTable.mColorSelectionTitle, ListLegacy.IMPLICIT);
		mColors = ColorManager.getInstance().getColors();
		for (int i = 0; i < mColors.size(); i++) {
			ColorEntry c = (ColorEntry) mColors.elementAt(i);
			append(c.mColorName, createSwatch(c.mColorValue));
		}
		mComposeIdx = append(StringTable.mColorNewName, null);
		addCommand(GuiMaster.BACK_CMD);
		setCommandListener(this);
	}

	/**
	 * A square as high as the medium font. Alpha is masked off because setColor takes RGB, and any
	 * failure gives a row without an image.
	 */
	private static Image createSwatch(int color) {
		try {
			int size = GuiMaster.FONT_MEDIUM.getHeight();
			Image img = Image.createImage(size, size);
			Graphics g = img.getGraphics();
			g.setColor(color & 0xFFFFFF);
			g.fillRect(0, 0, size, size);
			return img;
		} catch (Exception e) {
			return null;
		}
	}

	public void showDisplayable() {
		mPrevious = GuiMaster.getDefaultDisplay().getCurrent();
		GuiMaster.getDefaultDisplay().setCurrent(this);
	}

	public void hide() {
		// Before showDisplayable has run, mPrevious is null.
		GuiMaster.getDefaultDisplay().setCurrent(mPrevious);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == GuiMaster.BACK_CMD) {
			hide();
			return;
		}
		int idx = getSelectedIndex();
		if (idx == mComposeIdx) {
			new ColorComposeView() {
				public void onColorComposed(ColorEntry color) {
					try {
						ColorManager.getInstance().addUserColor(color);
					} catch (Exception e) {
						// A failed store is only logged; the composed colour is still handed out.
						Log.logError("#ColorComposed", e);
					}
					ColorSelectionView.this.hide();
					onColorSelected(color);
				}
			}.showDisplayable();
		} else if (idx >= 0 && idx < mColors.size()) {
			// The screen is left before the callback, so a screen the callback shows is not then
			// replaced by hide.
			hide();
			onColorSelected((ColorEntry) mColors.elementAt(idx));
		}
	}

	public abstract void onColorSelected(ColorEntry color);
}
