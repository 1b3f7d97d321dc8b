package shared.onyx.track;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import shared.onyx.io.FileDB;
import shared.onyx.location.Coordinate;
import shared.onyx.map.IMapDescriptor;
import shared.onyx.mapobject.GeoPoint;
import shared.onyx.mapobject.Poi;
import shared.onyx.track.importexport.TrackImporterGpx;
import shared.onyx.util.VectorNS;

/**
 * A track: points (in segments), waypoints and what is derived from them (statistic, bounds,
 * elevation graph). Read from a .trk file, a .gpx file or a stream, written as .trk.
 * <p>
 * .trk format (UTF-8, one item a line): the first line is {@code [track]}, then header lines
 * {@code key=value} (name = print name, doc = tour document next to the track), then
 * {@code p lat lon alt seconds [heartrate]} for a point, {@code s} before the first point of a
 * new segment, {@code w lat lon alt seconds text} for a waypoint. Unknown lines are skipped, so
 * a recording can append lines in any order.
 */
public class Track
{
	/** format of the stream constructor: .trk text */
	public static final int FORMAT_TRK = 2;
	/** save(): write only the lines not yet in the file */
	public static final int SAVE_APPEND = 1;
	/** save(): rewrite the whole file */
	public static final int SAVE_FULL = 4;

	public static final String TRK_START = "[track]";

	/** Points and waypoints of a track. */
	public static class TrackData
	{
		public VectorNS<TrackPoint> mPoints = new VectorNS<TrackPoint>();
		public VectorNS<TrackPoint> mWaypoints = new VectorNS<TrackPoint>();
		/** number of segments after the first one */
		public int mSegmentCounter;
		/** first and last point of every segment, in pairs */
		public VectorNS<TrackPoint> mSegmentStartEndPoints = new VectorNS<TrackPoint>();
		/** index into the smart points nearest to the last asked coordinate, -1 = unknown */
		public int mNearestPoint = -1;
	}

	public TrackData mTrackData = new TrackData();
	public TrackStatistic mTrackStatistic;
	public TrackPoint mMinAltTrackPoint;
	public TrackPoint mMaxAltTrackPoint;
	/** elevation profile of the smart points: (altitude << 18) | (distance_m / 4 & 0x3FFFF) */
	public Vector<Integer> mGraph = new Vector<Integer>();
	/** set for tracks from a tour package */
	public boolean mNeedLic;
	/** the opened track may be changed (drawn/edited); POIs are then stored into it */
	public boolean mEditable;
	public TrackPoint mCurrentViewTrackPoint;
	public TrackPoint mCurrentLengthTrackPoint;
	public Coordinate mCurrentLengthCoordinate;

	private static final int MAX_SMART_POINTS = 1000;

	private String mName;
	private String mPrintName;
	private String mDocument;
	private boolean mMirrored;
	private boolean mRecording;
	private long mRecordingStartMs;
	private long mPausedAtMs;
	private long mPauseSeconds;
	private boolean mNextStartsSegment;
	private int mSavedPoints;
	private int mSavedWaypoints;
	private float mLength;
	private TrackPoint mTopLeft;
	private TrackPoint mBottomRight;
	private TrackPoint mDirectionPoint;
	private Coordinate mNearestFor;
	private VectorNS<TrackPoint> mSmartPoints;
	private IMapDescriptor mMapDescriptor;

	/** An empty track in memory (no file until setName). */
	public Track()
	{
		mRecordingStartMs = System.currentTimeMillis();
		recalc(true);
	}

	public Track(String file) throws Exception
	{
		this(false, file, true);
	}

	public Track(String file, boolean view) throws Exception
	{
		this(false, file, view);
	}

	/**
	 * @param dynamic the track is recorded into: a missing file is no error
	 * @param view    build the elevation graph too
	 */
	public Track(boolean dynamic, String file, boolean view) throws Exception
	{
		mName = file;
		mRecordingStartMs = System.currentTimeMillis();
		InputStream is = null;
		if (!dynamic || exists(file))
			is = openStream(file);
		try
		{
			if (is != null)
			{
				if (file.toLowerCase(Locale.ROOT).endsWith(".gpx"))
					TrackImporterGpx.read(is, this);
				else
					read(is);
			}
		}
		finally
		{
			if (is != null)
				is.close();
		}
		mSavedPoints = getTrackPointCount();
		mSavedWaypoints = getWayPointCount();
		recalc(view);
	}

