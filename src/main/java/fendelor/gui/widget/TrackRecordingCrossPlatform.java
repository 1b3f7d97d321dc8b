/*
 * Builds an Android view with a name field, a row of three buttons and a filter check box whose
 * state is saved in a property. A click is handled according to the current recording state of the
 * application's track management. After each click, refresh() sets the button texts and the
 * enabled flags again from that state. Changes made elsewhere are posted to the UI thread through
 * GuiMaster.callSerially and end in the same refresh().
 */
package fendelor.gui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import javax.microedition.midlet.MIDlet;

import onyx.microedition.lcdui.WidgetFrame;

import shared.onyx.lang.StringTable;
import shared.onyx.microedition.lcdui.WidgetStatus;
import shared.onyx.track.Track;
import shared.onyx.track.TrackUtil;
import shared.onyx.util.Log;

import fendelor.apps.common.Application;
import fendelor.apps.common.ITrackManagement;
import fendelor.gui.GuiMaster;
import fendelor.track.TrackManagementDialog;
import fendelor.track.TrackNameTextField;
import fendelor.util.PropertyManagerMe;

/**
 * The track recording widget: a name field (with automatic names), Start/Stop, Pause/Continue, a
 * button that adds a waypoint and the "use filter" switch. Start records into tracks/&lt;name&gt;.trk;
 * an existing file is continued with a new segment.
 */
public class TrackRecordingCrossPlatform extends WidgetFrame implements View.OnClickListener
{
	/**
	 * The check box writes this value as "true" or "false", using String.valueOf.
	 */
	static final String PROPERTY_FILTER = "use filter";
	private final TrackNameTextField mName;
	private final Button mStartStop;
	private final Button mPause;
	private final Button mWaypoint;
	private final CheckBox mFilter;

	public TrackRecordingCrossPlatform()
	{
		super(StringTable.mCmdRecordTrack, true, false, "TrackRecording");
		mName = new TrackNameTextField(StringTable.mTrackRecording_AddTrackNameHint, TrackUtil.getDefaultTrackName());
		LinearLayout main = new LinearLayout(MIDlet.getContext());
		main.setOrientation(LinearLayout.VERTICAL);
		main.addView(mName.getView());
		LinearLayout row = new LinearLayout(MIDlet.getContext());
		mStartStop = button(row);
		mPause = button(row);
		mWaypoint = button(row);
		mWaypoint.setText(StringTable.mTrackRecording_AddWaypoint);
		main.addView(row);
		mFilter = new CheckBox(MIDlet.getContext());
		mFilter.setText(StringTable.mTrackRecording_WithFilter);
		try
		{
			mFilter.setChecked(PropertyManagerMe.getInstance().getPropertyBool(PROPERTY_FILTER));
		}
		catch (Exception e)
		{
			// the switch starts off
		}
		mFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged(CompoundButton b, boolean checked)
			{
				try
				{
					// This runs on every toggle; if the write fails, the error is only logged and
					// the box keeps its new state.
					PropertyManagerMe.getInstance().setProperty(PROPERTY_FILTER, String.valueOf(checked));
				}
				catch (Exception e)
				{
					Log.logErrorNoUi("#TrackRecording.filter", e);
				}
			}
		});
		main.addView(mFilter);
		setContentView(main);
		// The Start/Stop and Pause buttons get their text only here, so this call must come after
		// all the views are built.
		refresh();
	}

	private Button button(LinearLayout row)
	{
		Button b = new Button(MIDlet.getContext());
		b.setOnClickListener(this);
		// A width of 0 with a weight of 1 makes the three buttons share the row equally.
		row.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return b;
	}

	private static ITrackManagement tm()
	{
		return Application.getInstance().getTrack();
	}

	/** Buttons and name field after the recording state. */
	public void refresh()
	{
		int state = tm().getRecordTrackStateApp();
		boolean stopped = state == ITrackManagement.RecordingStopped;
		mStartStop.setText(stopped ? StringTable.mTrackRecording_RecordStart : StringTable.mTrackRecording_RecordStop);
		mPause.setText(state == ITrackManagement.RecordingPaused ? StringTable.mTrackRecording_RecordResume
			: StringTable.mTrackRecording_RecordPause);
		// While recording is stopped, Pause and Waypoint are disabled. The name can be edited only
		// while stopped, so it cannot change during a recording.
		mPause.setEnabled(!stopped);
		mWaypoint.setEnabled(!stopped);
		mName.setEnabled(stopped);
	}

	public void onClick(View v)
	{
		try
		{
			int state = tm().getRecordTrackStateApp();
			if (v == mStartStop)
			{
				// A paused recording does not count as stopped here, so Start/Stop ends it rather
				// than starting a new one.
				if (state == ITrackManagement.RecordingStopped)
					start();
				else
					tm().stopRecordTrackApp(false);
			}
			else if (v == mPause)
			{
				// Resume uses startRecordTrackApp() without arguments, which carries on with the
				// current track.
				if (state == ITrackManagement.RecordingPaused)
					tm().startRecordTrackApp();
				else
					tm().pauseRecordTrackApp();
			}
			else if (v == mWaypoint)
				TrackManagementDialog.addTrackPoint();
		}
		catch (Exception e)
		{
			Log.logError(StringTable.mError_0092, e);
		}
		// This call sits after the catch, so the buttons match the real state even when an action
		// fails.
		refresh();
	}

	/** Records into tracks/&lt;name&gt;.trk (the default name if the field is empty). */
	private void start() throws Exception
	{
		String name = mName.getString() != null ? mName.getString().trim() : "";
		if (name.length() == 0)
			name = TrackUtil.getDefaultTrackName();
		String dir = TrackManagementDialog.getTracksDir();
		// For example, name " walk " with dir "/sd/tracks" gives "/sd/tracks/walk.trk", and dir
		// "/sd/tracks/" gives the same path with no double slash.
		String path = dir + (dir.endsWith("/") ? "" : "/") + name + ".trk";
		Track t = new Track(true, path, false);
		// If the file already holds points, a new segment is started so the new points are not
		// joined to the last old one.
		if (t.getTrackPointCount() > 0)
			t.startSegment(false);
		tm().startRecordTrackApp(t, false);
	}

	/** The recording track was started, paused or stopped elsewhere. */
	public void notifyCurrentRecordingTrackChangedExternally(final Track track)
	{
		// The notification can come from outside the UI thread, so the view changes are run
		// through callSerially.
		GuiMaster.callSerially(new Runnable()
		{
			public void run()
			{
				// When the track is null, the name field keeps its text and only the buttons are
				// updated.
				if (track != null)
					mName.setString(track.getPrintName());
				refresh();
			}
		});
	}

	public void onWidgetStatusChanged(WidgetStatus newStatus)
	{
		refresh();
	}

	public String getIconName()
	{
		return "track.svg";
	}
}
