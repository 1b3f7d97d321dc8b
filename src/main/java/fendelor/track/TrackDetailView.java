package fendelor.track;

import shared.onyx.track.Track;
import shared.onyx.track.TrackUtil;

import fendelor.gui.FileDialog;

/**
 * Name and detail line of a track file in lists.
 */
public class TrackDetailView implements FileDialog.IDetailProvider
{
	/** @return the file name without folder and ending */
	public String getName(String fileName)
	{
		return TrackUtil.getNameFromPath(fileName);
	}

	/** @return e.g. "12.3 km, 10.06.2024", or "" if the file cannot be read as a track */
	public String getDetail(String fileName)
	{
		if (fileName == null)
			return "";
		String fn = fileName;
		if (fn.toLowerCase().endsWith(".pk"))
			fn += "/tour.trk";
		else if (!fn.toLowerCase().endsWith(".trk") && !fn.toLowerCase().endsWith(".gpx"))
			return "";
		try
		{
			return TrackUtil.getDetail(new Track(false, fn, false));
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
