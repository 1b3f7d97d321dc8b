/*
 * Parses GPX with SAX into an existing track. read builds the parser and a fresh handler.
 * startElement opens a TrackPoint for trkpt, rtept or wpt and counts trkseg, and characters
 * gathers text into mText. endElement fills the open point from its child elements and hands it to
 * the track when the point's own element closes. mPoint, mWaypoint and mSegmentSeen carry state
 * between these callbacks.
 */
package shared.onyx.track.importexport;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import shared.onyx.track.Track;
import shared.onyx.track.TrackPoint;

/**
 * Reads GPX into a track: trkpt and rtept become points (every trkseg after the first starts a
 * segment), wpt become waypoints named by their name; ele, time and a heart rate extension
 * (any element named "hr") are taken.
 */
public class TrackImporterGpx extends DefaultHandler
{
	private final Track mTrack;
	private TrackPoint mPoint;
	private boolean mWaypoint;
	private boolean mSegmentSeen;
	private final StringBuilder mText = new StringBuilder();

	private TrackImporterGpx(Track track)
	{
		mTrack = track;
	}

	public static void read(InputStream is, Track track) throws Exception
	{
		SAXParserFactory f = SAXParserFactory.newInstance();
		f.setNamespaceAware(false);
		// External entities and DTD loading are switched off so the parse reads only the given
		// stream; a parser that lacks one of these features keeps its default.
		setFeature(f, "http://xml.org/sax/features/external-general-entities", false);
		setFeature(f, "http://xml.org/sax/features/external-parameter-entities", false);
		setFeature(f, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		f.newSAXParser().parse(is, new TrackImporterGpx(track));
	}

	private static void setFeature(SAXParserFactory f, String name, boolean value)
	{
		try
		{
			f.setFeature(name, value);
		}
		catch (Exception e)
		{
			// parser does not know this feature
		}
	}

	private static String local(String qName)
	{
		// Drops any prefix: "gpxtpx:hr" gives "hr"; with no colon, indexOf is -1 and the whole
		// name stays.
		return qName.substring(qName.indexOf(':') + 1);
	}

	public void startElement(String uri, String localName, String qName, Attributes a)
	{
		String n = local(qName);
		// The text buffer is cleared at each start tag, so it holds only the text of the innermost
		// element when that element ends.
		mText.setLength(0);
		if (n.equals("trkpt") || n.equals("rtept") || n.equals("wpt"))
		{
			mPoint = new TrackPoint();
			mPoint.setLatitude(Double.parseDouble(a.getValue("lat")));
			mPoint.setLongitude(Double.parseDouble(a.getValue("lon")));
			mWaypoint = n.equals("wpt");
		}
		else if (n.equals("trkseg"))
		{
			// Only the second and later trkseg start a segment, because the track's first points
			// need no separator.
			if (mSegmentSeen)
				mTrack.startSegment(false);
			mSegmentSeen = true;
		}
	}

	public void characters(char[] ch, int start, int length)
	{
		mText.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName)
	{
		String n = local(qName);
		String t = mText.toString().trim();
		mText.setLength(0);
		if (mPoint == null)
		{
			// Outside a point, a non-empty name sets the print name only while the track has no
			// points yet, so the last such name before the first point wins.
			if (n.equals("name") && mTrack.getTrackPointCount() == 0 && !t.isEmpty())
				mTrack.setPrintName(t);
			return;
		}
		try
		{
			// The time is stored in seconds, as TrackPoint keeps it.
			if (n.equals("ele"))
				mPoint.setAltitude(Float.parseFloat(t));
			else if (n.equals("time"))
				mPoint.mTimeStamp = parseTime(t) / 1000;
			else if (n.equals("hr"))
				mPoint.mHeartRate = Integer.parseInt(t);
			else if (n.equals("name") && mWaypoint)
				mPoint.mMetaInfo = t;
		}
		catch (Exception e)
		{
			// a bad value leaves the field unset
		}
		if (n.equals("wpt"))
		{
			mTrack.getWayPoints().add(mPoint);
			mPoint = null;
		}
		else if (n.equals("trkpt") || n.equals("rtept"))
		{
			mTrack.addTrackPointNativ(mPoint);
			mPoint = null;
		}
	}

	/** ISO 8601 UTC time ("2024-06-10T08:30:00Z", fractions allowed) in ms. */
	static long parseTime(String t) throws Exception
	{
		// Text past the 19 characters of "2024-06-10T08:30:00" is dropped, so fractions and any
		// zone suffix are cut off and the rest is read as UTC.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.parse(t.length() > 19 ? t.substring(0, 19) : t).getTime();
	}
}