	/** Reads a track from a stream (format FORMAT_TRK); it has no file name until setName. */
	public Track(boolean dynamic, int format, InputStream is, boolean view) throws Exception
	{
		mRecordingStartMs = System.currentTimeMillis();
		if (format != FORMAT_TRK)
			throw new Exception("Unknown track format " + format);
		read(is);
		recalc(view);
	}

	// ------------------------------------------------------------------ reading and writing

	private static boolean exists(String file)
	{
		return file != null && (file.indexOf(".pk/") >= 0 || new java.io.File(path(file)).exists());
	}

	private static String path(String file)
	{
		return file.startsWith("file://") ? file.substring(7) : file;
	}

	/** Files inside a .pk package are read through the package reader. */
	private static InputStream openStream(String file) throws Exception
	{
		if (file.indexOf(".pk/") >= 0 || file.indexOf(".PK/") >= 0)
		{
			InputStream is = FileDB.getFile(file, null, FileDB.PACKAGE_MODE | FileDB.PACKAGE_SINGLE_MODE);
			if (is == null)
				throw new java.io.FileNotFoundException(file);
			return is;
		}
		return new java.io.FileInputStream(path(file));
	}

	private void read(InputStream is) throws Exception
	{
		BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		String line = rd.readLine();
		if (line == null || line.indexOf(TRK_START) < 0)
			throw new Exception("No track file: " + mName);
		while ((line = rd.readLine()) != null)
		{
			line = line.trim();
			if (line.length() == 0)
				continue;
			char c = line.charAt(0);
			if (line.length() > 1 && line.charAt(1) == ' ' && (c == 'p' || c == 'w'))
			{
				String[] f = line.substring(2).trim().split(" +", 5);
				if (f.length < 4)
					continue;
				TrackPoint tp = new TrackPoint();
				tp.setLatitude(Double.parseDouble(f[0]));
				tp.setLongitude(Double.parseDouble(f[1]));
				tp.setAltitude(Float.parseFloat(f[2]));
				tp.mTimeStamp = Long.parseLong(f[3]);
				if (c == 'p')
				{
					if (f.length > 4)
						tp.mHeartRate = Integer.parseInt(f[4].trim());
					addPoint(tp);
				}
				else
				{
					tp.mMetaInfo = f.length > 4 ? f[4] : "";
					mTrackData.mWaypoints.add(tp);
				}
			}
			else if (line.equals("s"))
				mNextStartsSegment = true;
			else
			{
				int i = line.indexOf('=');
				if (i > 0)
				{
					String key = line.substring(0, i).trim();
					String value = line.substring(i + 1).trim();
					if (key.equals("name"))
						mPrintName = value;
					else if (key.equals("doc"))
						mDocument = value;
				}
			}
		}
	}

