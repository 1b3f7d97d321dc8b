package fendelor.gui;

import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.TextField;

import shared.onyx.lang.StringTable;
import shared.onyx.mainmenu.ISubMenu;
import shared.onyx.mainmenu.ISubMenuItem;
import shared.onyx.mainmenu.MenuItemDef;
import shared.onyx.microedition.lcdui.CheckBoxItem;
import shared.onyx.microedition.lcdui.SimpleButton;
import shared.onyx.util.Log;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.PropertyValidatorChoice;

import fendelor.apps.common.Application;
import fendelor.util.ProfileStorage;
import fendelor.util.PropertyManagerMe;

/**
 * The properties dialog: one editor per registered setting (check box for yes/no, choice for a
 * list of choices, text field otherwise), grouped in sections by the settings' group bits. An
 * edited value is written at once through PropertyManagerMe, which tells the setting's listener.
 * Entries added as a submenu (plugins) are buttons below the settings; they are kept for every
 * dialog.
 */
public class PropertyViewerMe extends FormLegacy implements ISubMenu, ItemStateListener, CommandListener {
	/** Sections: title and the group bits shown in them, in display order. */
	private static final int[] SECTION_GROUPS = { 1 | 32, 256, 64 | 8192, 8 | 16, 2 | 4 | 512, ~(1 | 32 | 256 | 64 | 8192 | 8 | 16 | 2 | 4 | 512) };

	private static final Command CMD_PROFILE_SAVE = new Command(StringTable.mPropertiesProfilSave, Command.SCREEN, 3);
	private static final Command CMD_PROFILE_LOAD = new Command(StringTable.mPropertiesProfilLoad, Command.SCREEN, 4);
	private static final String PROFILE_FILE = "profile.txt";

	/** Editors of all dialogs and forms, with the property each one edits. */
	private static Map mEditors = new WeakHashMap();
	/** Entries added through ISubMenu. */
	private static Vector mAdditionalItems = new Vector();

	private PropertyManagerMe mPropertyManager;
	private Displayable mPrevious;

	public PropertyViewerMe() {
		super(StringTable.mProperties);
		addCommand(GuiMaster.BACK_CMD);
		addCommand(CMD_PROFILE_SAVE);
		addCommand(CMD_PROFILE_LOAD);
		setCommandListener(this);
		setItemStateListener(this);
	}

	private static String[] getSectionTitles() {
		return new String[] { StringTable.mPropertiesGen, StringTable.mPropertiesGui, StringTable.mPropertiesMap,
				StringTable.mPropertiesGPS, StringTable.mPropertiesTrack, StringTable.mPropertiesPlugins };
	}

	/**
	 * Opens the property store (off the UI thread: the first call reads the record store).
	 */
	public void initPropertyManager() throws Exception {
		mPropertyManager = PropertyManagerMe.getInstance();
	}

	/**
	 * Shows the settings of every group.
	 */
	public void showDisplayable() {
		show(-1, true, StringTable.mProperties);
	}

	/**
	 * Shows the settings whose group shares a bit with groupMask (-1: all).
	 * @param withAdditional also the buttons of the added entries and the profile commands
	 */
	public void show(int groupMask, boolean withAdditional, String title) {
		try {
			if (mPropertyManager == null) {
				initPropertyManager();
			}
			setTitle(title);
			deleteAll();
			String[] titles = getSectionTitles();
			for (int s = 0; s < SECTION_GROUPS.length; s++) {
				int mask = SECTION_GROUPS[s] & groupMask;
				if (mask == 0) {
					continue;
				}
				Vector names = new Vector();
				Enumeration e = mPropertyManager.getProperties(mask);
				while (e.hasMoreElements()) {
					String name = (String) e.nextElement();
					if (isInEarlierSection(name, s, groupMask)) {
						continue;
					}
					names.addElement(name);
				}
				if (names.size() > 0) {
					String[] n = new String[names.size()];
					names.copyInto(n);
					if (groupMask == -1) {
						append(new Spacer(titles[s]));
					}
					addPropertiesToForm(this, n);
				}
			}
			if (!withAdditional) {
				removeCommand(CMD_PROFILE_SAVE);
				removeCommand(CMD_PROFILE_LOAD);
			} else {
				addCommand(CMD_PROFILE_SAVE);
				addCommand(CMD_PROFILE_LOAD);
				for (int i = 0; i < mAdditionalItems.size(); i++) {
					final MenuItemDef def = (MenuItemDef) mAdditionalItems.elementAt(i);
					append(new SimpleButton(def.getText()) {
						protected void onClick() {
							if (def.getCallback() != null) {
								def.getCallback().onMenuItemSelected(def);
							}
						}
					});
				}
			}
			mPrevious = GuiMaster.getDefaultDisplay().getCurrent();
			GuiMaster.getDefaultDisplay().setCurrent(this);
		} catch (Exception e) {
			Log.logError(StringTable.mError_0045, e);
		}
	}

