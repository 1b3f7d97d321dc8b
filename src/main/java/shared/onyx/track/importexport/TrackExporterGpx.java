/*
 * Turns a track into GPX 1.1 text. saveGPX derives the target path from the track's name, opens a
 * UTF-8 writer and hands it to write. write emits the waypoints first, then one trk whose points
 * are split into trkseg elements. pos, eleTime and escape build the attributes, child elements and
 * text of each element. The UTC time format is kept per instance and used by eleTime.
 */
package shared.onyx.track.importexport;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import shared.onyx.location.Coordinate;
import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;

/**
 * Writes a track as GPX 1.1 next to its file ("a/walk.trk" gives "a/walk.gpx"): waypoints as
 * wpt, every segment as trkseg, heart rates as Garmin track point extension.
 */
public class TrackExporterGpx
{
	/**
	 * Shared by every eleTime call; the constructor sets it to UTC so that the trailing Z holds.
	 */
	private final SimpleDateFormat mTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);

	public TrackExporterGpx()
	{
		mTime.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/** @return the path of the written GPX file */
	public String saveGPX(Track track) throws Exception
	{
		String fn = track.getName();
		if (fn.startsWith("file://"))
			fn = fn.substring(7);
		// Only a dot after the last slash counts as an ending: "a/walk.trk" gives "a/walk.gpx",
		// while "a.pk/tour" keeps its dot and gives "a.pk/tour.gpx".
		int d = fn.lastIndexOf('.');
		if (d > fn.lastIndexOf('/'))
			fn = fn.substring(0, d);
		fn += ".gpx";
		Writer w = new OutputStreamWriter(new FileOutputStream(fn), "UTF-8");
		try
		{
			write(track, w);
		}
		finally
		{
			w.close();
		}
		return fn;
	}

	public void write(Track track, Writer w) throws Exception
	{
		w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		w.write("<gpx version=\"1.1\" creator=\"TrackExporterGpx\" xmlns=\"http://www.topografix.com/GPX/1/1\""
			+ " xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v1\">\n");
		for (TrackPoint wp : track.getWayPoints())
		{
			w.write(" <wpt" + pos(wp) + ">" + eleTime(wp) + "<name>" + escape(wp.getMetaInfoText()) + "</name></wpt>\n");
		}
		w.write(" <trk><name>" + escape(track.getPrintName()) + "</name>\n  <trkseg>\n");
		for (int i = 0; i < track.getTrackPointCount(); i++)
		{
			TrackPoint tp = track.getTrackPoint(i);
			// The first point's flag is skipped, so no empty trkseg opens before it.
			if (i > 0 && tp.isNewSegmentSeparator())
				w.write("  </trkseg>\n  <trkseg>\n");
			w.write("   <trkpt" + pos(tp) + ">" + eleTime(tp));
			if (tp.mHeartRate > 0)
				w.write("<extensions><gpxtpx:TrackPointExtension><gpxtpx:hr>" + tp.mHeartRate
					+ "</gpxtpx:hr></gpxtpx:TrackPointExtension></extensions>");
			w.write("</trkpt>\n");
		}
		w.write("  </trkseg>\n </trk>\n</gpx>\n");
	}

	private static String pos(TrackPoint tp)
	{
		return " lat=\"" + tp.getLatitude() + "\" lon=\"" + tp.getLongitude() + "\"";
	}

	private String eleTime(TrackPoint tp)
	{
		// The ele element is left out for an unset altitude, and the time element for a zero
		// timestamp; getTimeStamp turns the stored seconds into the milliseconds Date needs.
		String s = tp.getAltitude() != Coordinate.NOT_SET_F ? "<ele>" + tp.getAltitude() + "</ele>" : "";
		if (tp.mTimeStamp > 0)
			s += "<time>" + mTime.format(new Date(tp.getTimeStamp())) + "</time>";
		return s;
	}

	private static String escape(String s)
	{
		// The & is replaced first; otherwise the & of a later &lt; would itself become &amp;lt;.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
