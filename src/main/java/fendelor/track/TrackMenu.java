/*
 * Shows an overlay list of details and actions for one track. appendEx returns each row's
 * position, which is stored in the Index fields so commandAction can map the selected row back to
 * its action. The navigation row is added only when a navigation service exists, and mirroring
 * runs as a background UITask.
 */
package fendelor.track;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import platform.services.ServiceManager;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.ListItem;
import shared.onyx.microedition.lcdui.RichList;
import shared.onyx.microedition.lcdui.VisualisationMode;
import shared.onyx.services.IMailService;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;
import shared.onyx.util.Executor;
import shared.onyx.util.IconState;
import shared.onyx.util.Log;
import shared.onyx.util.UITask;

import fendelor.apps.common.Application;
import fendelor.apps.common.OpenTrackReason;
import fendelor.gui.AlertBox;
import fendelor.gui.GuiMaster;
import fendelor.util.Icons;

public class TrackMenu extends RichList implements CommandListener
{
	/**
	 * Row positions returned by appendEx; a field stays -1 when its row is not added, as IndexNavi
	 * does without a navigation service.
	 */
	private int IndexName = -1;
	private int IndexNavi = -1;
	private int IndexSend = -1;
	private int IndexMirror = -1;
	private Track mTrack = null;

	public TrackMenu(Track track)
	{
		super(StringTable.mTrackStatistic_TrackInfo, Choice.IMPLICIT);
		setVisualisationModeEx(VisualisationMode.DisplayAsOverlay);
		mTrack = track;
		String name = mTrack.getPrintName();
		String startTime = mTrack.getPrintStartTime();
		String endTime = mTrack.getPrintEndTime();

		IndexName = appendEx(new ListItem(name,
			Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default, "track.svg"),
			StringTable.mTrackDlg_RecordTrackName, -1, false, true));
		if (ServiceManager.me().getNaviService() != null)
			IndexNavi = appendEx(new ListItem(StringTable.mCmdNavigateToStart,
				Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default,
							  "statistic_distance_start.svg"),
				StringTable.mTrackDlg_NavigateToStartInfo, -1, false, true));
		IndexSend = appendEx(new ListItem(StringTable.mSendFile, Icons.getIcon(Icons.
			mIconStyleSet.ListsStyle, IconState.Default,
			"nms_send.svg"), StringTable.mTrackDlg_SendTrackInfo, -1,
			false, true));
		IndexMirror = appendEx(new ListItem(StringTable.mTrackDlg_MirrorTrack,
											Icons.getIcon(Icons.mIconStyleSet.ListsStyle, IconState.Default,
			"open_track.svg"), StringTable.mTrackDlg_MirrorTrackInfo, -1,
			false, true));
		// The start and end time row keeps no index, so selecting it matches no branch in
		// commandAction.
		appendEx(new ListItem(StringTable.mTrackDlg_StartTime + ": " + startTime + ", " +
							  StringTable.
							  mTrackDlg_EndTime + ": " + endTime, Icons.getIcon(Icons.mIconStyleSet.ListsStyle,
				IconState.Default, "hourglass.svg"),
							  StringTable.mTrackDlg_StartEndTime, -1, false, true));
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		try
		{
			if (c == AlertBox.CANCEL || c == GuiMaster.BACK_CMD)
			{
				hide();
			}
			else if (c == SELECT_COMMAND)
			{
				int i = getSelectedIndex();
				// The row itself shows the printable name, while selecting it shows the file name
				// from getName.
				if (i == IndexName)
					AlertBox.showInfo2(StringTable.mFileName, mTrack.getName());
				else if (i == IndexNavi)
				{
					try
					{
						// Navigation targets the first track point, which is the track start.
						TrackPoint coord_end = mTrack.getTrackPoint(0);
						AlertBox.showIntentGeo(null, coord_end);
					}
					catch (Exception ex)
					{
						Log.logErrorNoUi("Fehlerhafter Track", ex);
					}
				}
				else if (i == IndexSend)
				{
					// The mail attaches the track file at its getName path; without a mail service
					// nothing happens.
					String name = mTrack.getPrintName();
					String path = mTrack.getName();
					IMailService mailService = ServiceManager.me().getMailService();
					if (mailService != null)
						mailService.sendEmailUi(null, null, new String[]
							{""}, "ape@map Track", "Track: " + name, new String[]
							{path});
				}
				else if (i == IndexMirror)
				{
					// Mirrors the track, then reads it again from the same file and opens it
					// through the application; show stops the ticker and logs any error.
					Executor.exec(new UITask()
					{
						public void init() throws Exception
						{
							GuiMaster.startProgressAnimationTicker(true, StringTable.mLoadTrack);
							TrackMenu.this.mTrack.mirror();
							Track t = new Track(false, TrackMenu.this.mTrack.getName(), true);
							Application.getInstance().getTrack()
								.openTrackApp(t, true, OpenTrackReason.ByUserDirectly);
						}

						public void show()
						{
							GuiMaster.startProgressAnimationTicker(false, StringTable.mLoadTrack);
							if (mErr != null)
							{
								mErr.printStackTrace();
								Log.logError(StringTable.mError_0096, mErr);
							}
						}
					});
				}
			}
		}
		catch (Exception e)
		{
			// Any exception from the selected action is logged here, so the menu stays open.
			Log.logError("Operation fehlgeschlagen!", e);
		}
	}

	public void hide()
	{
		// Returns the display to the layer canvas.
		GuiMaster.getDefaultDisplay().setCurrent(GuiMaster.getInstance().mLayerCanvas);
	}
}
