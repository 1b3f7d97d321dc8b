package shared.onyx.track;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import shared.onyx.location.Coordinate;
import shared.onyx.util.VectorNS;

/**
 * Names and searches around tracks.
 */
public class TrackUtil
{
	/** document of a tour package when the track names none */
	public static final String DEFAULT_TOUR_DOCUMENT = "tour.html";

	/** @return a name from the current date and time, e.g. "2024-06-10_08-30" */
	public static String getDefaultTrackName()
	{
		return new SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.ROOT).format(new Date());
	}

	/**
	 * @return the file name without folder and ending; for a track in a package
	 *         ("a/b.pk/tour.trk") the package's name ("b")
	 */
	public static String getNameFromPath(String path)
	{
		if (path == null)
			return "";
		int pk = path.toLowerCase(Locale.ROOT).indexOf(".pk/");
		if (pk >= 0)
			path = path.substring(0, pk + 3);
		int s = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		String n = path.substring(s + 1);
		int d = n.lastIndexOf('.');
		return d > 0 ? n.substring(0, d) : n;
	}

	/** @return "12.3 km, 10.06.2024" (the date only if the track has times) */
	public static String getDetail(Track track)
	{
		String s = ((int)(track.mTrackStatistic.getTrackLength() / 100) / 10f) + " km";
		TrackPoint tp = track.getTrackPoint(0);
		if (tp != null && tp.mTimeStamp > 0)
			s += ", " + new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).format(new Date(tp.getTimeStamp()));
		return s;
	}

	/**
	 * Gives the track a print name with its detail, "name (12.3 km, 10.06.2024)". With renameFile
	 * a .trk file is renamed to "name_12.3km.trk" as well (if no such file exists).
	 */
	public static void renameTrackWithDetail(Track track, boolean renameFile)
	{
		String base = track.getPrintName();
		if (base.indexOf(" (") > 0)
			base = base.substring(0, base.indexOf(" ("));
		track.setPrintName(base + " (" + getDetail(track) + ")");
		String fn = track.getName();
		if (renameFile && fn != null && fn.endsWith(".trk"))
		{
			java.io.File f = new java.io.File(fn.startsWith("file://") ? fn.substring(7) : fn);
			String km = ((int)(track.mTrackStatistic.getTrackLength() / 100) / 10f) + "km";
			java.io.File to = new java.io.File(f.getParentFile(), getNameFromPath(fn) + "_" + km + ".trk");
			if (!to.exists() && f.renameTo(to))
				track.setName(to.getPath());
		}
	}

	/**
	 * @return the path of the tour document of the track: the document the track names, else
	 *         DEFAULT_TOUR_DOCUMENT, in the track's folder (for "a.pk/tour.trk": "a.pk/tour.html")
	 */
	public static String getFullPathDocumentUrl(Track track)
	{
		String fn = track.getName();
		String doc = track.getDocument() != null ? track.getDocument() : DEFAULT_TOUR_DOCUMENT;
		int s = fn != null ? fn.lastIndexOf('/') : -1;
		return s >= 0 ? fn.substring(0, s + 1) + doc : doc;
	}

	/** @return the index of the point nearest to c, -1 for no points */
	public static int getNearestPoint(Coordinate c, VectorNS<TrackPoint> points)
	{
		int best = -1;
		if (c == null || points == null)
			return best;
		double min = Double.MAX_VALUE;
		double cos = Math.cos(Math.toRadians(c.getLatitude()));
		for (int i = 0; i < points.size(); i++)
		{
			TrackPoint tp = points.elementAt(i);
			double a = tp.getLatitude() - c.getLatitude();
			double b = (tp.getLongitude() - c.getLongitude()) * cos;
			double d = a * a + b * b;
			if (d < min)
			{
				min = d;
				best = i;
			}
		}
		return best;
	}
}
