package fendelor.plugins.FileSync;

import java.io.File;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.FormLegacy;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import shared.onyx.ftp.server.FtpConfig;
import shared.onyx.ftp.server.FtpServer;
import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

import fendelor.apps.common.Application;
import fendelor.gui.GuiMaster;

/**
 * Synchronises app folders with the desktop application: while shown, an FTP server on port
 * 1521 serves the app directory (its address is shown). On Back the server stops and
 * onHide(localfileModifications) tells whether files of the chosen folders changed meanwhile.
 */
public class FileSyncDialog extends FormLegacy implements CommandListener
{
	public static final int SYNC_TRACKS = 1;
	public static final int SYNC_MAPS = 2;
	public static final int SYNC_POIS = 4;
	public static final int SYNC_OVERLAYS = 8;
	private static final String[] DIRS = { "tracks", "maps", "pois", "overlays" };

	private final int mFlags;
	private final TextField mUrl = new TextField(null, "-", 100, TextField.ANY);
	private FtpServer mServer;
	private String mSnapshot;

	/** @param syncFlags SYNC_* folders whose changes onHide reports */
	public FileSyncDialog(int syncFlags)
	{
		super(StringTable.mHelpFTPConnect);
		mFlags = syncFlags;
		append(new StringItem(null, StringTable.mFileSyncInfo_Android));
		append(mUrl);
		addCommand(GuiMaster.BACK_CMD);
		setCommandListener(this);
	}

	@Override
	public void showDisplayable()
	{
		mSnapshot = snapshot();
		super.showDisplayable();
		try
		{
			mServer = new FtpServer()
			{
				public void onServerSocketCreated()
				{
					final String ip = getLocalAddress();
					GuiMaster.callSerially(new Runnable()
					{
						public void run()
						{
							mUrl.setString("ftp://" + ip + ":1521");
						}
					});
				}
			};
			mServer.startAsync(new FtpConfig(1521, Application.getInstance().getDirectory("app"), ""));
		}
		catch (Exception e)
		{
			Log.logError("FTP", e);
		}
	}

	/** Called after the dialog closed. */
	protected void onHide(boolean localfileModifications)
	{
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c != GuiMaster.BACK_CMD)
			return;
		if (mServer != null)
			mServer.stop();
		hideDisplayable();
		onHide(!snapshot().equals(mSnapshot));
	}

	/** Names, sizes and times of the files in the chosen folders. */
	private String snapshot()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < DIRS.length; i++)
		{
			if ((mFlags & (1 << i)) == 0)
				continue;
			try
			{
				File[] files = new File(StringHelper.removeFileUrlPrefix(Application.getInstance().getDirectory(DIRS[i]))).listFiles();
				if (files != null)
					for (File f : files)
						sb.append(f.getName()).append(':').append(f.length()).append(':').append(f.lastModified()).append('\n');
			}
			catch (Exception e)
			{
				Log.logErrorNoUi("FileSync " + DIRS[i], e);
			}
		}
		return sb.toString();
	}
}
