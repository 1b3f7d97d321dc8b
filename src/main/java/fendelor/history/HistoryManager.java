package fendelor.history;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.io.Connector;

import shared.onyx.io.FileIo;
import shared.onyx.location.Coordinate;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;
import shared.onyx.util.VectorNS;

import fendelor.apps.common.Application;

/**
 * Manages simple history for user convenience.
 *
 */
public class HistoryManager {
	//! history entries are saved in that file.
	private static final String FILENAME_SEARCH_HISTORY = "searchhistory.txt";
	
	/**
	 * Beyond this count the oldest entry is dropped.
	 */
	private static final int MAX_HISTORY_LENGTH = 30;

	//! history entries, most recent first.
	private VectorNS<IHistoryEntry> mHistoryData = new VectorNS<IHistoryEntry>();

	//! synchronization mutex for this singleton.
	private Object mLock = new Object();

	//! type tokens used for serialization
	public static final String TOKEN_TOUR = "TourEntry",
		TOKEN_TRACK = "TrackEntry", 
		TOKEN_LOCATION = "LocationEntry",
		TOKEN_LASTLOCATION = "LastLocationEntry";
	
	
	/**
	 * Created when the class loads, so the history file is read on first use.
	 */
	public static HistoryManager mInstance = new HistoryManager();

	/**
	 * Creates the history and loads its entries from the history file.
	 */
	public HistoryManager() {
		load();
	}

	public void add(IHistoryEntry entry) {
		add(entry, true);
	}
	/**
	 * An entry equal to the new one is removed first, so adding moves it to the front with no
	 * duplicates. save false lets load fill the list without rewriting the file.
	 */
	public void add(IHistoryEntry entry, boolean save) {
		synchronized (mLock) {
			mHistoryData.removeElement(entry);
			mHistoryData.insertElementAt(entry, 0);
			if (mHistoryData.size() > MAX_HISTORY_LENGTH) {
				mHistoryData.removeElementAt(mHistoryData.size() - 1);
			}
			if (save) {
				save();
			}
		}
	}

	public void remove(IHistoryEntry entry) {
		synchronized (mLock) {
			mHistoryData.removeElement(entry);
			save();
		}
	}

	/**
	 * idx counts in getEntries order, most recent first.
	 */
	public void remove(int idx) {
		synchronized (mLock) {
			mHistoryData.removeElementRangeAt(idx, 1);
			save();
		}
	}
	public void removeAll() {
		synchronized (mLock) {
			mHistoryData.removeAllElements();
			save();
		}
	}

	/** 
	 * @return all history entries.
	 */
	public IHistoryEntry[] getEntries() {
		synchronized (mLock) {
			// Returns a copy; later changes are not reflected in it.
			return mHistoryData.toArray(new IHistoryEntry[mHistoryData.size()]);
		}
	}

	/**
	 * @param history			serialized history entry, fields separated by ';'.
	 * @return the deserialized entry, or null if the type is unknown.
	 * @throws Exception
	 */
	private IHistoryEntry deserializeFromString(String history) throws Exception {
		IHistoryEntry retVal = null;

		// parse data
		String[] kvp = StringHelper.split(history, ';', 3);
		String type = kvp[0];
		if (type.equals(TOKEN_TOUR)) {
			retVal = new TourEntry(kvp[1]);
		} else if (type.equals(TOKEN_TRACK)) {
			retVal = new TrackEntry(kvp[1]);
		} else if (type.equals(TOKEN_LOCATION)) {
			retVal = new LocationEntry(kvp[2], new Coordinate(kvp[1]));
		} else if (type.equals(TOKEN_LASTLOCATION)) {
			retVal = new LastLocationEntry(kvp[2], new Coordinate(kvp[1]));
		}
		return retVal;

	}
	/** Store history entries to file. */
	private void save() {
		try {
			// store string search history in a file, one line per entry
			String historyFile = getHistoryFile();
			// Callers hold mLock, so the list does not change while it is written.
			new FileIo(historyFile, Connector.READ_WRITE) {
				protected void process(InputStream is,
						OutputStream os, Object o) throws Exception {
					PrintStream pw = new PrintStream(os);
					for (IHistoryEntry entry: mHistoryData) {
						pw.println(entry.serializeToString());
					}
					pw.flush();		
				}
			}.process();
		} catch (Exception e) {
			Log.logErrorNoUi("save History failed!", e);
		}
	}


	/*
	 * Read the lines of the history file and deserialize them to history entries, if possible.
	 * See deserializeFromString for the deserialization process.
	 */
	private void load() {
		try {
			String historyFile = getHistoryFile();
			if (FileIo.exists(historyFile)) {
				// check size, do not read oversize files
				long size = FileIo.getFileSize(historyFile);
				// Files over 1 MiB (1048576 bytes) are deleted instead of read.
				if (size > 1024 * 1024) {
					Log.logErrorNoUi("HistoryFile oversize: " + size + "file: " + historyFile);
					FileIo.deleteNoError(historyFile);
				} else {
					Vector<String> entries = FileIo.file2LinesFromEnd(historyFile, -1);
					int l = entries.size();
					StringBuffer buf2 = new StringBuffer();
					StringBuffer buf3 = new StringBuffer();
					// Each add inserts at the front, so the last line processed ends up first.
					for (int i = 0; i < l; i++) {
						String entrySerialized = entries.elementAt(i);
						IHistoryEntry entry = deserializeFromString(entrySerialized);
						if (entry != null) {
							add(entry, false);
						}
					}
				}

			}	
		} catch (Exception e) {
			Log.logErrorNoUi("load History failed!", e);
		}
	}

	private static String getHistoryFile() throws Exception {
		// history is stored in the app directory
		return FileIo.combinePath(Application.getInstance().getDirectory("app"), FILENAME_SEARCH_HISTORY);
	}
}
