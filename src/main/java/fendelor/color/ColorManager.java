/*
 * Keeps one shared, ordered list of colour entries: the default track colour, the predefined
 * colours, then the colours loaded from the user property. The list is built once in the
 * constructor. addUserColor changes it and rewrites the property through storeUserColors, so the
 * stored text follows the list. getColors hands out the live Vector, so callers see later
 * additions.
 */
package fendelor.color;

import java.util.Vector;

import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;

import fendelor.gui.GuiMaster;
import fendelor.util.PropertyManagerMe;

/**
 * The colours to choose from: the predefined ones and those the user composed, which are kept in
 * the property "colors.user" as "value,name;value,name".
 */
public class ColorManager {
	/**
	 * loadUserColors parses each value as a decimal int, for example "-16776961,Navy".
	 */
	public static final String PROPERTY_USER_COLORS = "colors.user";

	/** The track colour. */
	public static final ColorEntry Default = new ColorEntry(0xA0F020F0, StringTable.mColorMagenta, false);

	private static ColorManager mInstance;

	private Vector mColors = new Vector();

	/**
	 * Lazily created and synchronized, so concurrent first calls build only one instance and read
	 * the property once.
	 */
	public static synchronized ColorManager getInstance() {
		if (mInstance == null) {
			mInstance = new ColorManager();
		}
		return mInstance;
	}

	private ColorManager() {
		// Default is added on its own so it stays at index 0; loadUserColors runs last so stored
		// colours follow the predefined ones.
		mColors.addElement(Default);
		add(0xFFFF0000, StringTable.mColorRed);
		add(0xFF0000FF, StringTable.mColorBlue);
		add(0xFF00A000, StringTable.mColorGreen);
		add(0xFFFFFF00, StringTable.mColorYellow);
		add(0xFFFF8000, StringTable.mColorOrange);
		add(0xFF000000, StringTable.mColorBlack);
		add(0xFFFFFFFF, StringTable.mColorWhite);
		add(0xFF00A0A0, StringTable.mColorTuerkis);
		add(0xFF40E0E0, StringTable.mColorTuerkisLight);
		add(0xFF9ACD32, StringTable.mColorYellowGreen);
		add(0xFF8000C0, StringTable.mColorLila);
		add(0xFF000080, StringTable.mColorDarkBlue);
		add(0xFF000000 | GuiMaster.MENU_COLOR, StringTable.mColorMenu);
		loadUserColors();
	}

	private void add(int value, String name) {
		mColors.addElement(new ColorEntry(value, name, false));
	}

	private void loadUserColors() {
		try {
			String stored = PropertyManagerMe.getInstance().getProperty(PROPERTY_USER_COLORS);
			if (stored == null || stored.length() == 0) {
				return;
			}
			// Splits at ';' and then at the first ','. For "-16776961,Navy;" end is 14 and the
			// entry "-16776961,Navy" has its comma at 9, so value -16776961 and name "Navy" are
			// added. start then becomes 15, the length, which ends the loop. Segments with no
			// comma or an empty value part are skipped.
			int start = 0;
			while (start < stored.length()) {
				int end = stored.indexOf(';', start);
				if (end < 0) {
					end = stored.length();
				}
				String entry = stored.substring(start, end);
				int comma = entry.indexOf(',');
				if (comma > 0) {
					mColors.addElement(new ColorEntry(Integer.parseInt(entry.substring(0, comma)), entry.substring(comma + 1)));
				}
				start = end + 1;
			}
		} catch (Exception e) {
			// A bad number stops the loading: entries before it stay in the list, later ones are
			// lost, and the error is only logged.
			Log.logErrorNoUi("ColorManager.load " + e);
		}
	}

	private void storeUserColors() throws Exception {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mColors.size(); i++) {
			ColorEntry c = (ColorEntry) mColors.elementAt(i);
			// Only user-defined entries are written, and the whole property is replaced each time.
			if (c.mUserDefined) {
				c.serialize(sb);
			}
		}
		PropertyManagerMe.getInstance().setProperty(PROPERTY_USER_COLORS, sb.toString());
	}

	/** Predefined colours first, then the user's. */
	public Vector getColors() {
		return mColors;
	}

	/**
	 * Keeps a composed colour; one of the same name is replaced.
	 */
	public void addUserColor(ColorEntry color) throws Exception {
		// Runs backwards so that removing an element does not shift one not yet visited. Only
		// user-defined entries of that name go; a predefined colour with the same name stays.
		for (int i = mColors.size() - 1; i >= 0; i--) {
			ColorEntry c = (ColorEntry) mColors.elementAt(i);
			if (c.mUserDefined && c.mColorName.equals(color.mColorName)) {
				mColors.removeElementAt(i);
			}
		}
		// The caller's own entry is marked and appended at the end before the property is
		// rewritten, so a store failure propagates after the list has already changed.
		color.mUserDefined = true;
		mColors.addElement(color);
		storeUserColors();
	}

	/**
	 * The colour of a "#AARRGGBB" text: a known entry of that value, else a new entry named by the
	 * text.
	 */
	public ColorEntry findByHexString(String hex) {
		int value = ColorEntry.hexColorToInt(hex);
		// The first entry with the value wins, so Default beats a user colour of equal value. The
		// new entry made on no match is not added to the list.
		for (int i = 0; i < mColors.size(); i++) {
			ColorEntry c = (ColorEntry) mColors.elementAt(i);
			if (c.mColorValue == value) {
				return c;
			}
		}
		return new ColorEntry(value, hex);
	}
}