	private boolean isInEarlierSection(String name, int section, int groupMask) {
		int group = mPropertyManager.getPropertyTypeInfo(name).mGroupId;
		for (int s = 0; s < section; s++) {
			if ((SECTION_GROUPS[s] & groupMask & group) != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends an editor for each of the named settings (hidden ones and those without a title are
	 * left out). The form's item state listener must hand changes to requestForwardToPropertyItem.
	 */
	public static void addPropertiesToForm(FormLegacy form, String[] names) {
		try {
			PropertyManagerMe pm = PropertyManagerMe.getInstance();
			for (int i = 0; i < names.length; i++) {
				Item item = createEditor(pm, names[i]);
				if (item != null) {
					mEditors.put(item, names[i]);
					form.append(item);
				}
			}
		} catch (Exception e) {
			Log.logError(StringTable.mError_0045, e);
		}
	}

	private static Item createEditor(PropertyManagerMe pm, String name) throws Exception {
		PropertyTypeInfo info = pm.getPropertyTypeInfo(name);
		if (info.isHidden() || info.mTitle == null) {
			return null;
		}
		String value = pm.getProperty(name);
		if (info.mType == PropertyTypeInfo.TYPE_BOOL) {
			CheckBoxItem cb = new CheckBoxItem(info.mTitle, name);
			cb.setSelectedIndex("true".equals(value));
			return cb;
		}
		if (info.mValidator instanceof PropertyValidatorChoice && ((PropertyValidatorChoice) info.mValidator).mChoices != null) {
			String[] choices = ((PropertyValidatorChoice) info.mValidator).mChoices;
			ChoiceGroup cg = new ChoiceGroup(info.mTitle, Choice.POPUP, choices, null);
			int idx = indexOfChoice(choices, value);
			if (idx >= 0) {
				cg.setSelectedIndex(idx, true);
			}
			return cg;
		}
		int constraints = info.mType == PropertyTypeInfo.TYPE_NUMBER ? TextField.NUMERIC : TextField.ANY;
		return new TextField(info.mTitle, value != null ? value : "", 256, constraints);
	}

	private static int indexOfChoice(String[] choices, String value) {
		if (value == null) {
			return -1;
		}
		try {
			int i = Integer.parseInt(value.trim());
			return i >= 0 && i < choices.length ? i : -1;
		} catch (NumberFormatException e) {
			for (int i = 0; i < choices.length; i++) {
				if (choices[i].equals(value)) {
					return i;
				}
			}
			return -1;
		}
	}

	/** The value an editor holds, in the form the property stores. */
	private static String getEditorValue(Item item) {
		if (item instanceof CheckBoxItem) {
			return ((CheckBoxItem) item).isSelected() ? "true" : "false";
		}
		if (item instanceof ChoiceGroup) {
			return "" + ((ChoiceGroup) item).getSelectedIndex();
		}
		if (item instanceof TextField) {
			return ((TextField) item).getString();
		}
		return null;
	}

	/**
	 * Writes the value of a property editor. Values the setting's validator refuses are not
	 * written.
	 * @return true if the item is a property editor (the change is handled)
	 */
	public static boolean requestForwardToPropertyItem(Item item) {
		String name = (String) mEditors.get(item);
		if (name == null) {
			return false;
		}
		try {
			PropertyManagerMe pm = PropertyManagerMe.getInstance();
			String value = getEditorValue(item);
			if (value != null && pm.getPropertyTypeInfo(name).isValid(value) && !value.equals(pm.getProperty(name))) {
				pm.setProperty(name, value, true);
			}
		} catch (Exception e) {
			Log.logError(StringTable.mError_0045, e);
		}
		return true;
	}

	public void itemStateChanged(Item item) {
		requestForwardToPropertyItem(item);
	}

	private String getProfileFile() throws Exception {
		String dir = Application.getInstance().getDirectory("app");
		return dir.endsWith("/") ? dir + PROFILE_FILE : dir + "/" + PROFILE_FILE;
	}

	public void commandAction(Command c, Displayable d) {
		try {
			if (c == CMD_PROFILE_SAVE) {
				String file = getProfileFile();
				ProfileStorage.store(file, ProfileStorage.FLAG_ALL);
				AlertBox.showInfo(StringTable.mPropertiesProfilSave, StringTable.mPropertiesProfilSaveInfo + "\n" + file);
				return;
			} else if (c == CMD_PROFILE_LOAD) {
				ProfileStorage.load(getProfileFile());
				AlertBox.showInfo(StringTable.mPropertiesProfilLoad, StringTable.mPropertiesProfilLoadInfo);
				return;
			}
		} catch (Exception e) {
			Log.logError(StringTable.mError_0045, e);
			return;
		}
		// Back
		if (mPrevious != null && mPrevious != this) {
			GuiMaster.getDefaultDisplay().setCurrent(mPrevious);
		} else {
			GuiMaster.setLayerCanvasDisplay();
		}
	}

	// --- ISubMenu: entries of plugins (e.g. the quick commands) -----------------------------

	public ISubMenuItem addItem(MenuItemDef item) {
		// a plugin initialised again replaces its entry of the same text
		for (int i = mAdditionalItems.size() - 1; i >= 0; i--) {
			MenuItemDef cur = (MenuItemDef) mAdditionalItems.elementAt(i);
			if (cur == item || (cur.getText() != null && cur.getText().equals(item.getText()))) {
				mAdditionalItems.removeElementAt(i);
			}
		}
		mAdditionalItems.addElement(item);
		return null;
	}

	public void removeAll() {
		mAdditionalItems.removeAllElements();
	}

	public int getItemCount() {
		return mAdditionalItems.size();
	}

	public void updateHiddenChecks() {
	}
}