	private static String pointLine(char type, TrackPoint tp)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(type).append(' ').append(tp.getLatitude()).append(' ').append(tp.getLongitude())
			.append(' ').append(tp.getAltitude()).append(' ').append(tp.mTimeStamp);
		if (type == 'w')
			sb.append(' ').append(tp.getMetaInfoText().replace('\n', ' '));
		else if (tp.mHeartRate > 0)
			sb.append(' ').append(tp.mHeartRate);
		return sb.append('\n').toString();
	}

	/**
	 * Writes the track to its file as .trk.
	 * @param mode SAVE_APPEND adds only the points and waypoints added since the last save (the
	 *             whole file if it does not exist yet), SAVE_FULL rewrites the file
	 */
	public synchronized void save(int mode) throws Exception
	{
		if (mName == null)
			throw new Exception("Track has no file name");
		if (mName.toLowerCase(Locale.ROOT).endsWith(".gpx"))
		{
			// a read GPX track is written as .trk beside it
			mName = mName.substring(0, mName.length() - 4) + ".trk";
			mode = SAVE_FULL;
		}
		String fn = path(mName);
		boolean append = (mode & SAVE_FULL) == 0 && new java.io.File(fn).exists();
		java.io.File dir = new java.io.File(fn).getParentFile();
		if (dir != null)
			dir.mkdirs();
		Writer w = new OutputStreamWriter(new FileOutputStream(fn, append), "UTF-8");
		try
		{
			int p0 = append ? mSavedPoints : 0;
			int w0 = append ? mSavedWaypoints : 0;
			if (!append)
			{
				w.write(TRK_START + "\n");
				if (mPrintName != null)
					w.write("name=" + mPrintName + "\n");
				if (mDocument != null)
					w.write("doc=" + mDocument + "\n");
			}
			for (int i = p0; i < mTrackData.mPoints.size(); i++)
			{
				TrackPoint tp = mTrackData.mPoints.elementAt(i);
				if (tp.mNewSegment)
					w.write("s\n");
				w.write(pointLine('p', tp));
			}
			for (int i = w0; i < mTrackData.mWaypoints.size(); i++)
				w.write(pointLine('w', mTrackData.mWaypoints.elementAt(i)));
		}
		finally
		{
			w.close();
		}
		mSavedPoints = mTrackData.mPoints.size();
		mSavedWaypoints = mTrackData.mWaypoints.size();
	}

	// ------------------------------------------------------------------ points

	/**
	 * Adds a point at the end and updates length, heights, bounds and segments (the graph and the
	 * smart points are rebuilt when next asked).
	 */
	private void addPoint(TrackPoint tp)
	{
		VectorNS<TrackPoint> pts = mTrackData.mPoints;
		TrackPoint last = pts.size() > 0 ? pts.elementAt(pts.size() - 1) : null;
		if (last == null)
			tp.mNewSegment = false;
		else if (mNextStartsSegment)
			tp.mNewSegment = true;
		mNextStartsSegment = false;
		if (tp.mNewSegment)
			mTrackData.mSegmentCounter++;
		if (last == null || tp.mNewSegment)
		{
			mTrackData.mSegmentStartEndPoints.add(tp);
			mTrackData.mSegmentStartEndPoints.add(tp);
		}
		else
		{
			VectorNS<TrackPoint> se = mTrackData.mSegmentStartEndPoints;
			se.removeElementAt(se.size() - 1);
			se.add(tp);
		}
		pts.add(tp);
		if (mTrackStatistic != null)
			account(tp, last);
		mSmartPoints = null;
	}

	/** Adds tp to length, heights and bounds; last is the point before it. */
	private void account(TrackPoint tp, TrackPoint last)
	{
		float d = 0;
		if (last != null && !tp.mNewSegment)
			d = (float)tp.distance(last);
		mLength += d;
		tp.mTrackAltLength = (int)mLength;
		mTrackStatistic.addLength(d);
		float alt = tp.getAltitude();
		if (alt != Coordinate.NOT_SET_F)
		{
			mTrackStatistic.initGainLossAltitude(alt);
			mTrackStatistic.addGainLossAltitude(alt);
			if (mMinAltTrackPoint == null || alt < mMinAltTrackPoint.getAltitude())
				mMinAltTrackPoint = tp;
			if (mMaxAltTrackPoint == null || alt > mMaxAltTrackPoint.getAltitude())
				mMaxAltTrackPoint = tp;
		}
		if (mTopLeft == null)
		{
			mTopLeft = new TrackPoint(tp, null, null);
			mBottomRight = new TrackPoint(tp, null, null);
		}
		else
		{
			mTopLeft.topleft(tp);
			mBottomRight.bottomright(tp);
		}
	}

	/** Rebuilds all derived data from the points. */
	private void recalc(boolean graph)
	{
		mTrackStatistic = new TrackStatistic(this);
		mLength = 0;
		mMinAltTrackPoint = mMaxAltTrackPoint = null;
		mTopLeft = mBottomRight = null;
		mTrackData.mSegmentStartEndPoints.removeAllElements();
		mTrackData.mSegmentCounter = 0;
		mTrackData.mNearestPoint = -1;
		TrackPoint last = null;
		for (TrackPoint tp : mTrackData.mPoints)
		{
			if (last == null || tp.mNewSegment)
			{
				if (last != null)
					mTrackData.mSegmentCounter++;
				mTrackData.mSegmentStartEndPoints.add(tp);
				mTrackData.mSegmentStartEndPoints.add(tp);
			}
			else
			{
				VectorNS<TrackPoint> se = mTrackData.mSegmentStartEndPoints;
				se.removeElementAt(se.size() - 1);
				se.add(tp);
			}
			account(tp, last);
			last = tp;
		}
		if (mMinAltTrackPoint == null && last != null)
			mMinAltTrackPoint = mMaxAltTrackPoint = mTrackData.mPoints.elementAt(0);
		mSmartPoints = null;
		mGraph.removeAllElements();
		if (graph)
			buildGraph();
	}

	private void buildGraph()
	{
		mGraph.removeAllElements();
		for (TrackPoint tp : getSmartTrackPoints())
		{
			int alt = (int)tp.getAltitude();
			mGraph.add(Integer.valueOf((alt << 18) | ((tp.mTrackAltLength / 4) & 0x3FFFF)));
		}
	}

	/** Adds a point at the end (editing). */
	public void addTrackPointNativ(TrackPoint tp)
	{
		addPoint(tp);
		if (mGraph.size() > 0)
			buildGraph();
	}

	/** Inserts a point at idx (editing); derived data are rebuilt. */
	public void insertTrackPointNativ(TrackPoint tp, int idx)
	{
		mTrackData.mPoints.insertElementAt(tp, idx);
		recalc(mGraph.size() > 0);
	}

	/** Rebuilds length, heights, bounds and graph after the points were changed directly. */
	public void pointsChanged()
	{
		recalc(true);
	}

	/**
	 * Adds a fix to the recording track and appends it to the file.
	 * @param timeMs time of the fix, 0 = now
	 * @param heartRate beats per minute, 0 or less = none
	 */
	public synchronized TrackPoint addLocation(Coordinate c, long timeMs, int heartRate) throws Exception
	{
		TrackPoint tp = new TrackPoint(c, null, null);
		tp.mTimeStamp = (timeMs > 0 ? timeMs : System.currentTimeMillis()) / 1000;
		tp.mHeartRate = heartRate > 0 ? heartRate : 0;
		addPoint(tp);
		if (mGraph.size() > 0 || getTrackPointCount() == 2)
			buildGraph();
		if (mName != null)
			save(SAVE_APPEND);
		return tp;
	}

	/**
	 * The next point begins a new segment, so the gap is not counted as way.
	 * @param pausing the recording pauses now: the pause is timed until resumeRecording
	 */
	public void startSegment(boolean pausing)
	{
		if (getTrackPointCount() > 0)
			mNextStartsSegment = true;
		if (pausing && mPausedAtMs == 0)
			mPausedAtMs = System.currentTimeMillis();
	}

	// ------------------------------------------------------------------ recording state

	/**
	 * The track becomes the recording track. For a continued track the time since its last point
	 * counts as pause.
	 */
	public void startRecording()
	{
		mRecording = true;
		mRecordingStartMs = System.currentTimeMillis();
		mPausedAtMs = 0;
		mPauseSeconds = 0;
		int n = getTrackPointCount();
		if (n > 0)
		{
			long last = getTrackPoint(n - 1).mTimeStamp;
			if (last > 0)
				mPauseSeconds = Math.max(0, mRecordingStartMs / 1000 - last);
		}
		mTrackStatistic = null;
		recalc(true);
	}

	public void resumeRecording()
	{
		if (mPausedAtMs > 0)
			mPauseSeconds += (System.currentTimeMillis() - mPausedAtMs) / 1000;
		mPausedAtMs = 0;
	}

	public void stopRecording()
	{
		resumeRecording();
		mRecording = false;
	}

	public boolean isRecordingTrack()
	{
		return mRecording;
	}

	public long getRecordingStartTimeStamp()
	{
		return mRecordingStartMs;
	}

	/** @return ms when the recording was paused, 0 = not paused */
	public long getRecordingPausedTimeStamp()
	{
		return mPausedAtMs;
	}

	public long getRecordingPauseDurationSeconds()
	{
		return mPauseSeconds;
	}

	// ------------------------------------------------------------------ direction

	/** Reverses the track in memory (times are mirrored so they keep rising). */
	private void reverse()
	{
		VectorNS<TrackPoint> pts = mTrackData.mPoints;
		int n = pts.size();
		if (n == 0)
			return;
		long t0 = pts.elementAt(0).mTimeStamp;
		long t1 = pts.elementAt(n - 1).mTimeStamp;
		VectorNS<TrackPoint> rev = new VectorNS<TrackPoint>();
		boolean segNext = false;
		for (int i = n - 1; i >= 0; i--)
		{
			TrackPoint tp = pts.elementAt(i);
			boolean seg = tp.mNewSegment;
			tp.mNewSegment = segNext;
			segNext = seg;
			if (tp.mTimeStamp > 0 && t0 > 0 && t1 > 0)
				tp.mTimeStamp = t0 + (t1 - tp.mTimeStamp);
			rev.add(tp);
		}
		mTrackData.mPoints = rev;
		mMirrored = !mMirrored;
		recalc(mGraph.size() > 0);
	}

	/** Reverses the track and writes it back to its file. */
	public void mirror() throws Exception
	{
		reverse();
		save(SAVE_FULL);
	}

	/** Shows the track reversed (or not) without changing the file. */
	public void forceMirrorRead(boolean mirror)
	{
		if (mirror != mMirrored)
			reverse();
	}

	// ------------------------------------------------------------------ waypoints and POIs

	/** Adds the waypoints to dst: as TrackPoi (trackPois) or as plain POIs to import. */
	public void getPois(shared.onyx.mapobject.PoiCollection dst, boolean trackPois)
	{
		for (TrackPoint wp : mTrackData.mWaypoints)
		{
			Poi poi = trackPois ? new TrackPoi(this, wp)
				: new Poi(wp.getMetaInfoText(), TrackPoi.waypointCategory(), new GeoPoint(wp));
			dst.addPoi(poi);
		}
	}

	public void getPois(shared.onyx.mapobject.PoiCollection dst)
	{
		getPois(dst, true);
	}

	/**
	 * Stores poi as a waypoint: a TrackPoi of this track updates its waypoint, any other POI is
	 * added. The file is written when the track has one.
	 */
	public void addOrUpdatePoi(Poi poi) throws Exception
	{
		Coordinate c = poi.getPosition().getCoordinate();
		String name = poi.getName();
		if (poi instanceof TrackPoi && ((TrackPoi)poi).getTrack() == this)
		{
			TrackPoint wp = ((TrackPoi)poi).getWayPoint();
			wp.transferValues(c);
			wp.mMetaInfo = name;
			if (mName != null)
				save(SAVE_FULL);
			return;
		}
		TrackPoint wp = new TrackPoint(c, name != null ? name : "", null);
		wp.mTimeStamp = System.currentTimeMillis() / 1000;
		mTrackData.mWaypoints.add(wp);
		if (mName != null)
			save(mRecording ? SAVE_APPEND : SAVE_FULL);
	}

	/** Removes a waypoint and writes the file. */
	public void removeWayPoint(TrackPoint wp) throws Exception
	{
		if (mTrackData.mWaypoints.removeElement(wp))
		{
			mSavedWaypoints = 0;
			if (mName != null)
				save(SAVE_FULL);
		}
	}

	public VectorNS<TrackPoint> getWayPoints()
	{
		return mTrackData.mWaypoints;
	}

	public TrackPoint getWayPoint(int i)
	{
		return mTrackData.mWaypoints.elementAt(i);
	}

	public int getWayPointCount()
	{
		return mTrackData.mWaypoints.size();
	}

	// ------------------------------------------------------------------ queries

	public TrackPoint getTrackPoint(int i)
	{
		return i >= 0 && i < mTrackData.mPoints.size() ? mTrackData.mPoints.elementAt(i) : null;
	}

	public int getTrackPointCount()
	{
		return mTrackData.mPoints.size();
	}

	/** @return the number of track points and waypoints */
	public int getPointCount()
	{
		return mTrackData.mPoints.size() + mTrackData.mWaypoints.size();
	}

	public VectorNS<TrackPoint> getTrackPoints()
	{
		return mTrackData.mPoints;
	}

	/**
	 * The points thinned to at most about MAX_SMART_POINTS (every n-th point, segment starts and
	 * the last point kept), for drawing and the graph.
	 */
	public synchronized VectorNS<TrackPoint> getSmartTrackPoints()
	{
		VectorNS<TrackPoint> sp = mSmartPoints;
		if (sp == null)
		{
			VectorNS<TrackPoint> pts = mTrackData.mPoints;
			int n = pts.size();
			if (n <= MAX_SMART_POINTS)
				sp = pts;
			else
			{
				int step = (n + MAX_SMART_POINTS - 1) / MAX_SMART_POINTS;
				sp = new VectorNS<TrackPoint>();
				for (int i = 0; i < n; i++)
				{
					TrackPoint tp = pts.elementAt(i);
					if (i % step == 0 || i == n - 1 || tp.mNewSegment)
						sp.add(tp);
				}
			}
			mSmartPoints = sp;
		}
		return sp;
	}

	public boolean isSinglePoint()
	{
		return getTrackPointCount() <= 1;
	}

	public boolean hasAltRange()
	{
		return mMinAltTrackPoint != null && mMaxAltTrackPoint.getAltitude() > mMinAltTrackPoint.getAltitude();
	}

	/** @return the north-west corner of the points, null without points */
	public TrackPoint getTopLeft()
	{
		return mTopLeft;
	}

	/** @return the south-east corner of the points, null without points */
	public TrackPoint getBottomRight()
	{
		return mBottomRight;
	}

	public void setMapDescriptor(IMapDescriptor desc)
	{
		mMapDescriptor = desc;
	}

	public IMapDescriptor getMapDescriptor()
	{
		return mMapDescriptor;
	}

	/** @return a point set as the goal along the track (navigation), or null */
	public TrackPoint getDirectionPoint()
	{
		return mDirectionPoint;
	}

	public void setDirectionPoint(TrackPoint tp)
	{
		mDirectionPoint = tp;
	}

	/**
	 * @return the stored nearest smart point, -1 if unknown. A stored index belongs to one
	 *         coordinate: once the asked coordinate (mCurrentLengthCoordinate) changed, it is
	 *         dropped.
	 */
	public int getNearestDisplPoint()
	{
		if (mNearestFor != mCurrentLengthCoordinate)
		{
			mNearestFor = mCurrentLengthCoordinate;
			mTrackData.mNearestPoint = -1;
		}
		return mTrackData.mNearestPoint;
	}

	// ------------------------------------------------------------------ names

	/** @return the file name (path) of the track */
	public String getName()
	{
		return mName;
	}

	public void setName(String name)
	{
		mName = name;
	}

	/** @return the name to show: the stored one, else the file name without folder and ending */
	public String getPrintName()
	{
		if (mPrintName != null && mPrintName.length() > 0)
			return mPrintName;
		return TrackUtil.getNameFromPath(mName);
	}

	public void setPrintName(String name)
	{
		mPrintName = name;
	}

	/** @return the tour document named in the file, relative to the track's folder, or null */
	public String getDocument()
	{
		return mDocument;
	}

	public String getPrintStartTime()
	{
		return printTime(getTrackPoint(0));
	}

	public String getPrintEndTime()
	{
		return printTime(getTrackPoint(getTrackPointCount() - 1));
	}

	private static String printTime(TrackPoint tp)
	{
		if (tp == null || tp.mTimeStamp <= 0)
			return "";
		return new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ROOT).format(new Date(tp.getTimeStamp()));
	}

	public String toString()
	{
		return "Track(" + mName + ", " + getTrackPointCount() + " points)";
	}
}
