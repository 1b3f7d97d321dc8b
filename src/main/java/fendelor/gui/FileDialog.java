package fendelor.gui;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ListLegacy;
import javax.microedition.lcdui.Ticker;

import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.util.Log;

import fendelor.util.Icons;

/**
 * A list of the files of a directory that match the filter (file name endings, with or without
 * the dot). Sub-directories can be entered and left (".."). Choosing a file calls
 * onFileSelected with its path; the extra commands are offered on each file (long tap) and go to
 * onCommandAction with the file's path.
 */
public abstract class FileDialog extends ListLegacy implements CommandListener {
	/** Flags: list directories, offer "..", list files, sort by name, show details. */
	public static final int FLAG_DIRS = 1;
	public static final int FLAG_PARENT = 2;
	public static final int FLAG_FILES = 4;
	public static final int FLAG_SORT = 8;
	public static final int FLAG_DETAILS = 16;

	/**
	 * Gives the shown name and a detail line of a file (e.g. a track's name and length).
	 */
	public interface IDetailProvider {
		String getName(String fileName);

		String getDetail(String fileName);
	}

	private String mRootDir;
	private String mDir;
	private int mFlags;
	private String[] mFilter;
	private IDetailProvider mDetailProvider;
	private Command[] mCommands;
	private String[] mAdditionalEntries = new String[0];
	/** paths of the rows; a directory ends with '/' */
	private Vector mRows = new Vector();

	public FileDialog(String title, String startDir, int flags, String[] filter) {
		this(title, startDir, flags, filter, null, null);
	}

	/**
	 * @param detailProvider null: the file names are shown
	 */
	public FileDialog(String title, String startDir, int flags, String[] filter, IDetailProvider detailProvider, Command[] cmds) {
		super(title, ListLegacy.IMPLICIT);
		mRootDir = toDir(startDir);
		mDir = mRootDir;
		mFlags = flags;
		mFilter = filter;
		mDetailProvider = detailProvider;
		mCommands = cmds;
		addCommand(GuiMaster.BACK_CMD);
		setCommandListener(this);
	}

	private static String toDir(String dir) {
		if (dir == null) {
			dir = "/";
		}
		if (dir.startsWith("file://")) {
			dir = dir.substring(7);
		}
		return dir.endsWith("/") ? dir : dir + "/";
	}

	/**
	 * Entries shown before the files (e.g. "none"); choosing one calls onFileSelected with its
	 * text.
	 */
	public void setAdditionalEntries(String[] entries) {
		mAdditionalEntries = entries != null ? entries : new String[0];
	}

	public String getDirectory() {
		return mDir;
	}

	private boolean matches(String name) {
		if (mFilter == null || mFilter.length == 0) {
			return true;
		}
		String lower = name.toLowerCase();
		for (int i = 0; i < mFilter.length; i++) {
			if (mFilter[i] == null) {
				continue;
			}
			String ext = mFilter[i].toLowerCase();
			if (lower.endsWith(ext.startsWith(".") ? ext : "." + ext)) {
				return true;
			}
		}
		return false;
	}

	/** Lists the current directory again. */
	private void fill() {
		deleteAll();
		mRows.removeAllElements();
		for (int i = 0; i < mAdditionalEntries.length; i++) {
			append(mAdditionalEntries[i], null);
			mRows.addElement(null);
		}
		if ((mFlags & FLAG_PARENT) != 0 && !mDir.equals(mRootDir)) {
			append("..", Icons.getDialogIcon("file.svg"));
			mRows.addElement("..");
		}
		String[] names = new File(mDir).list();
		if (names == null) {
			return;
		}
		if ((mFlags & FLAG_SORT) != 0) {
			Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
		}
		// directories first, then the files
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < names.length; i++) {
				String path = mDir + names[i];
				// an entry that matches the filter is a file, even a directory (a .pk package)
				boolean hasFilter = mFilter != null && mFilter.length > 0;
				boolean dir = !(hasFilter && matches(names[i])) && new File(path).isDirectory();
				boolean file = !dir && matches(names[i]);
				if (pass == 0 && dir && (mFlags & FLAG_DIRS) != 0) {
					append(names[i], Icons.getDialogIcon("file.svg"));
					mRows.addElement(path + "/");
				} else if (pass == 1 && file && (mFlags & FLAG_FILES) != 0) {
					ListItem item = createItem(path, names[i]);
					item.mCommands = mCommands;
					append(item);
					mRows.addElement(path);
				}
			}
		}
	}

	private ListItem createItem(String path, String name) {
		String text = name;
		String detail = null;
		if (mDetailProvider != null) {
			try {
				String n = mDetailProvider.getName(path);
				text = n != null ? n : name;
				if ((mFlags & FLAG_DETAILS) != 0) {
					detail = mDetailProvider.getDetail(path);
				}
			} catch (Exception e) {
				Log.logErrorNoUi("FileDialog detail " + name, e);
			}
		}
		return new ListItem(text, Icons.getDialogIcon("track.svg"), detail);
	}

	/**
	 * Lists the directory and shows the dialog.
	 */
	public void showDisplayable() {
		setTicker(null);
		fill();
		GuiMaster.getDefaultDisplay().setCurrent(this);
	}

	/**
	 * Shows text as running progress until the dialog is shown again.
	 */
	public void showProgress(String text) {
		setTicker(new Ticker(text));
	}

	public void commandAction(Command c, Displayable d) {
		if (c == GuiMaster.BACK_CMD) {
			hide();
			return;
		}
		int idx = getSelectedIndex();
		if (idx < 0 || idx >= mRows.size()) {
			return;
		}
		String path = (String) mRows.elementAt(idx);
		if (path == null) {
			onFileSelected(getString(idx));
		} else if (path.equals("..")) {
			String parent = mDir.substring(0, mDir.length() - 1);
			mDir = parent.substring(0, parent.lastIndexOf('/') + 1);
			fill();
		} else if (path.endsWith("/")) {
			mDir = path;
			fill();
		} else if (c == SELECT_COMMAND) {
			onFileSelected(path);
		} else {
			onCommandAction(c, path);
		}
	}

	public abstract void onFileSelected(String fileName);

	/** One of the extra commands was chosen on a file. */
	public void onCommandAction(Command c, String fileName) {
	}

	/** Called by Back: the subclass returns to its screen. */
	public abstract void hide();

	@Override
	public String toString() {
		return "FileDialog " + mDir;
	}
}
