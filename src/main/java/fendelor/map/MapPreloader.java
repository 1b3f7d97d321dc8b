package fendelor.map;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;

import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;

/**
 * The form of a tile download or deletion: one check box with a progress bar per item (zoom level
 * or height data). Start runs load() on a worker thread, Cancel stops it; at the end the counts
 * are shown and completion() is called.
 */
public abstract class MapPreloader extends Form implements CommandListener, Runnable
{
	public static final Command START = new Command(StringTable.mStart, Command.OK, 1);
	public static final Command CANCEL = new Command(StringTable.mCancel, Command.CANCEL, 2);

	public ChoiceGroup[] mZoomLevel;
	public Gauge[] mProgress;
	public int mLength;
	public boolean mDeleteMode;

	public int mNumExist;
	public int mNumDownloads;
	public int mNumDownloadsOK;

	private volatile boolean mCanceled;
	private Thread mThread;
	private Displayable mPrevious;

	/**
	 * @param load_delete true: download, false: delete
	 */
	public MapPreloader(String title, boolean load_delete)
	{
		super(title);
		mDeleteMode = !load_delete;
		addCommand(START);
		addCommand(CANCEL);
		setCommandListener(this);
	}

	public void setlength(int length)
	{
		mLength = length;
		mZoomLevel = new ChoiceGroup[length];
		mProgress = new Gauge[length];
	}

	/**
	 * @param maxProgress number of tiles of the item
	 * @param selected initial check state
	 * @param enabled false: the item is shown but not offered for change
	 */
	public void setMapItem(int i, String text, Image img, int maxProgress, boolean selected, boolean enabled, Object tag)
	{
		ChoiceGroup cg = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
		cg.append(text, img);
		cg.setSelectedIndex(0, selected);
		mZoomLevel[i] = cg;
		mProgress[i] = new Gauge(null, false, Math.max(1, maxProgress), 0);
		if (enabled)
			append(cg);
		else
			append(new ImageItem(text, img, ImageItem.LAYOUT_DEFAULT, null));
		append(mProgress[i]);
	}

	/** Shows the form, remembering the screen to go back to. */
	public void show()
	{
		mPrevious = GuiMaster.getDefaultDisplay().getCurrent();
		GuiMaster.getDefaultDisplay().setCurrent(this);
	}

	public boolean isCanceled()
	{
		return mCanceled;
	}

	public void cancel()
	{
		mCanceled = true;
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == START)
		{
			if (mThread == null)
			{
				removeCommand(START);
				start();
			}
		}
		else if (c == CANCEL)
		{
			mCanceled = true;
			if (mThread == null && mPrevious != null)
				GuiMaster.getDefaultDisplay().setCurrent(mPrevious);
		}
	}

	/** Starts load() on a worker thread. */
	public synchronized Thread start()
	{
		mCanceled = false;
		mThread = new Thread(this, "MapPreloader");
		mThread.start();
		return mThread;
	}

	public void run()
	{
		boolean ok = false;
		String error = null;
		try
		{
			load();
			// a download of which no tile came failed (the server down or without the tiles)
			ok = !mCanceled && (mNumDownloads == 0 || mNumDownloadsOK > 0);
		}
		catch (Exception e)
		{
			Log.logErrorNoUi("MapPreloader", e);
			error = e.getMessage();
		}
		mThread = null;
		completion(ok);
		String msg = mDeleteMode ? mNumExist + " " + StringTable.mDelete
				: mNumDownloadsOK + "/" + mNumDownloads + " " + StringTable.mMapDownl + ", " + mNumExist + " +";
		if (error != null)
			msg += "\n" + error;
		AlertBox.showInfo(getTitle(), (ok ? StringTable.mMapDownlFinished : StringTable.mMapDownlFinishedError) + " " + msg);
	}

	/** Downloads or deletes the tiles of the selected items. */
	public abstract void load() throws Exception;

	public abstract void completion(boolean ok);
}
